/*
 * Handles a location update the same way as WeatherLocationListener: all pending work on
 * HttpRequester's handler is dropped, the location is applied, and requestLocationFix runs with
 * this context, while provider and status callbacks do nothing.
 */
package com.ol.kkwidget.weather;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final
class WeatherLocationRetryListener implements LocationListener
{
  final Context context;

  WeatherLocationRetryListener(final Context context) {
    this.context = context;
  }

  @Override
  public final void onLocationChanged(final Location location) {
    HttpRequester.handler.removeCallbacksAndMessages(null);
    HttpRequester.applyLocation(location);
    HttpRequester.requestLocationFix(this.context);
  }

  @Override
  public final void onProviderDisabled(final String provider) {
  }

  @Override
  public final void onProviderEnabled(final String provider) {
  }

  @Override
  public final void onStatusChanged(final String provider, final int status, final Bundle extras) {
  }
}
