package com.ol.switchwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;
import android.widget.SeekBar;

import com.welrovan.folder.Launcher;
import com.welrovan.folder.LauncherService;
import com.welrovan.folder.WidgetTestSupport;
import com.welrovan.ol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The switch widget: its sliders set the music and ring volumes, its switches Wi-Fi and the sound mode. */
@RunWith(RobolectricTestRunner.class)
public class SwitchWidgetTest {
    /** Drags the slider's thumb from its start to the fraction of its track. */
    static void slide(SeekBar bar, float fraction) {
        float y = bar.getHeight() / 2f;
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void slidersSetTheVolumesAndSwitchesToggle() {
        Launcher launcher = WidgetTestSupport.start();
        AudioManager audio = (AudioManager) launcher.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        audio.setStreamVolume(AudioManager.STREAM_RING, audio.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
        SwitchWidget widget = (SwitchWidget) WidgetTestSupport.place(launcher, 8089);

        slide((SeekBar) widget.mediaSeekBar.findViewById(R.id.seekbar), 1f);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        slide((SeekBar) widget.ringtoneSeekBar.findViewById(R.id.seekbar), 0f);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_RING));

        WifiManager wifi = (WifiManager) launcher.getApplicationContext().getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        widget.grid.performItemClick(null, 0, 0);
        assertFalse(wifi.isWifiEnabled());
        widget.grid.performItemClick(null, 2, 0);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

        // Mobile data goes on: the launcher service sees the network change and tells the switches.
        Robolectric.buildService(LauncherService.class).create();
        Settings.Global.putInt(launcher.getContentResolver(), "mobile_data", 1);
        launcher.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        View dataCell = widget.grid.getChildAt(1);
        assertTrue(dataCell.isActivated());
    }

    @Test
    public void aLongPressedSwitchMovesWhereItIsDraggedAndStaysThere() {
        Launcher launcher = WidgetTestSupport.start();
        SwitchWidget widget = (SwitchWidget) WidgetTestSupport.place(launcher, 8089);
        Rect first = new Rect();
        Rect last = new Rect();
        launcher.getDragLayer().getDescendantRectRelativeToSelf(widget.grid.getChildAt(0), first);
        launcher.getDragLayer().getDescendantRectRelativeToSelf(widget.grid.getChildAt(2), last);
        long t = SystemClock.uptimeMillis();
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, first.centerX(), first.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2));
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_MOVE, last.centerX(), last.centerY(), 0));
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, last.centerX(), last.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(launcher.getDragController().isDragging());
        assertEquals("Sound Data Wi-Fi", cells(widget));

        // The widget keeps its order: its view made again (after a restart) shows it so.
        assertEquals("Sound Data Wi-Fi", cells(new SwitchWidget(launcher, widget.itemId)));
    }

    static String cells(SwitchWidget widget) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < widget.grid.getAdapter().getCount(); i++) {
            sb.append(((TextView) widget.grid.getAdapter().getView(i, null, widget.grid)).getText()).append(' ');
        }
        return sb.toString().trim();
    }
}
