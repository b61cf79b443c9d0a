/*
 * Stops the time receiver when the screen turns off and resumes clock updates on screen on, but
 * only while the widget's window is visible.
 */
package com.ol.kkwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ScreenStateReceiver extends BroadcastReceiver {
    
    final DigitalClockWidget widget;

    ScreenStateReceiver(DigitalClockWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
	String action = intent.getAction();
	if (action.equals(Intent.ACTION_SCREEN_ON)) {
	    if (widget.getWindowVisibility() == View.VISIBLE) {
		if (widget.ticker != null && widget.handler != null)
		    widget.handler.post(widget.ticker);
		
		widget.registerTimeReceiver();
	    }
	} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
	    // Screen off only unregisters the time receiver; a ticker that is already posted still
	    // runs.
	    widget.unregisterTimeReceiver();
	}
    }
}
