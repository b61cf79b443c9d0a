/*
 * Redraws the four digit images from the current time and then refreshes the date line. It runs
 * each time it is posted to the widget's handler.
 */
package com.ol.kkwidget;

import android.text.format.DateFormat;

import java.util.Calendar;

final class ClockTicker implements Runnable {
    
    final DigitalClockWidget widget;

    ClockTicker(DigitalClockWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void run() {
	int minute = Calendar.getInstance().get(Calendar.MINUTE);
	int hour;
	if (DateFormat.is24HourFormat(widget.getContext())) {
	    hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	} else {
	    // Calendar.HOUR is 0 at noon and midnight, so that hour is shown as 12.
	    hour = Calendar.getInstance().get(Calendar.HOUR);
	    if (hour == 0)
	        hour = 12;
	}
	// The tens slot is blank below 10. At 14:05, 12-hour mode gives HOUR 2, so a blank slot
	// followed by 2, 0, 5; 24-hour mode gives 1, 4, 0, 5.
	if (hour >= 10)
	    widget.hourTens.setImageDrawable(widget.getResources()
	    	.getDrawable(DigitalClockWidget.digitDrawables[hour / 10]));
	else 
	    widget.hourTens.setImageDrawable(null);
        
        widget.hourDigit.setImageDrawable(widget.getResources()
            .getDrawable(DigitalClockWidget.digitDrawables[hour % 10]));
        widget.minuteTens.setImageDrawable(widget.getResources().getDrawable(
            DigitalClockWidget.digitDrawables[minute / 10]));
        widget.minuteDigit.setImageDrawable(widget.getResources().getDrawable(
            DigitalClockWidget.digitDrawables[minute % 10]));
        widget.updateDate();

    }

}
