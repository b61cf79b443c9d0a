package com.ol.kkwidget.clock;

import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;

/**
 * Finds the clock app that a tap on a clock widget opens.
 */
public final class ClockUtils {
    private ClockUtils() {
    }

    /** The alarms screen of the installed clock app, or null when no app shows one. */
    public static Intent getClockIntent(Context context) {
        Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent.resolveActivity(context.getPackageManager()) != null ? intent : null;
    }
}
