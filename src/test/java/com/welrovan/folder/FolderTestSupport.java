package com.welrovan.folder;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.ol.launcher.setting.SettingsProvider.AppSettings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** A Launcher started with a folder bound from the database, and the taps and drags of the tests. */
final class FolderTestSupport {
    /** Where the folder lies: screen 1, cell (3, 3). */
    static final long SCREEN = 1;

    private FolderTestSupport() {
    }

    /** Installs an app com.test.NAME (lower case) labelled name. */
    static ComponentName app(String name) {
        return ModelTestSupport.installApp(RuntimeEnvironment.getApplication(), "com.test." + name.toLowerCase(), name,
                false);
    }

    /** A shortcut of the installed app called name. */
    static ItemInfo2 shortcut(String name) {
        ItemInfo2 item = new ItemInfo2(app(name), null);
        item.title = name;
        return item;
    }

    /**
     * Starts the Launcher (past its first-run terms) with a folder of the named apps at (3, 3) of
     * screen 1, written to the database by a first start and bound by the second.
     */
    static Launcher startWithFolder(String title, String... apps) {
        return startWithFolder(false, title, apps);
    }

    /** The same, the folder made a game folder when game is set. */
    static Launcher startWithFolder(boolean game, String title, String... apps) {
        Context context = RuntimeEnvironment.getApplication();
        AppSettings.setShowLoadingTerms(context, false);
        ActivityController<Launcher> first = ModelTestSupport.controller();
        FolderInfo folder = new FolderInfo();
        folder.title = title;
        LauncherModel.addItemToDatabase(context, folder, Favorites.CONTAINER_DESKTOP, SCREEN, 3, 3);
        for (int i = 0; i < apps.length; i++) {
            LauncherModel.addItemToDatabase(context, shortcut(apps[i]), folder.id, 0, i % 3, i / 3);
        }
        if (game) {
            AppSettings.setGameFolderIds(context, new long[] {folder.id});
        }
        first.pause().stop().destroy();
        return show(ModelTestSupport.controller());
    }

    private static ActivityController<Launcher> current;

    /** Starts the Launcher anew, as after a restart, bound from the database. */
    static Launcher restart() {
        current.pause().stop().destroy();
        return show(ModelTestSupport.controller());
    }

    /** Back on the Launcher from a screen it opened (the settings), as its onRestart sees it. */
    static Launcher back() {
        current.pause().stop().restart().resume();
        ModelTestSupport.settle(current.get());
        idle(0);
        return current.get();
    }

    private static Launcher show(ActivityController<Launcher> controller) {
        current = controller;
        Launcher launcher = controller.get();
        // Taps of a finger, as the long presses that start drags need.
        ReflectionHelpers.callInstanceMethod(launcher.getWindow().getDecorView().getViewRootImpl(), "ensureTouchMode",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        launcher.workspace.setCurrentPage(launcher.workspace.getScreenOrder().indexOf(SCREEN));
        idle(0);
        return launcher;
    }

    /** A press of the home key while the Launcher runs. */
    static void pressHome() {
        current.newIntent(new android.content.Intent(android.content.Intent.ACTION_MAIN)
                .addCategory(android.content.Intent.CATEGORY_HOME));
        idle(500);
    }

    static CellLayout page(Launcher launcher) {
        return launcher.workspace.getScreenWithId(SCREEN);
    }

    static FolderIcon folderIcon(Launcher launcher) {
        return (FolderIcon) page(launcher).getChildAt(3, 3);
    }

    /** Runs the main thread's tasks due within ms, animations included. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles of the folder's items in the order they show. */
    static String titles(Folder folder) {
        StringBuilder sb = new StringBuilder();
        for (Object view : folder.getItemViews()) {
            sb.append(sb.length() == 0 ? "" : " ").append(((AppItemTag) ((View) view).getTag()).title);
        }
        return sb.toString();
    }

    /** Sends one touch event at (x, y) of the drag layer. */
    static void touch(Launcher launcher, int action, int x, int y) {
        MotionEvent ev = MotionEvent.obtain(0, 0, action, x, y, 0);
        launcher.getDragLayer().dispatchTouchEvent(ev);
        ev.recycle();
    }

    /** The middle of the view, in the drag layer's coordinates. */
    static int[] center(Launcher launcher, View view) {
        android.graphics.Rect r = new android.graphics.Rect();
        launcher.getDragLayer().getDescendantRectRelativeToSelf(view, r);
        return new int[] {r.centerX(), r.centerY()};
    }

    /** Long-presses the view and drags it to (x, y) of the drag layer, resting there for rest ms, and lets go. */
    static void drag(Launcher launcher, View view, int x, int y, long rest) {
        int[] from = center(launcher, view);
        touch(launcher, MotionEvent.ACTION_DOWN, from[0], from[1]);
        view.performLongClick();
        touch(launcher, MotionEvent.ACTION_MOVE, from[0] + 4, from[1] + 4);
        idle(0);
        touch(launcher, MotionEvent.ACTION_MOVE, x, y);
        idle(rest);
        touch(launcher, MotionEvent.ACTION_UP, x, y);
        idle(1000);
    }

    /** The title and cell of the row of the item id, as "title@container:x,y". */
    static String row(Context context, long id) {
        android.database.Cursor c = context.getContentResolver().query(Favorites.CONTENT_URI,
                new String[] {"title", "container", "cellX", "cellY"}, "_id=?", new String[] {String.valueOf(id)}, null);
        String row = c.moveToNext() ? c.getString(0) + "@" + c.getLong(1) + ":" + c.getInt(2) + "," + c.getInt(3) : null;
        c.close();
        return row;
    }

    /** Opens the folder of the Launcher's folder icon. */
    static Folder open(Launcher launcher) {
        FolderIcon icon = folderIcon(launcher);
        icon.performClick();
        idle(500);
        return icon.folder;
    }
}
