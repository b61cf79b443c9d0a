package com.ol.kkwidget.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network and position side of the 4x2 weather widget: opens the connections of WeatherApi's
 * lookups and fetches the weather of the chosen place (manual mode) or of the device's position
 * (automatic mode) for the WeatherFetchTask that asks, null when nothing was fetched. In
 * automatic mode without a fix it asks LocationManager for one; the fix starts the next fetch.
 */
final class HttpRequester {
    /** Main-looper handler of the location requests and of their time limit. */
    static Handler handler = new Handler(Looper.getMainLooper());
    private static LocationManager locationManager;
    private static volatile Location location;
    private static LocationListener networkListener;
    private static LocationListener gpsListener;
    private static final Runnable stopUpdatesTask = HttpRequester::stopUpdates;

    private HttpRequester() {
    }

    static void initialize(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    static HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection;
    }

    /** A tap on the widget's clock opens the date and time settings. */
    static String getLaunchAction(Context context) {
        return Settings.ACTION_DATE_SETTINGS;
    }

    static WeatherData fetchWeatherManual(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        PlaceSearchResult place = new PlaceSearchResult();
        place.woeids.add(prefs.getString("key_weather_location_id", null));
        place.locationName = prefs.getString("key_weather_location_name", null);
        return fetch(place);
    }

    /** Uses the fix taken since the last automatic fetch, or asks for a new one. */
    static WeatherData fetchWeatherAuto(final Context context) {
        Location fix = location;
        location = null;
        if (fix == null) {
            handler.post(() -> requestUpdates(context));
            return null;
        }
        try {
            return fetch(WeatherApi.findWoeidsNearby(fix));
        } catch (WeatherException e) {
            return null;
        }
    }

    private static WeatherData fetch(PlaceSearchResult place) {
        try {
            return WeatherApi.fetchWeather(place);
        } catch (WeatherException e) {
            return null;
        }
    }

    static void applyLocation(Location fix) {
        location = fix;
    }

    /** After a fix: stops the location requests and fetches the weather of the fix. */
    static void requestLocationFix(Context context) {
        stopUpdates();
        new WeatherFetchTask(context, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[] { null });
    }

    /** Asks the network and GPS providers for a fix, for one minute at most. */
    private static void requestUpdates(Context context) {
        stopUpdates();
        networkListener = new WeatherLocationListener(context);
        gpsListener = new WeatherLocationRetryListener(context);
        try {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListener);
            }
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
            }
            handler.removeCallbacks(stopUpdatesTask);
            handler.postDelayed(stopUpdatesTask, 60000L);
        } catch (SecurityException noPermission) {
            stopUpdates();
        }
    }

    private static void stopUpdates() {
        if (networkListener != null) {
            locationManager.removeUpdates(networkListener);
            locationManager.removeUpdates(gpsListener);
            networkListener = null;
            gpsListener = null;
        }
    }
}
