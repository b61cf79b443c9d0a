/*
 * In the background it picks the automatic or manual lookup by the auto search preference. On the
 * UI thread a result is saved, shown on the panel and its time stored in shared preferences. A
 * null result only sets WeatherWidget.weatherData to null and leaves the database, the view and
 * the time untouched. A task built without a view reuses the last view any task was given, so it
 * still updates the most recent panel.
 */
package com.ol.kkwidget.weather;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.welrovan.ol.R;

import java.lang.ref.WeakReference;

/**
 * Fetches weather off the UI thread. Back on the UI thread it puts its own result into
 * WeatherWidget.weatherData, stores it as the only row of weather_data.db, refreshes the view if it
 * still exists, and clears the static data.
 */
public final class WeatherFetchTask extends AsyncTask {
    /**
     * Used on both threads, for preferences, the database and resources.
     */
    private Context context;
    /**
     * Weak, so a pending fetch does not keep the view alive; when no view was passed, the view of
     * the last fetch that had one.
     */
    private WeakReference viewRef;
    private static WeakReference lastViewRef;

    public WeatherFetchTask(Context context, MainView view) {
        this.context = context;
        if (view != null) {
            this.viewRef = new WeakReference(view);
            lastViewRef = this.viewRef;
        } else {
            this.viewRef = lastViewRef;
        }

    }

    /**
     * params are ignored. The preference defaults to true, so the automatic lookup runs until a
     * choice is saved.
     */
    @Override
    protected final Object doInBackground(Object[] params) {
        if (PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("key_weather_auto_search_mode", true)) {
            return HttpRequester.fetchWeatherAuto(this.context);
        } else {
            return HttpRequester.fetchWeatherManual(this.context);
        }

    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Handed on here, on the UI thread, so a fetch running at the same time (the first start's
        // saved place beside RefreshRunnable's) cannot take or clear this one's weather.
        WeatherWidget.weatherData = (WeatherData) result;
        if (WeatherWidget.weatherData != null) {
            // Each save drops and recreates the table, so the table holds only this result.
            // WeatherWidget's constructor creates the same schema and reads these column names, so
            // both lists must change together.
            SQLiteDatabase database = this.context.openOrCreateDatabase("weather_data.db", Context.MODE_PRIVATE, (SQLiteDatabase.CursorFactory)null);
            database.execSQL("DROP TABLE IF EXISTS weather_data");
            database.execSQL("CREATE TABLE weather_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, temperature SMALLINT, conditionCode SMALLINT, conditionText VARCHAR, location VARCHAR, todayForecastConditionCode SMALLINT, todayLow SMALLINT, todayHigh SMALLINT, todayForecastText VARCHAR, todayDay VARCHAR, tomorrowForecastConditionCode SMALLINT, tomorrowLow SMALLINT, tomorrowHigh SMALLINT, tomorrowForecastText VARCHAR, tomorrowDay VARCHAR, theDayAfterTomorrowForecastConditionCode SMALLINT, theDayAfterTomorrowLow SMALLINT, theDayAfterTomorrowHigh SMALLINT, theDayAfterTomorrowForecastText VARCHAR, theDayAfterTomorrowDay VARCHAR)");
            ContentValues values = new ContentValues();
            // Column names follow the table, not the field names: tempHigh goes to temperature,
            // visibility to conditionCode, and so on, and WeatherWidget reads each column back
            // into the same field.
            values.put("temperature", WeatherWidget.weatherData.tempHigh);
            values.put("conditionCode", WeatherWidget.weatherData.visibility);
            values.put("conditionText", WeatherWidget.weatherData.condition);
            values.put("location", WeatherWidget.weatherData.description);
            values.put("todayForecastConditionCode", WeatherWidget.weatherData.uvIndex);
            values.put("todayLow", WeatherWidget.weatherData.feelsLike);
            values.put("todayHigh", WeatherWidget.weatherData.dewPoint);
            values.put("todayForecastText", WeatherWidget.weatherData.humidity);
            values.put("todayDay", WeatherWidget.weatherData.iconCode);
            values.put("tomorrowForecastConditionCode", WeatherWidget.weatherData.cloudCover);
            values.put("tomorrowLow", WeatherWidget.weatherData.pressure);
            values.put("tomorrowHigh", WeatherWidget.weatherData.tempLow);
            values.put("tomorrowForecastText", WeatherWidget.weatherData.windSpeed);
            values.put("tomorrowDay", WeatherWidget.weatherData.windDirection);
            values.put("theDayAfterTomorrowForecastConditionCode", WeatherWidget.weatherData.windGust);
            values.put("theDayAfterTomorrowLow", WeatherWidget.weatherData.tempCurrent);
            values.put("theDayAfterTomorrowHigh", WeatherWidget.weatherData.forecastDay);
            values.put("theDayAfterTomorrowForecastText", WeatherWidget.weatherData.sunrise);
            values.put("theDayAfterTomorrowDay", WeatherWidget.weatherData.sunset);
            database.insert("weather_data", null, values);
            database.close();
            // Taken in the clock's 12/24-hour form; it becomes both the shown and the stored
            // last-update time.
            String updateTime = MainView.formatTime(this.context);
            if (this.viewRef != null && this.viewRef.get() != null) {
                ((MainView)this.viewRef.get()).refreshWeatherViews(this.context);
                // refreshWeatherViews above still read the previous stored time, because the
                // preference is written only below, so the new time is set here directly.
                if (((MainView)this.viewRef.get()).lastUpdateText != null && updateTime != null) {
                    ((MainView)this.viewRef.get()).lastUpdateText.setText(this.context.getResources().getString(R.string.weather_last_update) + " " + updateTime);
                }
            }

            // commit writes at once, so any later refreshWeatherViews reads this time.
            PreferenceManager.getDefaultSharedPreferences(this.context).edit().putString("key_weather_last_update_time", updateTime).commit();
            // With the static cleared, later refreshWeatherViews calls leave the panel unchanged
            // until another result arrives.
            WeatherWidget.weatherData = null;
        }

    }
}
