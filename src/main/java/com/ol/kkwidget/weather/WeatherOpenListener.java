package com.ol.kkwidget.weather;

import android.view.View;

import com.yahoo.weather.WidgetWeatherActivity;

/**
 * On click, passes the widget to WidgetWeatherActivity.setWeakActivity and then calls launch with
 * the widget's context.
 */
final class WeatherOpenListener implements View.OnClickListener {

   final DigitalClockWidget widget;

   WeatherOpenListener(final DigitalClockWidget widget) {
      this.widget = widget;
   }

   @Override
   public final void onClick(final View v) {
      WidgetWeatherActivity.setWeakActivity(widget);
      WidgetWeatherActivity.launch(widget.getContext());
   }

}
