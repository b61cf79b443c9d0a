/*
 * Builds the launcher weather widget. The constructor initializes HttpRequester, restores the last
 * saved forecast from weather_data.db into the static weatherData, inflates the layout holding
 * MainView, applies the saved temperature unit and posts the refresh loop. If no row was read and
 * no search mode was ever saved, it saves a default place chosen by region. Attach restarts the
 * loop and detach stops it; the loop itself is RefreshRunnable reposting on this handler.
 */
package com.ol.kkwidget.weather;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.welrovan.ol.R;
import com.welrovan.folder.LauncherWidgetFrame;
import com.ol.launcher.util.IntentUtils;

public final class WeatherWidget extends LauncherWidgetFrame {

    /**
     * Shared with MainView and WeatherFetchTask: set here from the database, replaced by each
     * finished fetch, and set back to null once that fetch has shown and saved it.
     */
    public static WeatherData weatherData;
    /**
     * Bound to the looper of the constructing thread; RefreshRunnable reposts itself here.
     */
    Handler handler = new Handler();
    Runnable refreshRunnable = new RefreshRunnable(WeatherWidget.this);
    Context context;
    /**
     * Set after inflation and handed to each fetch by RefreshRunnable.
     */
    MainView mainView;

    public WeatherWidget(Context context) {

        super(context);
        LinearLayout linearLayout;
        SQLiteDatabase database;
        this.context = context;
        HttpRequester.initialize(this.context);
        database = this.context.openOrCreateDatabase("weather_data.db", Context.MODE_PRIVATE, null);
        // Stays true unless a row is read; together with a missing search mode preference it
        // triggers the default place below.
        Boolean cursorIsEmpty = true;
        try {

            Cursor cursor = database.rawQuery("SELECT * FROM weather_data", null);
            // WeatherFetchTask leaves one row, but if there were more, each pass replaces
            // weatherData and the last row wins.
            while (cursor.moveToNext()) {
                weatherData = new WeatherData();
                weatherData.tempHigh = cursor.getInt(cursor.getColumnIndex("temperature"));
                weatherData.visibility = cursor.getInt(cursor.getColumnIndex("conditionCode"));
                weatherData.condition = cursor.getString(cursor.getColumnIndex("conditionText"));
                weatherData.description = cursor.getString(cursor.getColumnIndex("location"));
                weatherData.uvIndex = cursor.getInt(cursor.getColumnIndex("todayForecastConditionCode"));
                weatherData.feelsLike = cursor.getInt(cursor.getColumnIndex("todayLow"));
                weatherData.dewPoint = cursor.getInt(cursor.getColumnIndex("todayHigh"));
                weatherData.humidity = cursor.getString(cursor.getColumnIndex("todayForecastText"));
                weatherData.iconCode = cursor.getString(cursor.getColumnIndex("todayDay"));
                weatherData.cloudCover = cursor.getInt(cursor.getColumnIndex("tomorrowForecastConditionCode"));
                weatherData.pressure = cursor.getInt(cursor.getColumnIndex("tomorrowLow"));
                weatherData.tempLow = cursor.getInt(cursor.getColumnIndex("tomorrowHigh"));
                weatherData.windSpeed = cursor.getString(cursor.getColumnIndex("tomorrowForecastText"));
                weatherData.windDirection = cursor.getString(cursor.getColumnIndex("tomorrowDay"));
                weatherData.windGust = cursor.getInt(cursor.getColumnIndex("theDayAfterTomorrowForecastConditionCode"));
                weatherData.tempCurrent = cursor.getInt(cursor.getColumnIndex("theDayAfterTomorrowLow"));
                weatherData.forecastDay = cursor.getInt(cursor.getColumnIndex("theDayAfterTomorrowHigh"));
                weatherData.sunrise = cursor.getString(cursor.getColumnIndex("theDayAfterTomorrowForecastText"));
                weatherData.sunset = cursor.getString(cursor.getColumnIndex("theDayAfterTomorrowDay"));
                cursorIsEmpty = false;
            }

            cursor.close();
        } catch (SQLiteException e) {
            database.execSQL("DROP TABLE IF EXISTS weather_data");
            database.execSQL("CREATE TABLE weather_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, temperature SMALLINT, conditionCode SMALLINT, conditionText VARCHAR, location VARCHAR, todayForecastConditionCode SMALLINT, todayLow SMALLINT, todayHigh SMALLINT, todayForecastText VARCHAR, todayDay VARCHAR, tomorrowForecastConditionCode SMALLINT, tomorrowLow SMALLINT, tomorrowHigh SMALLINT, tomorrowForecastText VARCHAR, tomorrowDay VARCHAR, theDayAfterTomorrowForecastConditionCode SMALLINT, theDayAfterTomorrowLow SMALLINT, theDayAfterTomorrowHigh SMALLINT, theDayAfterTomorrowForecastText VARCHAR, theDayAfterTomorrowDay VARCHAR)");
        }

        database.close();
        ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.weather_widget_main_low_layout, this);
        mainView = (MainView) findViewById(R.id.weather_main_view);
        // Lower-cased, so the default F is passed as f.
        WeatherApi.setTemperatureUnit(PreferenceManager.getDefaultSharedPreferences(this.context).getString("key_weather_sign", "F").toLowerCase());
        // Queued, so the first refresh runs after the constructor returns rather than inside it.
        this.handler.post(this.refreshRunnable);
        // The location area is optional in the layout.
        if ((linearLayout = (LinearLayout) this.findViewById(R.id.weather_location_layout)) != null) {
            linearLayout.setOnClickListener(new LocationClickListener(WeatherWidget.this));
        }

        // no cached weather and no place chosen yet: start with a default location
        if (cursorIsEmpty == true && !PreferenceManager.getDefaultSharedPreferences(this.context).contains("key_weather_auto_search_mode")) {
            // Region code en saves the New York entry and every other code saves the Beijing
            // entry.
            if (IntentUtils.getRegionCode(this.context).equals("en")) {

                LocationChooserDialog.saveLocation(this.context, "2459115,New York, New York");
            } else {

                LocationChooserDialog.saveLocation(this.context, "2151330,Beijing, Beijing");
            }
        }
    }

    /**
     * Starts the refresh loop again when the widget comes back, e.g. after a move; the refresh
     * also fills the icons that MainView dropped on detach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a single pending run, even if an earlier post has not run yet.
        this.handler.removeCallbacks(this.refreshRunnable);
        this.handler.post(this.refreshRunnable);
    }

    @Override
    final protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (this.handler != null && this.refreshRunnable != null) {

            this.handler.removeCallbacks(this.refreshRunnable);
        }
    }
}
