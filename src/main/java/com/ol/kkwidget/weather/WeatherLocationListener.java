/*
 * On each location update it clears every pending callback and message on HttpRequester's shared
 * handler, hands the location to HttpRequester.applyLocation, then calls requestLocationFix with
 * the stored context; provider and status events are ignored.
 */
package com.ol.kkwidget.weather;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final
class WeatherLocationListener implements LocationListener
{
  final Context context;

  WeatherLocationListener(final Context context) {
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
