package com.ol.switchwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.welrovan.folder.Launcher;
import com.welrovan.folder.LauncherService;
import com.welrovan.folder.WidgetTestSupport;
import com.welrovan.ol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

        // The launcher service tells the switches that mobile data is on.
        launcher.sendBroadcast(new Intent(LauncherService.ACTION_SWITCH_STATE).putExtra("mobile_data", true));
        shadowOf(Looper.getMainLooper()).idle();
        View dataCell = widget.grid.getChildAt(1);
        assertTrue(dataCell.isActivated());
    }
}
