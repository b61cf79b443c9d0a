package com.ol.kkwidget.clock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.AlarmClock;

/**
 * Finds the clock app that a tap on a clock widget opens.
 */
public final class ClockUtils {
    /** Clock apps of common makers, tried when no app answers the alarm list action. */
    private static final String[] CLOCK_PACKAGES = {"com.google.android.deskclock",
            "com.android.deskclock", "com.sec.android.app.clockpackage", "com.htc.android.worldclock",
            "com.motorola.blur.alarmclock", "com.sonyericsson.organizer", "com.lge.clock",
            "com.asus.deskclock", "com.oneplus.deskclock", "com.android.alarmclock"};

    private ClockUtils() {
    }

    /** The intent that opens the clock app, or null when there is none. */
    public static Intent getClockIntent(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (pm.resolveActivity(intent, 0) != null) {
            return intent;
        }
        for (String pkg : CLOCK_PACKAGES) {
            Intent launch = pm.getLaunchIntentForPackage(pkg);
            if (launch != null) {
                return launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        return null;
    }
}
