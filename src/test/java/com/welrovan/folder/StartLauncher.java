package com.welrovan.folder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.welrovan.ol.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts the Launcher under Robolectric on a device with the apps
 * of the default home screen, lets it settle, skips the first-run guide, writes the window to
 * target/launcher.png and prints what the home screen holds: its pages with each cell's item, and
 * the dock.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {
    private static final String[][] APPS = {
        {"com.android.settings", "Settings"}, {"com.android.vending", "Play Store"},
        {"com.google.android.gm", "Gmail"}, {"com.android.contacts", "Contacts"},
        {"com.android.calendar", "Calendar"}, {"com.android.deskclock", "Clock"},
        {"com.android.gallery3d", "Gallery"}, {"com.android.calculator2", "Calculator"},
        {"com.android.dialer", "Phone"}, {"com.android.messaging", "Messages"},
        {"com.android.chrome", "Chrome"}, {"com.android.camera2", "Camera"},
    };

    @Test
    public void start() throws Exception {
        loopback.LoopbackServer.start();
        Context context = RuntimeEnvironment.getApplication();
        for (String[] app : APPS) {
            ModelTestSupport.installApp(context, app[0], app[1], false);
        }
        Launcher launcher = ModelTestSupport.start();
        if (launcher.loadingTerms != null && launcher.loadingTerms.getVisibility() == View.VISIBLE) {
            System.out.println("First run: the terms and drawer guide show; Skip.");
            launcher.loadingTerms.findViewById(R.id.the_first_jump).performClick();
        }
        Workspace workspace = launcher.workspace;
        ModelTestSupport.settle(launcher);

        View root = launcher.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/launcher.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());

        System.out.println("Home screen: " + workspace.getChildCount() + " pages, screen ids " + workspace.getScreenOrder()
                + ", page " + (workspace.getCurrentPage() + 1) + " shown");
        for (int page = 0; page < workspace.getChildCount(); page++) {
            CellLayout layout = (CellLayout) workspace.getChildAt(page);
            System.out.println("Page " + (page + 1) + " (screen " + layout.screenId + ", " + layout.getCountX() + "x"
                    + layout.getCountY() + " cells):");
            printCells(layout);
        }
        CellLayout dock = launcher.getCellLayout(Favorites.CONTAINER_HOTSEAT, 0);
        if (dock == null) {
            System.out.println("Dock: not in the layout");
        } else {
            System.out.println("Dock (" + dock.getCountX() + "x" + dock.getCountY() + " cells):");
            printCells(dock);
        }
        for (AppItemTag item : launcher.workspaceItems) {
            if (findView(launcher, item) == null) {
                System.out.println("Bound but not shown: " + item);
            }
        }
    }

    private static void printCells(CellLayout layout) {
        ItemContainer items = layout.getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            View child = items.getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            Object tag = child.getTag();
            String what = tag instanceof AppItemTag ? String.valueOf(((AppItemTag) tag).title) : String.valueOf(tag);
            System.out.println("  cell " + lp.cellX + "," + lp.cellY + " (" + lp.spanX + "x" + lp.spanY + "): "
                    + what + " [" + child.getClass().getSimpleName() + "]");
        }
    }

    private static View findView(Launcher launcher, AppItemTag item) {
        CellLayout layout = launcher.getCellLayout(item.container, item.screenId);
        if (layout != null) {
            ItemContainer items = layout.getShortcutsAndWidgets();
            for (int i = 0; i < items.getChildCount(); i++) {
                if (items.getChildAt(i).getTag() == item) {
                    return items.getChildAt(i);
                }
            }
        }
        return null;
    }
}
