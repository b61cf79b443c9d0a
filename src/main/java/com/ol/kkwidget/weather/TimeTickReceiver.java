/*
 * On every broadcast it is registered for, posts the widget's tick runnable to the widget's
 * handler, so the time and date redraw on that handler's thread.
 */
package com.ol.kkwidget.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TimeTickReceiver extends BroadcastReceiver {

   final DigitalClockWidget widget;

   TimeTickReceiver(final DigitalClockWidget widget) {
      this.widget = widget;
   }

   @Override
   public final void onReceive(final Context context, final Intent intent) {
      widget.handler.post(widget.tickRunnable);
   }

}
