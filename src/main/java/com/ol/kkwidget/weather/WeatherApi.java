/*
 * Runs blocking place and weather requests on the calling thread and parses their XML with a
 * shared pull-parser factory. Each public lookup runs a request runnable directly, which leaves
 * its connection in the static connection field. The method then reads that connection and, in its
 * finally block, closes the stream, disconnects and resets the field to null. findWoeidsNearby
 * turns a location into ranked WOEIDs and a locality name, fetchWeather fills WeatherData for a
 * place, and searchPlaces lists PlaceInfo matches for typed text.
 */
package com.ol.kkwidget.weather;

import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;

import com.analytics.agent.CrashReporter;
import com.welrovan.folder.LauncherApp;
import com.ol.launcher.util.IoUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

final class WeatherApi {

   /**
    * Shared by every request and reset to null after each one; the synchronized methods keep two
    * requests from replacing it mid-read.
    */
   static HttpURLConnection connection = null;

   /**
    * Namespace-aware factory built once. If creation fails it stays null, and later parser
    * creation throws NullPointerException.
    */
   static XmlPullParserFactory parserFactory = null;
   /**
    * Unit that WeatherFeedParser inserts into the forecast query; set it before fetching.
    */
   static String temperatureUnit;
   
   static {
      try {
         parserFactory = XmlPullParserFactory.newInstance();
         parserFactory.setNamespaceAware(true);
      } catch (final XmlPullParserException xppe) {
      }
   }

