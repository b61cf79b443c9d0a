package com.ol.kkwidget.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.AlarmClock;

import com.ol.kkwidget.WidgetKindsTest;
import com.welrovan.folder.Launcher;
import com.welrovan.folder.WidgetTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The analog clock: the dial picked on its screen, the hands on TIME_TICK, a tap opens the clock app. */
@RunWith(RobolectricTestRunner.class)
public class ClockWidgetTest {
    @Test
    public void analogClockTakesThePickedDialTicksAndOpensTheClockApp() {
        Launcher launcher = WidgetTestSupport.start();
        WidgetTestSupport.installActivity(launcher, "com.example.clock", new Intent(AlarmClock.ACTION_SHOW_ALARMS));
        ClockWidget placed = (ClockWidget) WidgetTestSupport.place(launcher, 8090);
        ClockSettingActivity.start(launcher, 101, false);
        Activity screen = WidgetKindsTest.pick(shadowOf(launcher).getNextStartedActivityForResult().intent, ClockSettingActivity.class, 1);
        assertTrue(screen.isFinishing());
        assertEquals("action_clock_view_update", WidgetKindsTest.lastBroadcast(launcher).getAction());
        assertEquals(1, placed.style);

        placed.hour = -1;
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Calendar.getInstance().get(Calendar.HOUR), placed.hour);

        placed.dial.performClick();
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, shadowOf(launcher).getNextStartedActivity().getAction());
    }
}
