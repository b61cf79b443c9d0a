package com.welrovan.folder;

import static com.welrovan.folder.FolderTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The rules the folder jobs rest on: the previews' geometry, reordering, dissolving. */
@RunWith(RobolectricTestRunner.class)
public class FolderRulesTest {
    /** Records where each bitmap is drawn, through the translations and scales in force. */
    static final class RecordingCanvas extends Canvas {
        final ArrayList<RectF> drawn = new ArrayList<RectF>();
        private final ArrayList<Matrix> saved = new ArrayList<Matrix>();
        private Matrix matrix = new Matrix();

        RecordingCanvas() {
            super(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        }

        @Override
        public int save() {
            saved.add(new Matrix(matrix));
            return saved.size();
        }

        @Override
        public void restore() {
            matrix = saved.remove(saved.size() - 1);
        }

        @Override
        public void translate(float dx, float dy) {
            matrix.preTranslate(dx, dy);
        }

        @Override
        public void scale(float sx, float sy) {
            matrix.preScale(sx, sy);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
            RectF r = new RectF(dst);
            matrix.mapRect(r);
            drawn.add(r);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
            RectF r = new RectF(dst);
            matrix.mapRect(r);
            drawn.add(r);
        }
    }

    @Test
    public void everyPreviewStyleDrawsItsItemsInsideTheIcon() {
        String[] apps = {"A1", "A2", "A3", "A4", "A5", "A6", "A7", "A8", "A9", "A10"};
        Launcher launcher = startWithFolder("Many", apps);
        FolderIcon icon = folderIcon(launcher);
        int[] shown = {3, 3, 4, 6, 9, 3, 4};
        for (int style = 0; style <= 6; style++) {
            android.preference.PreferenceManager.getDefaultSharedPreferences(launcher).edit()
                    .putString("pref_folder_style", String.valueOf(style)).commit();
            icon.draw(new Canvas(Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888)));
            assertEquals(style, icon.previewStyle.getStyle());
            RecordingCanvas canvas = new RecordingCanvas();
            icon.previewStyle.draw(canvas);
            assertEquals("style " + style, shown[style], canvas.drawn.size());
            RectF bounds = new RectF(0, 0, icon.getWidth(), icon.getHeight());
            RectF grid = new RectF(canvas.drawn.get(0));
            for (RectF r : canvas.drawn) {
                grid.union(r);
            }
            View background = icon.previewBackground;
            if (style >= 2 && style <= 4) {
                // The grids sit in the middle of the preview background.
                assertEquals("style " + style, background.getLeft() + background.getWidth() / 2f, grid.centerX(), 2f);
                assertEquals("style " + style, background.getTop() + background.getHeight() / 2f, grid.centerY(), 2f);
            }
            for (int i = 0; i < canvas.drawn.size(); i++) {
                RectF r = canvas.drawn.get(i);
                assertTrue("style " + style + " draws " + r + " outside " + bounds, bounds.contains(r) && r.width() > 8);
                for (int j = 0; j < i; j++) {
                    assertFalse("style " + style + " draws two items at " + r, r.equals(canvas.drawn.get(j)));
                }
            }
        }
    }

    @Test
    public void reorderShiftsItemsOneCellTowardTheEmptyOneBothWays() {
        // Three columns: A B C / D E.
        Launcher launcher = startWithFolder("Five", "A", "B", "C", "D", "E");
        Folder folder = open(launcher);
        CellLayout grid = folder.contentLayout;
        grid.removeView(grid.getChildAt(2, 0));

        // C's cell is in the last column: the items from the next row on move up to it.
        Folder.realTimeReorder(folder, new int[] {2, 0}, new int[] {1, 1});
        idle(1000);
        assertEquals("A B D E - -", cells(grid));

        // Backwards, from the empty cell (1, 1) across the row end to (1, 0).
        Folder.realTimeReorder(folder, new int[] {1, 1}, new int[] {1, 0});
        idle(1000);
        assertEquals("A - B D E -", cells(grid));
    }

    @Test
    public void onlyOrdinaryFoldersDissolve() {
        Launcher launcher = startWithFolder(true, "Games", "Alpha", "Beta");
        FolderIcon icon = folderIcon(launcher);
        shadowOf(launcher.getPackageManager()).removePackage("com.test.alpha");
        ModelTestSupport.sendPackageBroadcast(launcher, Intent.ACTION_PACKAGE_REMOVED, "com.test.alpha");
        ModelTestSupport.settle(launcher);
        idle(500);

        assertSame(icon, page(launcher).getChildAt(3, 3));
        assertEquals("Beta", titles(icon.folder));
        assertEquals("Games@-100:3,3", row(launcher, icon.folder.getInfo().id));
    }

    /** The titles of the grid's cells row by row, "-" for an empty one. */
    private static String cells(CellLayout grid) {
        StringBuilder sb = new StringBuilder();
        for (int y = 0; y < grid.getCountY(); y++) {
            for (int x = 0; x < grid.getCountX(); x++) {
                View v = grid.getChildAt(x, y);
                sb.append(sb.length() == 0 ? "" : " ").append(v == null ? "-" : ((AppItemTag) v.getTag()).title);
            }
        }
        return sb.toString();
    }
}
