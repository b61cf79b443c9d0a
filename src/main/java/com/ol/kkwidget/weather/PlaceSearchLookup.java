/*
 * Stores in WeatherApi.connection a connection for a place search on the cleaned text followed by
 * an encoded asterisk, limited to ten results. An IOException is only printed.
 */
package com.ol.kkwidget.weather;

import java.io.IOException;

final class PlaceSearchLookup implements Runnable {
   final String query;

   PlaceSearchLookup(final String placeName) {
      query = placeName;
   }

   @Override
   public final void run() {
      try {
    	  // Drops each character that is not an ASCII letter, digit, underscore or space, then
    	  // encodes spaces. For example, "St. Louis, MO" becomes St%20Louis%20MO.
    	  String temp = query.replaceAll("[^\\w ]+", "");
    	  temp = temp.replaceAll(" ", "%20");
         WeatherApi.connection = HttpRequester.openConnection("https://where.yahooapis.com/v1/places.q('" + temp + "%2A');count=10?appid=YOUR_YAHOO_APP_ID");
      } catch (final IOException e) {
         e.printStackTrace();
      }
   }
}
