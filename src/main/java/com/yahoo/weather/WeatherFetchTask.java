/*
 * Fetches weather off the UI thread. The background step parses weather XML for the first
 * parameter. Its result, which may be null, goes back to the activity on the UI thread together
 * with the stored place and location.
 */
package com.yahoo.weather;

import android.os.AsyncTask;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

final class WeatherFetchTask extends AsyncTask {
    final WidgetWeatherActivity activity;
    private YahooWeatherApiHandler.MyPlace place;
    private String location;

    public WeatherFetchTask(WidgetWeatherActivity activity, YahooWeatherApiHandler.MyPlace place, String location) {
        super();
        this.activity = activity;
        this.place = place;
        this.location = location;
    }

    private static WeatherInfo fetchWeather(String... params) {
        WeatherInfo weatherInfo = null;
        try {
            // Only params[0] is used, and a parse or I/O failure leaves weatherInfo null, which
            // the activity then receives.
            weatherInfo = YahooWeatherApiHandler.parseWeatherXml(params[0]);
        } catch (XmlPullParserException | IOException e) {
            // failures leave the result null
        }
        return weatherInfo;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchWeather((String[])params);
    }

    @Override
    protected final void onPostExecute(Object o) {
        WeatherInfo weatherInfo = (WeatherInfo) o;
        // Runs on the UI thread, so showWeather may touch views.
        activity.showWeather(weatherInfo, place, location);
    }
}
