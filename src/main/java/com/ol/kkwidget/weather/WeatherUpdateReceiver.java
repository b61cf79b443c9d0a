/*
 * Handles the weather update broadcast by ignoring other actions and intents without extras, then
 * reading a MyPlace parcelable under the key "extra".
 */
package com.ol.kkwidget.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yahoo.weather.YahooWeatherApiHandler;

final class WeatherUpdateReceiver extends BroadcastReceiver {

   final DigitalClockWidget widget;

   WeatherUpdateReceiver(final DigitalClockWidget widget) {
      this.widget = widget;
   }

   @Override
   public final void onReceive(final Context context, final Intent intent) {
      if ("com.welrovan.ol.yahoo_weather_update_ACTION".equals(intent.getAction())) {
         if (intent.getExtras() == null)
            return;

         YahooWeatherApiHandler.MyPlace place = (YahooWeatherApiHandler.MyPlace) (intent.getExtras().getParcelable("extra"));

         // A present place is applied directly; otherwise the widget reloads the saved place from
         // its preferences.
         if (place != null) {
            widget.updateWeather(place);
         } else {
            widget.refreshWeather(context);
         }
      }

   }

}
