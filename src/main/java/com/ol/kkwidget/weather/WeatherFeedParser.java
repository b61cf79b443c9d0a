/*
 * Fetches a forecast query for one place text and copies the current condition, the first three
 * forecast entries and the location into a WeatherData supplied by the caller. run stores its
 * connection in WeatherApi.connection and reads it with a parser from the shared factory. It
 * closes only its reader, so disconnecting is left to the caller. Any I/O, XML or number error
 * stops parsing and leaves the fields already set, and nothing is thrown.
 */
package com.ol.kkwidget.weather;

import android.net.Uri;
import android.text.TextUtils;

import com.ol.launcher.util.IoUtil;

import java.io.IOException;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class WeatherFeedParser implements Runnable {

   final WeatherData data;
   /**
    * Inserted as the place text the inner query matches on.
    */
   final String woeid;
   final String locationName;

   WeatherFeedParser(final String woeid, final WeatherData data, final String locationName) {
      this.woeid = woeid;
      this.data = data;
      this.locationName = locationName;
   }

   @Override
   public final void run() {
      InputStreamReader reader = null;
      try {
         XmlPullParser xpp = null;
         
         // The inner select looks up woeids by the text, and the outer one fetches their forecast
         // in WeatherApi.temperatureUnit; an unset unit is concatenated as the literal null. The
         // whole query is URI-encoded before it goes into the URL.
         WeatherApi.connection = HttpRequester.openConnection(String.format("https://query.yahooapis.com/v1/public/yql?q=%s&format=xml", Uri.encode(String.format("select * from weather.forecast where woeid in (select woeid from geo.places(1) where text=\"%s\") and u='"+WeatherApi.temperatureUnit+"'", woeid))));
         xpp = WeatherApi.parserFactory.newPullParser();

         reader = new InputStreamReader(WeatherApi.connection.getInputStream());
         xpp.setInput(reader);

         // The flags count forecast elements: the first fills one set of fields, the second and
         // third fill two more, and later forecasts are skipped once all three flags are set.
         boolean processingTodayForecast = false;
         boolean processingTomorrowForecast = false;
         boolean processingDayAfterForecast = false;

         int eventType = xpp.getEventType();

         while (eventType != XmlPullParser.END_DOCUMENT) {
            if ((eventType == XmlPullParser.START_TAG) && ("condition".equals(xpp.getName()))) {
               
               // Current condition: temp goes to tempHigh, code to visibility and text to
               // condition.
               for (int i = xpp.getAttributeCount() - 1; i >= 0; i--) {
                  if ("temp".equals(xpp.getAttributeName(i))) {
                     data.tempHigh = Integer.parseInt(xpp.getAttributeValue(i));
                  } else if ("code".equals(xpp.getAttributeName(i))) {
                     data.visibility = Integer.parseInt(xpp.getAttributeValue(i));
                  } else if ("text".equals(xpp.getAttributeName(i))) {
                     data.condition = xpp.getAttributeValue(i);
                  }
               }
            } else if ((eventType == XmlPullParser.START_TAG) && ("forecast".equals(xpp.getName())) && (!processingTodayForecast)) {
               processingTodayForecast = true;

               // First forecast: code goes to uvIndex, low to feelsLike, high to dewPoint, text to
               // humidity and day to iconCode.
               for (int i = xpp.getAttributeCount() - 1; i >= 0; i--) {
                  if ("code".equals(xpp.getAttributeName(i))) {
                     data.uvIndex = Integer.parseInt(xpp.getAttributeValue(i));
                  } else if ("low".equals(xpp.getAttributeName(i))) {
                     data.feelsLike = Integer.parseInt(xpp.getAttributeValue(i));
                  } else if ("high".equals(xpp.getAttributeName(i))) {
                     data.dewPoint = Integer.parseInt(xpp.getAttributeValue(i));
                  } else if ("text".equals(xpp.getAttributeName(i))) {
                     data.humidity = xpp.getAttributeValue(i);
                  } else if ("day".equals(xpp.getAttributeName(i))) {
                     data.iconCode = xpp.getAttributeValue(i);
                  }
               }

            } else if ((eventType == XmlPullParser.START_TAG) && ("forecast".equals(xpp.getName())) && (processingTodayForecast) && (!processingTomorrowForecast)
                  && (!processingDayAfterForecast)) {
               processingTomorrowForecast = true;
               
               // Second forecast: code goes to cloudCover, low to pressure, high to tempLow, text
               // to windSpeed and day to windDirection.
               for (int i = xpp.getAttributeCount() - 1; i >= 0; i--) {
                  if ("code".equals(xpp.getAttributeName(i))) {
                     data.cloudCover = Integer.parseInt(xpp.getAttributeValue(i));
                  } else if ("low".equals(xpp.getAttributeName(i))) {
                     data.pressure = Integer.parseInt(xpp.getAttributeValue(i));
                  } else if ("high".equals(xpp.getAttributeName(i))) {
                     data.tempLow = Integer.parseInt(xpp.getAttributeValue(i));
                  } else if ("text".equals(xpp.getAttributeName(i))) {
                     data.windSpeed = xpp.getAttributeValue(i);
                  } else if ("day".equals(xpp.getAttributeName(i))) {
                     data.windDirection = xpp.getAttributeValue(i);
                  }
               }

            } else if ((eventType == XmlPullParser.START_TAG) && ("forecast".equals(xpp.getName())) && (processingTodayForecast) && (processingTomorrowForecast)
                  && (!processingDayAfterForecast)) {
               processingDayAfterForecast = true;
               
               // Third forecast: code goes to windGust, low to tempCurrent, high to forecastDay,
               // text to sunrise and day to sunset.
               for (int i = xpp.getAttributeCount() - 1; i >= 0; i--) {
                  if ("code".equals(xpp.getAttributeName(i))) {
                     data.windGust = Integer.parseInt(xpp.getAttributeValue(i));
                  } else if ("low".equals(xpp.getAttributeName(i))) {
                     data.tempCurrent = Integer.parseInt(xpp.getAttributeValue(i));
                  } else if ("high".equals(xpp.getAttributeName(i))) {
                     data.forecastDay = Integer.parseInt(xpp.getAttributeValue(i));
                  } else if ("text".equals(xpp.getAttributeName(i))) {
                     data.sunrise = xpp.getAttributeValue(i);
                  } else if ("day".equals(xpp.getAttributeName(i))) {
                     data.sunset = xpp.getAttributeValue(i);
                  }
               }
            } else if ((eventType == XmlPullParser.START_TAG) && ("location".equals(xpp.getName()))) {
               // Missing city or country attributes leave the placeholder "--".
               String region = null, country = "--", city = "--";
               String locDesc = "--";
               for (int i = xpp.getAttributeCount() - 1; i >= 0; i--) {
                  if ("city".equals(xpp.getAttributeName(i))) {
                     city = xpp.getAttributeValue(i);
                  } else if ("region".equals(xpp.getAttributeName(i))) {
                     region = xpp.getAttributeValue(i);
                  } else if ("country".equals(xpp.getAttributeName(i))) {
                     country = xpp.getAttributeValue(i);
                  }
               }
               // A non-empty region replaces the country in the description.
               if (!TextUtils.isEmpty(region)) {
                  country = region;
               }
               // For example, city Springfield, locationName Downtown and region IL give
               // "Springfield, Downtown, IL". When locationName is empty or equals the city, only
               // the city is used, giving "Springfield, IL".
               if (!TextUtils.isEmpty(locationName) && !locationName.equals(city)) {
                  locDesc = city + ", " + locationName;
               } else {
                  locDesc = city;
               }
               locDesc = locDesc + ", " + country;
               data.description = locDesc;
            }

            eventType = xpp.next();
         }
         // When no location element set a description, the place text passed in is used.
         if (TextUtils.isEmpty(data.description)) {
            data.description = locationName;
         }
      } catch (final IOException e) {
         e.printStackTrace();
      } catch (final XmlPullParserException xppe) {
         xppe.printStackTrace();
      } catch (final Exception ex) {
         // Also catches NumberFormatException from parseInt, so malformed numbers never reach the
         // caller.
         ex.printStackTrace();
      } finally {
         if (reader != null) {
            IoUtil.closeQuietly(reader);
         }
      }
   }

}
