package com.welrovan.folder;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Every built-in widget placed from the widget list: in its cells, saved, and back after a restart. */
@RunWith(RobolectricTestRunner.class)
public class BuiltInWidgetsTest {
    static final int[] TYPES = {8080, 8081, 8083, 8087, 8089, 8090, 8091, 8092, 8093, 8094};

    /** "type@screen:x,y/spanXxspanY" of the saved built-in widgets. */
    static String saved(Launcher launcher) {
        Cursor c = launcher.getContentResolver().query(Favorites.CONTENT_URI,
                new String[] {"appWidgetId", "screen", "cellX", "cellY", "spanX", "spanY"}, "itemType=5 AND screen>=100", null, "screen");
        StringBuilder sb = new StringBuilder();
        while (c.moveToNext()) {
            sb.append(c.getInt(0)).append('@').append(c.getLong(1)).append(':').append(c.getInt(2)).append(',')
                    .append(c.getInt(3)).append('/').append(c.getInt(4)).append('x').append(c.getInt(5)).append(' ');
        }
        c.close();
        return sb.toString().trim();
    }

    /** "class/spanXxspanY" of the view at the first cell of each widget's screen. */
    static String shown(Launcher launcher) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < TYPES.length; i++) {
            View view = launcher.workspace.getScreenWithId(100 + i).getChildAt(0, 0);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
            sb.append(view.getClass().getSimpleName()).append('/').append(lp.spanX).append('x').append(lp.spanY).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void eachBuiltInWidgetIsPlacedInItsSpanSavedAndBackAfterARestart() throws Exception {
        loopback.LoopbackServer.start();
        ActivityController<Launcher> first = ModelTestSupport.controller();
        Launcher launcher = first.get();
        StringBuilder expected = new StringBuilder();
        for (int i = 0; i < TYPES.length; i++) {
            launcher.workspace.addScreen(100 + i);
            AppInfo entry = new AppInfo(TYPES[i], 5);
            android.graphics.Point size = WidgetFactory.getWidgetSize(TYPES[i]);
            entry.spanX = size.x;
            entry.spanY = size.y;
            launcher.addCustomWidget(new PendingAddCustomWidgetInfo(entry), Favorites.CONTAINER_DESKTOP, 100 + i,
                    new int[] {-1, -1}, new int[] {size.x, size.y});
            expected.append(TYPES[i]).append('@').append(100 + i).append(":0,0/").append(size.x).append('x').append(size.y).append(' ');
        }
        String views = "CleanerWidget/1x1 SearchWidget/2x1 WeatherWidget/3x1 FrameWidget/1x1 SwitchWidget/3x1"
                + " ClockWidget/1x1 FreeStyleWidget/1x1 BoostWidget/1x1 DigitalClockWidget/2x1 DigitalClockWidget/3x1";
        assertEquals(views, shown(launcher));
        assertEquals(expected.toString().trim(), saved(launcher));

        first.pause().stop().destroy();
        Launcher restarted = ModelTestSupport.start();
        assertEquals(views, shown(restarted));
    }
}
