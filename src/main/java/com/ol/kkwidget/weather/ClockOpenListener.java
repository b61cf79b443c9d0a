/*
 * Launches the widget's clock intent when clicked. A null intent does nothing, and any exception
 * from startActivity, such as no matching activity, is swallowed.
 */
package com.ol.kkwidget.weather;

import android.view.View;

final class ClockOpenListener implements View.OnClickListener {

   final DigitalClockWidget widget;

   ClockOpenListener(final DigitalClockWidget widget) {
      this.widget = widget;
   }

   @Override
   public final void onClick(final View v) {
      if (widget.clockIntent != null) {
         try {
            widget.getContext().startActivity(widget.clockIntent);
         } catch (final Exception e) {
         }
      }
   }

}
