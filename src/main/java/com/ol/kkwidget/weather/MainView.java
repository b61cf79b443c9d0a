/*
 * Builds the weather panel. After inflation it finds its child views and sets their click and
 * touch listeners. While attached it keeps a time receiver and a screen on/off receiver registered
 * and posts refreshTask to its handler. refreshWeatherViews copies the shared static
 * WeatherWidget.weatherData into the text and image views, reading the temperature sign and
 * location name from default shared preferences. Detach unregisters both receivers, cancels the
 * pending task and drops the icon drawables unless skipNextDetach is set, and window visibility
 * changes start or stop the time receiver and the task in the same way.
 */
package com.ol.kkwidget.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.ol.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainView extends LinearLayout {

    /**
     * Rebuilt on each formatTime call from the current 12/24-hour setting, so it only holds the
     * last pattern chosen and nothing carries over between calls.
     */
    private static SimpleDateFormat timeFormat;
    /**
     * Consumed by one detach: that detach keeps the icon drawables and sets the flag back to
     * false, and later detaches clear them again.
     */
    public static boolean skipNextDetach = false;

    /**
     * Stops timeReceiver from being registered twice or unregistered while not registered, which
     * the platform rejects with an IllegalArgumentException.
     */
    private boolean timeReceiverRegistered;
    /**
     * Listens for TIME_TICK, TIME_SET and TIMEZONE_CHANGED once registerTimeReceiver has run.
     */
    private final BroadcastReceiver timeReceiver = new ScheduledUpdateReceiver(MainView.this);

    /**
     * Same guard for screenReceiver, which listens for SCREEN_ON and SCREEN_OFF between attach and
     * detach.
     */
    private boolean screenReceiverRegistered;
    private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(MainView.this);
    /**
     * One listener shared by every instance; only the refresh button gets it.
     */
    public static final OnTouchListener buttonTouchListener = new TouchFeedbackListener();
    /**
     * The constructor's context, used for formatTime and refreshWeatherViews instead of
     * getContext().
     */
    Context hostContext;
    LinearLayout primaryRow;
    View dividerLine;
    LinearLayout secondaryRow;
    private View l1FrameView;
    public TextView conditionText;
    public TextView temperatureText;
    public ImageView conditionIcon;
    private TextView locationText;
    public TextView locationFooterText;
    public TextView lastUpdateText;
    Button signButton;
    private ImageView refreshButton;
    public TextView todayLabel;
    public ImageView todayIcon;
    public TextView todayRangeText;
    public TextView todayDescribeText;
    public TextView tomorrowLabel;
    public ImageView tomorrowIcon;
    public TextView tomorrowRangeText;
    public TextView tomorrowDescribeText;
    public TextView dayAfterLabel;
    public ImageView dayAfterIcon;
    public TextView dayAfterRangeText;
    public TextView dayAfterDescribeText;
    TextView timeText;
    TextView dateText;
    /**
     * Posted on attach and when the window turns visible; removed on detach and when the window
     * turns GONE.
     */
    UpdateViewsRunnable refreshTask;
    Handler handler;

    public MainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
        refreshTask = new UpdateViewsRunnable(MainView.this);
        // The no-argument Handler binds to the looper of the thread that builds the view, so
        // refreshTask runs there.
        handler = new Handler();
    }

    /**
     * Returns the current hours and minutes with no AM/PM marker: HH gives 0-23 under the 24-hour
     * setting and hh gives 01-12 otherwise, so 14:05 shows as 14:05 or as 02:05.
     */
    public static String formatTime(Context context) {

        if (DateFormat.is24HourFormat(context)) {

            timeFormat = new SimpleDateFormat("HH:mm");
        } else {

            timeFormat = new SimpleDateFormat("hh:mm");
        }

        return timeFormat.format(new Date());
    }

    /**
     * The filter is built on every call, but the receiver is registered only on the first call
     * after an unregister; broadcasts are delivered on the view's own handler from getHandler().
     */
    final void registerTimeReceiver() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.TIME_TICK");
        intentFilter.addAction("android.intent.action.TIME_SET");
        intentFilter.addAction("android.intent.action.TIMEZONE_CHANGED");

        if (!timeReceiverRegistered) {

            getContext().registerReceiver(timeReceiver, intentFilter, null, getHandler());
            timeReceiverRegistered = true;
        }
    }

    /**
     * Slides in from one parent width to the right while fading from 0 to 1 alpha.
     */
    public static void animateSlideInRight(View view) {

        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        // false lets each child keep its own interpolator; runAnimation then gives the whole set
        // one duration.
        AnimationSet animatinSet = new AnimationSet(false);
        animatinSet.addAnimation(translateAnimation);
        animatinSet.addAnimation(alphaAnimation);
        runAnimation(view, animatinSet);
    }

    /**
     * Sets 300 ms with no start delay, and makes the view VISIBLE before starting so that a hidden
     * row can slide into sight.
     */
    private static void runAnimation(View view, Animation animation) {

        animation.setDuration(300L);
        animation.setStartOffset(0L);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    /**
     * Releases the drawable so a detached view holds no image; a null view is skipped and any
     * exception from the call is swallowed.
     */
    private static void clearImage(final ImageView imageView) {

        if (imageView != null) {

            try {

                imageView.setImageDrawable(null);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Unregisters only when the flag shows a registration, so detach and a GONE visibility change
     * can both call it in either order.
     */
    final void unregisterTimeReceiver() {

        if (timeReceiverRegistered) {

            getContext().unregisterReceiver(timeReceiver);
            timeReceiverRegistered = false;
        }
    }

    /**
     * Mirror of animateSlideInRight: x starts at -1.0, one parent width to the left, and ends at
     * 0, with the same fade from 0 to 1.
     */
    public static void animateSlideInLeft(View view) {

        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        AnimationSet animatinSet = new AnimationSet(false);
        animatinSet.addAnimation(translateAnimation);
        animatinSet.addAnimation(alphaAnimation);
        runAnimation(view, animatinSet);
    }

    /**
     * Chooses the pattern by the configuration locale's country: CN and TW put the short weekday
     * first and attach 日 after the day, while all others give month, day and full weekday, e.g.
     * Mar 05, Tuesday in English.
     */
    final String formatDate() {

        String formattedDate;
        SimpleDateFormat dateFormat;

        if (getContext().getResources().getConfiguration().locale.getCountry().equals("CN")
                || getContext().getResources().getConfiguration().locale.getCountry().equals("TW")
                ) {

            dateFormat = new SimpleDateFormat("E, MMMdd日");

        } else {

            dateFormat = new SimpleDateFormat("MMM dd, EEEE");
        }

        formattedDate = dateFormat.format(new Date());
        return formattedDate;
    }

    /**
     * Does nothing until WeatherWidget.weatherData holds a result and the sign button exists; the
     * sign preference, default F, is read again at each use and shown after a degree mark, e.g. °F
     * on the button.
     */
    public final void refreshWeatherViews(Context context) {

        if (WeatherWidget.weatherData != null && this.signButton != null) {

            this.signButton.setText("°" + PreferenceManager.getDefaultSharedPreferences(context).getString("key_weather_sign", "F"));

            // The name is written to both location views only when both exist and a name was
            // saved; otherwise their text stays as it was.
            if (this.locationText != null && this.locationFooterText != null) {

                String locationName = PreferenceManager.getDefaultSharedPreferences(context).getString("key_weather_location_name", null);

                if (locationName != null) {

                    this.locationText.setText(locationName);
                    this.locationFooterText.setText(locationName);
                }
            }

            if (this.conditionText != null) {

                this.conditionText.setText(WeatherWidget.weatherData.condition);
            }

            // The main reading is the tempHigh field, e.g. 72 with sign F shows 72°F.
            if (this.temperatureText != null) {

                this.temperatureText.setText(WeatherWidget.weatherData.tempHigh + "°" + PreferenceManager.getDefaultSharedPreferences(context).getString("key_weather_sign", "F"));
            }

            if (this.conditionIcon != null) {

                this.conditionIcon.setImageDrawable(context.getResources().getDrawable(WeatherData.getWeatherIcon(WeatherWidget.weatherData.visibility)));
            }

            // An empty or missing time leaves the current last-update text in place.
            String lastUpdateTime = PreferenceManager.getDefaultSharedPreferences(context).getString("key_weather_last_update_time", null);

            if (!TextUtils.isEmpty(lastUpdateTime)) {

                this.lastUpdateText.setText(context.getResources().getString(R.string.weather_last_update) + " " + lastUpdateTime);
            }

            // From here on, lastUpdateText above and all twelve forecast views are used without
            // null checks, so the layout has to provide each of them.
            this.todayLabel.setText(WeatherWidget.weatherData.iconCode);
            this.todayIcon.setImageDrawable(context.getResources().getDrawable(WeatherData.getWeatherIcon(WeatherWidget.weatherData.uvIndex)));
            // Each range joins two fields with ~ and puts one sign at the end, e.g. feelsLike 60
            // and dewPoint 75 give 60 ~ 75°F; these are the fields WeatherFetchTask stores as
            // todayLow and todayHigh.
            this.todayRangeText.setText(WeatherWidget.weatherData.feelsLike + " ~ " + WeatherWidget.weatherData.dewPoint + "°" + PreferenceManager.getDefaultSharedPreferences(context).getString("key_weather_sign", "F"));
            this.todayDescribeText.setText(WeatherWidget.weatherData.humidity);
            this.tomorrowLabel.setText(WeatherWidget.weatherData.windDirection);
            this.tomorrowIcon.setImageDrawable(context.getResources().getDrawable(WeatherData.getWeatherIcon(WeatherWidget.weatherData.cloudCover)));
            this.tomorrowRangeText.setText(WeatherWidget.weatherData.pressure + " ~ " + WeatherWidget.weatherData.tempLow + "°" + PreferenceManager.getDefaultSharedPreferences(context).getString("key_weather_sign", "F"));
            this.tomorrowDescribeText.setText(WeatherWidget.weatherData.windSpeed);
            this.dayAfterLabel.setText(WeatherWidget.weatherData.sunset);
            this.dayAfterIcon.setImageDrawable(context.getResources().getDrawable(WeatherData.getWeatherIcon(WeatherWidget.weatherData.windGust)));
            this.dayAfterRangeText.setText(WeatherWidget.weatherData.tempCurrent + " ~ " + WeatherWidget.weatherData.forecastDay + "°" + PreferenceManager.getDefaultSharedPreferences(context).getString("key_weather_sign", "F"));
            this.dayAfterDescribeText.setText(WeatherWidget.weatherData.sunrise);
        }
    }

    /**
     * Posts the refresh task, registers the time receiver, registers the screen receiver if it is
     * not yet registered, then fills the views from whatever static data is present.
     */
    @Override
    protected void onAttachedToWindow() {

        super.onAttachedToWindow();
        if (handler != null && refreshTask != null) {

            handler.post(refreshTask);
        }

        registerTimeReceiver();

        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction("android.intent.action.SCREEN_ON");
        screenFilter.addAction("android.intent.action.SCREEN_OFF");
        if (!screenReceiverRegistered) {

            getContext().registerReceiver(screenReceiver, screenFilter);
            screenReceiverRegistered = true;
        }

        refreshWeatherViews(hostContext);
    }

    /**
     * Unregisters both receivers and removes any pending refresh task so nothing targets the
     * detached view.
     */
    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();
        unregisterTimeReceiver();
        if (screenReceiverRegistered) {

            getContext().unregisterReceiver(this.screenReceiver);
            screenReceiverRegistered = false;
        }

        if (handler != null && refreshTask != null) {

            this.handler.removeCallbacks(this.refreshTask);
        }

        // Dropped icons are set again by the next refreshWeatherViews call that finds static
        // weather data, such as the one a finished fetch makes.
        if (!skipNextDetach) {

            clearImage(conditionIcon);
            clearImage(refreshButton);
            clearImage(todayIcon);
            clearImage(tomorrowIcon);
            clearImage(dayAfterIcon);
            clearImage(refreshButton);
        } else {

            // the images are kept for this one detach only
            skipNextDetach = false;
        }
    }

    /**
     * Looks up every child by id, then fills the clock and date once. timeText and dateText are
     * used without null checks, while the rows, the frame, the sign button and the refresh button
     * get listeners only if they are present.
     */
    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();
        primaryRow = findViewById(R.id.weather_widget_l1);
        dividerLine = findViewById(R.id.weather_widget_11_line);
        secondaryRow = findViewById(R.id.weather_widget_l2);
        l1FrameView = findViewById(R.id.weather_widget_l1f);
        conditionText = findViewById(R.id.weather_textview_condition);
        temperatureText = findViewById(R.id.weather_textview_temperature);
        conditionIcon = findViewById(R.id.weather_imageview);
        locationText = findViewById(R.id.weather_textview_location);
        locationFooterText = findViewById(R.id.weather_textview_location_f);
        lastUpdateText = findViewById(R.id.weather_textview_last_update);
        signButton = findViewById(R.id.weather_btn_sign);
        refreshButton = findViewById(R.id.weather_img_button_refresh);
        todayLabel = findViewById(R.id.weather_textview_today);
        todayIcon = findViewById(R.id.weather_imageview_today);
        todayRangeText = findViewById(R.id.weather_textview_today_range);
        todayDescribeText = findViewById(R.id.weather_textview_today_describe);
        tomorrowLabel = findViewById(R.id.weather_textview_tomorrow);
        tomorrowIcon = findViewById(R.id.weather_imageview_tomorrow);
        tomorrowRangeText = findViewById(R.id.weather_textview_tomorrow_range);
        tomorrowDescribeText = findViewById(R.id.weather_textview_tomorrow_describe);
        dayAfterLabel = findViewById(R.id.weather_textview_the_day_after_tomorrow);
        dayAfterIcon = findViewById(R.id.weather_imageview_the_day_after_tomorrow);
        dayAfterRangeText = findViewById(R.id.weather_textview_the_day_after_tomorrow_range);
        dayAfterDescribeText = findViewById(R.id.weather_textview_the_day_after_tomorrow_describe);
        timeText = findViewById(R.id.weather_textview_time);
        timeText.setText(formatTime(hostContext));
        dateText = findViewById(R.id.weather_textview_date);
        dateText.setText(formatDate());
        timeText.setOnClickListener(new OpenSettingsClickListener(MainView.this));
        if (secondaryRow != null) {

            secondaryRow.setOnClickListener(new MainViewClickListener(MainView.this));
        }

        if (l1FrameView != null) {

            l1FrameView.setOnClickListener(new MainViewTapListener(MainView.this));
        }

        if (signButton != null) {

            signButton.setOnClickListener(new TemperatureUnitClickListener(MainView.this));
        }

        if (refreshButton != null) {

            refreshButton.setOnTouchListener(buttonTouchListener);
            refreshButton.setOnClickListener(new RefreshClickListener(MainView.this));
        }
    }

    /**
     * VISIBLE posts the task and registers the time receiver again, and its guard stops a second
     * registration; 8 is View.GONE, so INVISIBLE changes nothing and both keep running.
     */
    @Override
    protected void onWindowVisibilityChanged(final int visibility) {
        if (visibility == View.VISIBLE) {

            if (this.refreshTask != null && this.handler != null) {

                this.handler.post(this.refreshTask);
                this.registerTimeReceiver();
            }
        } else if (8 == visibility && this.refreshTask != null && this.handler != null) {

            this.unregisterTimeReceiver();
            this.handler.removeCallbacks(this.refreshTask);
        }

        super.onWindowVisibilityChanged(visibility);
    }

    /** Slides the primary row back in from the left. */
    static void handleClick(MainView view) {
        animateSlideInLeft(view.primaryRow);
    }

    /** Slides the secondary row in from the right. */
    static void resetLayout(MainView view) {
        animateSlideInRight(view.secondaryRow);
    }
}
