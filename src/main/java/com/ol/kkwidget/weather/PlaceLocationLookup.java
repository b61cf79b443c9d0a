/*
 * Builds a places query from a location's latitude and longitude and stores the returned
 * connection in WeatherApi.connection. It runs on whichever thread calls run, and an IOException
 * is only printed.
 */
package com.ol.kkwidget.weather;

import android.location.Location;

import java.io.IOException;

final class PlaceLocationLookup implements Runnable {

   final Location location;

   PlaceLocationLookup(final Location location) {
      this.location = location;
   }

   @Override
   public final void run() {
      try {
         WeatherApi.connection = HttpRequester.openConnection("https://where.yahooapis.com/v1/places.q('" + location.getLatitude()
               + "," + location.getLongitude() + "')?appid=YOUR_YAHOO_APP_ID");
      } catch (final IOException e) {
         e.printStackTrace();
      }
   }

}
