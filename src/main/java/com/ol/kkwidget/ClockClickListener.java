/*
 * Starts the widget's clock intent on a tap; a null intent or any exception at launch leaves the
 * tap without effect.
 */
package com.ol.kkwidget;

import android.view.View;

final class ClockClickListener implements View.OnClickListener {
    
    final DigitalClockWidget widget;
    
    ClockClickListener(DigitalClockWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View view) {
        if (widget.clockIntent != null) {
            try {
                widget.getContext().startActivity(widget.clockIntent);
            } catch (Exception e) {                    
            }
        }
    }

}
