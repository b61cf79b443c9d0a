/*
 * Checked exception for failed weather lookups; the no-argument and message-only constructors pass
 * nulls to the full constructor.
 */
package com.ol.kkwidget.weather;

import com.welrovan.ol.R;

public final class WeatherException extends Exception {
   private boolean userVisible = true;
   private int messageResId = R.string.no_weather_data;

   public WeatherException() {
      this(null, null);
   }

   public WeatherException(final String message) {
      this(message, null);
   }

   public WeatherException(final String message, final Throwable cause) {
      super(message, cause);
   }

}
