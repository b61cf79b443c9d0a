/*
 * Refreshes the widget's time and date text and requests a redraw. The widget's handler posts it
 * on attach and on each time broadcast.
 */
package com.ol.kkwidget.weather;

import java.text.SimpleDateFormat;
import java.util.Date;

final class ClockTickRunnable implements Runnable {

   final DigitalClockWidget widget;

   ClockTickRunnable(final DigitalClockWidget widget) {
      this.widget = widget;
   }
   
   @Override
   public final void run() {
      widget.currentTime = widget.timeFormat.format(new Date());
      widget.timeView.setText(widget.currentTime);
      
      SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, EEEE");
      // For the country CN or TW, a short weekday, the month and day, and a fixed suffix character
      // replace the default form, such as "Mar 05, Tuesday".
      if (widget.getContext().getResources().getConfiguration().locale.getCountry().equals("CN") ||
          widget.getContext().getResources().getConfiguration().locale.getCountry().equals("TW")) {
         sdf = new SimpleDateFormat("E, MMMdd"+"\u65E5");
      }
      widget.dateView.setText(sdf.format(new Date()));
      
      widget.invalidate();
   }
}
