/*
 * Screen showing the weather for a saved or selected place: the current condition, a five-day
 * strip of day names, icons and a high/low chart, and sunrise, sunset, wind, visibility and
 * humidity details. onCreate binds the views, loads the saved place and cached forecast from a
 * private preferences file and passes them to WeatherFetchTask, then paints a shrunk, blurred copy
 * of the wallpaper as the background. Picking a place in the settings panel starts a WeatherLoader
 * whose onForecastLoaded callback renders through showWeather, which also saves the place and
 * update time. onDestroy broadcasts the current place.
 */
package com.yahoo.weather;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrovan.ol.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WidgetWeatherActivity extends Activity implements PlaceSelectListener, WeatherListener {
    private TextView locationLabel;
    private ImageView weatherIcon;
    private TextView temperatureLabel;
    private TextView weatherLabel;
    private LinearLayout dateLayout;
    private LinearLayout iconLayout;
    private LinearLayout dataLayout;

    private TextView updatedLabel;
    private View backButton;
    private View settingsButton;

    private LineChartView chart;
    private RelativeLayout bottomLayout;
    View updateButton;

    SettingsPanel panelController;
    Animation rotateAnimation;

    WeatherLocator placeStorage;
    WeatherLoader placeLoader;
    YahooWeatherApiHandler.MyPlace currentPlace;

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    public static void launch(Context context) {
        Intent i = new Intent(context, WidgetWeatherActivity.class);
        context.startActivity(i);
    }

    /**
     * Holds the callback given to setWeakActivity without keeping it reachable.
     */
    public static WeakReference weakActivity;

    public static void setWeakActivity(WeatherCallback act) {
        weakActivity = new WeakReference(act);
    }

    /**
     * Each field is committed separately, so one save makes five synchronous writes; a null editor
     * or place skips them all.
     */
    public static void savePlace(YahooWeatherApiHandler.MyPlace place, SharedPreferences.Editor prefsEditor) {
        if ((prefsEditor != null) && (place != null)) {
            prefsEditor.putString("locality", place.getLocality()).commit();
            prefsEditor.putString("woeid", place.getWoeid()).commit();
            prefsEditor.putString("country", place.getCountry()).commit();
            prefsEditor.putInt("icon", place.getIcon()).commit();
            prefsEditor.putString("temperature", place.getTemperature()).commit();
        }
    }

    public static void saveForecast(String last_weather_forecast, SharedPreferences.Editor prefsEditor) {
        if ((prefsEditor != null) && (last_weather_forecast != null)) {
            prefsEditor.putString("last_weather_forecast", last_weather_forecast).commit();
        }
    }

    public static void saveTime(String time, SharedPreferences.Editor prefsEditor) {
        if ((prefsEditor != null) && (time != null)) {
            prefsEditor.putString("time", time).commit();
        }
    }

    /**
     * Null until a time has been stored, which makes showWeather stamp the current time.
     */
    private static String getSavedTime(SharedPreferences prefs) {
        return prefs.getString("time", null);
    }

    @Override
    public final void onPlaceSelected(YahooWeatherApiHandler.MyPlace place) {
        // A null place is ignored; currentPlace is set after loadWeather is called, and
        // onForecastLoaded renders with whatever currentPlace holds when the result arrives.
        if (place != null) {
            if (placeLoader == null)
                placeLoader = new WeatherLoader(this);

            placeLoader.setListener(this);
            placeLoader.loadWeather(place);
            currentPlace = place;
        }
    }

    @Override
    public final void onForecastLoaded(WeatherInfo info) {
        // Passes the stored time, so a reload keeps showing the earlier update time while one is
        // stored.
        showWeather(info, currentPlace, getSavedTime(prefs));
    }

    final void showWeather(WeatherInfo info, YahooWeatherApiHandler.MyPlace currentPlace, String savedTime) {
        // Nothing is rendered when either the forecast or the place is null.
        if ((info != null) && (currentPlace != null)) {
            StringBuilder sb = new StringBuilder();
            sb.append(info.getCondition().temperature);
            // Any unit other than exactly "C", including null, is shown as Fahrenheit.
            if ("C".equals(info.getUnits().temperature)) {
                sb.append("°C");
                chart.setUnit("°C");
                panelController.setUnitCelsius(true);
            } else {
                sb.append("°F");
                chart.setUnit("°F");
                panelController.setUnitCelsius(false);
            }
            temperatureLabel.setText(sb.toString());
            weatherLabel.setText(info.getCondition().text);

            int[] icons;
            icons = WeatherInfo.getIconResources();

            // The condition code must parse as an integer or parseInt throws; the index is capped
            // at 48, and a failed icon lookup is swallowed so the rest still renders.
            int codeRawInteger = Integer.parseInt(info.getCondition().code);
            int index = Math.min(48, codeRawInteger);
            try {
                weatherIcon.setImageResource(icons[index]);
            } catch (Exception e) {
            }

            int[] tempHigh = new int[5];
            int[] tempLow = new int[5];

            // Fills as many days as both the date row's children and the forecast list allow; days
            // left unfilled keep 0 in both temperature arrays, and those zeros still reach the
            // chart.
            for (int i = 0; (i < dateLayout.getChildCount()) && (i < info.getForecasts().size()); i++) {
                Forecast forecast = (Forecast) info.getForecasts().get(i);

                ((TextView) dateLayout.getChildAt(i)).setText(forecast.day);

                ImageView iconView = (ImageView) iconLayout.getChildAt(i);

                int tempIndex = Integer.parseInt(forecast.code);

                // Codes past the end of the icon table are clamped to its last entry; codes of
                // zero or below are used unchanged.
                if (tempIndex > 0) {
                    if (tempIndex >= icons.length) {
                        tempIndex = icons.length - 1;
                    }
                }
                iconView.setImageResource(icons[tempIndex]);

                tempHigh[i] = Integer.parseInt(forecast.high);
                tempLow[i] = Integer.parseInt(forecast.low);
            }

            // Set before setData so that any diagnostic message from drawing names this place.
            chart.location = currentPlace.getLocality();

            chart.setData(tempHigh, tempLow);

            ((TextView) dataLayout.getChildAt(0)).setText(info.getAstronomy().sunrise);
            ((TextView) dataLayout.getChildAt(1)).setText(info.getAstronomy().sunset);
            ((TextView) dataLayout.getChildAt(2)).setText(info.getWind().speed + " " + info.getUnits().speed);
            ((TextView) dataLayout.getChildAt(3)).setText(info.getWind().direction + "°");
            ((TextView) dataLayout.getChildAt(4)).setText(info.getAtmosphere().visibility + " " + info.getUnits().distance);
            ((TextView) dataLayout.getChildAt(5)).setText(info.getAtmosphere().humidity + "%");

            // The first render with no stored time stamps the current clock time in 12-hour form,
            // such as " 03:45 PM", and saves it; later renders reuse that value.
            if (savedTime == null) {
                savedTime = new SimpleDateFormat(" hh:mm a").format(new Date());
                saveTime(savedTime, prefsEditor);
            }

            updatedLabel.setText(" Updated in" + savedTime);

            // Removes any animation still running on the update button once new data is shown.
            updateButton.clearAnimation();

            // Copies the displayed temperature text and icon into the place before saving, so the
            // saved place carries what was last shown.
            currentPlace.setTemperature(sb.toString());
            currentPlace.setIcon(icons[index]);

            locationLabel.setText(currentPlace.getLocality());

            panelController.showCurrentLocation(currentPlace.getLocality());

            savePlace(currentPlace, prefsEditor);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_widget_activity_main);
        settingsButton = findViewById(R.id.action_settings);
        bottomLayout = ((RelativeLayout) findViewById(R.id.layout_buttom));
        updateButton = findViewById(R.id.action_update);
        locationLabel = ((TextView) findViewById(R.id.label_location));
        weatherIcon = ((ImageView) findViewById(R.id.image_weather));
        temperatureLabel = ((TextView) findViewById(R.id.label_temperature_weather));
        weatherLabel = ((TextView) findViewById(R.id.label_weather));
        dateLayout = ((LinearLayout) findViewById(R.id.layout_middle_label_date));
        iconLayout = ((LinearLayout) findViewById(R.id.layout_middle_image_weather));
        dataLayout = ((LinearLayout) findViewById(R.id.layout_middle_label_data));
        updatedLabel = ((TextView) findViewById(R.id.label_updated_time));
        backButton = findViewById(R.id.action_back);
        settingsButton = findViewById(R.id.action_settings);
        chart = ((LineChartView) findViewById(R.id.image_line_chart));

        panelController = new SettingsPanel(this, this);
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.widget_weather_tween_rotate);
        placeStorage = new WeatherLocator(this);
        placeLoader = new WeatherLoader(this);

        // The same preferences file that the static save helpers write through prefsEditor.
        prefs = getSharedPreferences("widget_weather_preference", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        currentPlace = WeatherLocator.loadSavedPlace(prefs);
        String forecast = prefs.getString("last_weather_forecast", null);
		// The cached forecast string, or null when none is stored, is the task's single argument,
		// alongside the saved place and time.
		new WeatherFetchTask(this, currentPlace, getSavedTime(prefs)).execute(new String[]{forecast});
        View layout = findViewById(R.id.layout_boss);
        // Any failure in the background step, such as a wallpaper that is not a BitmapDrawable
        // making the cast throw, is reported and leaves the default background.
        try {
            Context context = getApplicationContext();
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            DisplayMetrics size = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(size);
            BitmapDrawable bd = (BitmapDrawable) wallpaperManager.getDrawable();
            Bitmap originalBitmap = bd.getBitmap();
            // Works at one eighth of the wallpaper's size: a 1440 by 2560 wallpaper becomes a 180
            // by 320 bitmap before blurring.
            float scale = 8.0f;

            int newWidth = (int) (originalBitmap.getWidth() / scale);
            int newHeight = (int) (originalBitmap.getHeight() / scale);

            Bitmap temp = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(temp);
            // Shifts by the layout's position inside its parent, scaled by the same factor, then
            // scales drawing down so the full wallpaper fits the small bitmap.
            canvas.translate(-layout.getLeft() / scale, -layout.getTop() / scale);
            canvas.scale(1 / scale, 1 / scale);
            Paint paint = new Paint();
            // Bitmap filtering smooths the downscale before the blur.
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(originalBitmap, 0, 0, paint);

            // If blurring fails, the small unblurred bitmap is used instead.
            try {
                temp = BitmapBlur.blur(temp);
            } catch (Exception e) {

            }

            layout.setBackgroundDrawable(new BitmapDrawable(context.getResources(), temp));
        } catch (Exception e) {
            com.b.a.b.a(getApplicationContext(), e.getMessage());
        }

        bottomLayout.setOnClickListener(new RefreshClickListener(this));
        backButton.setOnClickListener(new CloseClickListener(this));
        settingsButton.setOnClickListener(new SettingsClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // Sends the current place, which may be null, as a parcelable extra before teardown.
        Intent intent = new Intent("com.welrovan.ol.yahoo_weather_update_ACTION");
        Bundle b = new Bundle();
        b.putParcelable("extra", currentPlace);
        intent.putExtras(b);
        sendBroadcast(intent);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the search view, otherwise the settings panel; the default key
        // handling runs only when neither is open.
        boolean handled = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (panelController.isSearchVisible()) {
                    panelController.hideSearch();
                    handled = true;
                } else if (panelController.isSettingsVisible()) {
                    panelController.hideSettings();
                    handled = true;
                }
                break;
        }

        return handled || super.onKeyDown(keyCode, event);
    }
}
