package com.ol.kkwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.widget.ImageView;

import com.welrovan.folder.Launcher;
import com.welrovan.folder.WidgetTestSupport;
import com.welrovan.ol.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** The image digital clock: digits, date, TIME_TICK, 12/24 h and the tap that opens the clock app. */
@RunWith(RobolectricTestRunner.class)
public class DigitalClockWidgetTest {
    private final TimeZone savedZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    /** Makes the local hour the given one by picking the time zone. */
    static void setLocalHour(int hour) {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        int offset = ((hour - utcHour) % 24 + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", offset > 12 ? offset - 24 : offset)));
    }

    /** The digit an image shows, or -1 for none. */
    static int digit(ImageView view) {
        if (view.getDrawable() == null) {
            return -1;
        }
        int res = shadowOf(view.getDrawable()).getCreatedFromResId();
        for (int i = 0; i < 10; i++) {
            if (DigitalClockWidget.digitDrawables[i] == res) {
                return i;
            }
        }
        throw new AssertionError("not a digit image");
    }

    @Test
    public void showsTheTimeInDigitsTicksFollows12And24HoursAndOpensTheClock() {
        Launcher launcher = WidgetTestSupport.start();
        WidgetTestSupport.installActivity(launcher, "com.example.clock", new Intent(AlarmClock.ACTION_SHOW_ALARMS));
        Settings.System.putString(launcher.getContentResolver(), Settings.System.TIME_12_24, "24");
        setLocalHour(15);
        DigitalClockWidget clock = (DigitalClockWidget) WidgetTestSupport.place(launcher, 8093);

        assertEquals(1, digit(clock.hourTens));
        assertEquals(5, digit(clock.hourDigit));
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        assertEquals(minute / 10, digit(clock.minuteTens));
        assertEquals(minute % 10, digit(clock.minuteDigit));
        assertEquals(new SimpleDateFormat("E, dd MMM", Locale.ENGLISH).format(new Date()), clock.dateText.getText().toString());

        // 12 hours: the next tick shows 3 o'clock with no tens digit.
        Settings.System.putString(launcher.getContentResolver(), Settings.System.TIME_12_24, "12");
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, digit(clock.hourTens));
        assertEquals(3, digit(clock.hourDigit));

        clock.findViewById(R.id.digital_parent).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, started.getAction());
    }

    @Test
    public void aTapOpensAClockAppThatHasNoAlarmListAndNothingWithoutOne() {
        Launcher launcher = WidgetTestSupport.start();
        DigitalClockWidget clock = (DigitalClockWidget) WidgetTestSupport.place(launcher, 8093);
        clock.findViewById(R.id.digital_parent).performClick();
        assertNull(shadowOf(launcher).getNextStartedActivity());

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        WidgetTestSupport.installActivity(launcher, "com.android.deskclock", main);
        clock = (DigitalClockWidget) WidgetTestSupport.place(launcher, 8093);
        clock.findViewById(R.id.digital_parent).performClick();
        assertEquals("com.android.deskclock", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }
}