   public static synchronized PlaceSearchResult findWoeidsNearby(final Location location) throws WeatherException {
	  PlaceSearchResult result=null;
      result = new PlaceSearchResult();
      String woeidString = null;
      final List<Pair<String, String>> providerWoeids = new ArrayList<Pair<String, String>>();
      boolean processingWoeidFeature = false;
      boolean processingLocality = false;

      try {
         // Run directly, so the request happens on the calling thread. When no connection was
         // stored, the method returns null instead of throwing.
         new PlaceLocationLookup(location).run();

         if (connection == null)
            return null;

         final XmlPullParser xpp = parserFactory.newPullParser();
         xpp.setInput(new InputStreamReader(connection.getInputStream()));
         int eventType = xpp.getEventType();
         String tagName = null;

         while (eventType != XmlPullParser.END_DOCUMENT) {
            tagName = xpp.getName();

            // Text inside a woeid element becomes the primary WOEID, and later woeid text
            // overwrites earlier text.
            if ((eventType == XmlPullParser.START_TAG) && ("woeid".equals(tagName))) {
               processingWoeidFeature = true;
            } else if ((eventType == XmlPullParser.TEXT) && (processingWoeidFeature)) {
               woeidString = xpp.getText();
            }

            // For locality* and admin* elements, a type attribute of Town marks the next text as
            // the location name. Each non-empty woeid attribute is kept with its tag name for
            // ranking.
            if ((eventType == XmlPullParser.START_TAG)
                  && ((tagName.startsWith("locality")) || (tagName.startsWith("admin")))) {
               for (int i = xpp.getAttributeCount() - 1; i >= 0; i--) {
                  final String attrName = xpp.getAttributeName(i);
                  if ("type".equals(attrName) && "Town".equals(xpp.getAttributeValue(i))) {
                     processingLocality = true;
                  } else if ("woeid".equals(attrName)) {
                     final String woeid = xpp.getAttributeValue(i);
                     if (!TextUtils.isEmpty(woeid))
                        providerWoeids.add(new Pair<String, String>(tagName, woeid));
                  }
               }
            } else if ((eventType == XmlPullParser.TEXT) && (processingLocality)) {
               result.locationName = xpp.getText();
            }

            // Any closing tag ends both capture modes, so only text directly inside the marked
            // element is taken.
            if (eventType == XmlPullParser.END_TAG) {
               processingLocality = false;
               processingWoeidFeature = false;
            }

            eventType = xpp.next();
         }
         if (!TextUtils.isEmpty(woeidString))
            result.woeids.add(woeidString);

         // Secondary WOEIDs follow the primary one, ordered by tag name; for example, admin1,
         // admin2 and locality1 sort in that order whatever their order in the document.
         Collections.sort(providerWoeids, new PairNameComparator());

         for (Pair<String, String> pair: providerWoeids) {
            result.woeids.add(pair.second);
         }
         SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LauncherApp.getContext());
         // commit writes synchronously. The name, possibly null, is saved before the empty check
         // below, so it is stored even when the lookup then fails.
         sp.edit().putString("key_weather_location_name", result.locationName).commit();
         if (result.woeids.size() <= 0) {
            throw new WeatherException("No WOEIDs found nearby.");
         }
      } catch (final IOException e) {
         // I/O and XML errors are rethrown as WeatherException with the cause attached.
         throw new WeatherException("Error parsing place search XML", e);
      } catch (final XmlPullParserException xppe) {
         throw new WeatherException("Error parsing place search XML", xppe);
      } finally {
         try {
            final InputStream inputStream = connection.getInputStream();
            if ( inputStream != null ) {
               IoUtil.closeQuietly( inputStream );
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
         // Disconnect failures are reported, not thrown, and clearing the field readies it for the
         // next request.
         if (connection != null) {
            try {
               connection.disconnect();
            }
            catch (Exception e) {
               CrashReporter.reportError(LauncherApp.getContext(), e);
            }
            connection = null;
         }
      }
      return result;
   }

   /**
    * Returns null without any request when result or its locationName is null. The location name
    * is passed as both the query text and the display name. A visibility of -1 or a tempHigh of
    * Integer.MIN_VALUE after parsing is turned into an exception.
    */
   public static synchronized WeatherData fetchWeather(PlaceSearchResult result) throws WeatherException {
      WeatherData data = null;
      if (result != null && result.locationName != null) {
         data = fetchWeatherFeed(result.locationName, result.locationName);
         // The feed had no current condition
         if (data.visibility == -1 || data.tempHigh == Integer.MIN_VALUE) {
            throw new WeatherException();
         }
      }
      return data;
   }


   /**
    * Runs the feed parser on the calling thread, filling a fresh WeatherData. The parser leaves
    * connection open, so this finally block closes and clears it.
    */
   private static WeatherData fetchWeatherFeed(final String woeidStr, final String locationName) throws WeatherException {
      WeatherFeedParser feedParser = null;
      final WeatherData result = new WeatherData();

      try {
         feedParser = new WeatherFeedParser(woeidStr, result, locationName);
         feedParser.run();
      } catch (final NumberFormatException nfe) {
         throw new WeatherException("Error parsing weather feed XML.", nfe);
      } finally {
         try {
            final InputStream inputStream = connection.getInputStream();
            if ( inputStream != null ) {
               IoUtil.closeQuietly( inputStream );
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
         if (connection != null) {
            try {
               connection.disconnect();
            }
            catch (Exception e) {
               CrashReporter.reportError(LauncherApp.getContext(), e);
            }
            connection = null;
         }
      }
      return result;
   }
   
   public static void setTemperatureUnit(String temperatureUnit) {
      WeatherApi.temperatureUnit = temperatureUnit;
   }

   /**
    * Returns null when the connection or parser is missing, when input setup fails, or on an I/O
    * or XML error. On IllegalStateException or NullPointerException it returns the places
    * collected so far.
    */
   public static synchronized List<PlaceInfo> searchPlaces(final String whereWhat) {
	  List<PlaceInfo> result = new ArrayList<PlaceInfo>();

      try {
         new PlaceSearchLookup(whereWhat).run();
         if (connection == null)
            return null;

         final XmlPullParser xpp = parserFactory.newPullParser();
         if (xpp == null) {
            return null;
         }
         try {
         	InputStreamReader in = new InputStreamReader(connection.getInputStream());
         	xpp.setInput(in);
         } catch (Exception e) {
            e.printStackTrace();
            return null;
         }
         int eventType = xpp.getEventType();
         String tagName = null;
         PlaceInfo currentPlace = null;
         String placeName = null, admin1 = null, country = null;
         StringBuilder fullName = new StringBuilder();
         // Mode 0 is outside a place, 1 inside a place, 2 woeid text, 3 name text, 4 country text
         // and 5 admin1 text; start tags in modes 2 to 5 are ignored.
         int mode = 0;
         while (eventType != XmlPullParser.END_DOCUMENT) {
            tagName = xpp.getName();
            if (eventType == XmlPullParser.START_TAG) {
               switch (mode) {
                  case 0:
                     if ("place".equals(tagName)) {
                        // Clearing the per-place values keeps the previous place's name, admin1
                        // and country from carrying over.
                        currentPlace = new PlaceInfo();
                        admin1 = null;
                        country = null;
                        placeName = null;
                        mode = 1;
                     }
                     break;
                  case 1:
                     if ("name".equals(tagName)) {
                        mode = 3;
                     } else if ("woeid".equals(tagName)) {
                        mode = 2;
                     } else if ("country".equals(tagName)) {
                        mode = 4;
                     } else if ("admin1".equals(tagName)) {
                        mode = 5;
                     }
                     break;
               }
            } else if (eventType == XmlPullParser.TEXT) {
               switch (mode) {
                  case 2:
                     // The woeid text is stored in the place's name field.
                     currentPlace.name = xpp.getText();
                     break;
                  case 3:
                     placeName = xpp.getText();
                     break;
                  case 4:
                     country = xpp.getText();
                     break;
                  case 5:
                     admin1 = xpp.getText();
                     break;
                  default:
                     break;
               }
            } else if (eventType == XmlPullParser.END_TAG) {
               if ("place".equals(tagName)) {
                  // The full name is name then admin1, joined by a comma only when both are
                  // non-empty. For example, Paris and Ile-de-France give "Paris, Ile-de-France",
                  // and a missing admin1 gives "Paris".
                  fullName.setLength(0);
                  if (!TextUtils.isEmpty(placeName))
                     fullName.append(placeName);
                  
                  if (!TextUtils.isEmpty(admin1)) {
                     if (fullName.length() > 0)
                        fullName.append(", ");
                     fullName.append(admin1);
                  }
                  
                  currentPlace.fullName = fullName.toString();
                  currentPlace.country = country;
                  result.add(currentPlace);
                  mode = 0;
               } else if (mode != 0) {
                  // Closing any child element returns to mode 1, so later text in the place is not
                  // captured.
                  mode = 1;
               }
            }
            eventType = xpp.next();
         }
      } catch (final IOException e) {
         e.printStackTrace();
         return null;
      } catch (final XmlPullParserException xppe) {
         xppe.printStackTrace();
         return null;
      } catch (final IllegalStateException e) {
      } catch (final NullPointerException npe) {
         npe.printStackTrace();
      } finally {
         try {
            final InputStream inputStream = connection.getInputStream();
            if ( inputStream != null ) {
               IoUtil.closeQuietly( inputStream );
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
         if (connection != null) {
            try {
               connection.disconnect();
            }
            catch (Exception e) {
               CrashReporter.reportError(LauncherApp.getContext(), e);
            }
            connection = null;
         }
      }

      return result;
   }

}
