package com.welrovan.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.example.search.SearchTestSupport;
import com.example.search.util.DataParser;
import com.example.search.util.FileUtils;
import com.ol.slidingmenu.lib.SlidingMenu;
import com.welrovan.folder.Launcher;
import com.welrovan.sidebar.util.SidebarUtil;
import com.welrovan.ol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SidebarTest {
    private Launcher launcher;

    private SlidingMenu openSidebar() throws Exception {
        loopback.LoopbackServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(SidebarUtil.KEY, true).putBoolean("pref_show_loading_terms", false).commit();
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        SlidingMenu menu = (SlidingMenu) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        float[] xs = {5, 60, 200, 400};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            menu.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, xs[i], 300, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return menu;
    }

    private View tool(SlidingMenu menu, int index) {
        RecyclerView list = (RecyclerView) menu.getMenu().findViewById(R.id.sidebar_recycler);
        RecyclerView tools = (RecyclerView) list.getChildAt(0);
        return ((ViewGroup) tools.getChildAt(index)).getChildAt(0);
    }

    /** Past the launch circle the home screen draws before a start. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void swipeFromTheEdgeOpensTheSidebarWithToolsAndNews() throws Exception {
        final SlidingMenu menu = openSidebar();
        assertTrue(menu.isMenuShowing());
        assertEquals(View.VISIBLE, menu.getMenu().getVisibility());
        String[] names = {"Torch", "Camera", "Calc", "Alarm", "Battery"};
        for (int i = 0; i < names.length; i++) {
            BubbleTextView bubble = (BubbleTextView) tool(menu, i);
            assertEquals(names[i], bubble.getText().toString());
            assertTrue(bubble.getCompoundDrawables()[1].getBounds().width() > 0);
        }
        final RecyclerView list = (RecyclerView) menu.getMenu().findViewById(R.id.sidebar_recycler);
        SearchTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 7);
        assertEquals(6, DataParser.parseNews(FileUtils.readFile("News.txt"), "us").size());
        assertEquals(1 + 6, list.getAdapter().getItemCount());
    }

    @Test
    public void sidebarStaysOutWhenOff() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertFalse(((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0) instanceof SlidingMenu);
    }

    @Test
    public void toolsDoWhatTheyName() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", flash);
        SearchTestSupport.installApp("com.notes", "Notes");
        app.getSharedPreferences("SharedPreTools", Context.MODE_PRIVATE).edit().putString("saved_tool_0", "Notes").commit();
        SlidingMenu menu = openSidebar();

        tool(menu, 0).performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertTrue(menu.isMenuShowing());
        String[] actions = {MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, Intent.ACTION_MAIN, AlarmClock.ACTION_SHOW_ALARMS,
                Intent.ACTION_POWER_USAGE_SUMMARY};
        for (int i = 1; i <= 4; i++) {
            tool(menu, i).performClick();
            idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(actions[i - 1], started.getAction());
            // A start closes the sidebar, as every launch from the Launcher does.
            assertFalse(menu.isMenuShowing());
        }
        tool(menu, 2).performClick();
        idle();
        assertTrue(shadowOf(app).getNextStartedActivity().getSelector().hasCategory(Intent.CATEGORY_APP_CALCULATOR));
        tool(menu, 5).performClick();
        idle();
        assertEquals("com.notes", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void aToolWhoseAppIsMissingSaysSo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SlidingMenu menu = openSidebar();
        tool(menu, 3).performClick();
        idle();
        assertEquals(launcher.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
    }
}
