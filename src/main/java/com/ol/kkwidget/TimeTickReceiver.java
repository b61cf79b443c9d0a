/*
 * Reposts the widget's ClockTicker on every broadcast it receives, so each tick, time change or
 * timezone change redraws all four digits and the date.
 */
package com.ol.kkwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TimeTickReceiver extends BroadcastReceiver {
    
    final DigitalClockWidget widget;
    
    TimeTickReceiver(DigitalClockWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        widget.handler.post(widget.ticker);
    }
}
