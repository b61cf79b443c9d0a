/*
 * A launcher widget frame that shows a 24-hour clock, the date and the last known weather. The
 * constructor inflates the layout, wires clock and weather click listeners, and loads the saved
 * place. Attaching posts an immediate tick and registers receivers for time changes and weather
 * update broadcasts. Time broadcasts re-post ClockTickRunnable through the shared handler, and
 * weather broadcasts call updateWeather or refreshWeather. Detaching unregisters both receivers
 * and cancels pending ticks.
 */
package com.ol.kkwidget.weather;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.ol.R;
import com.ol.kkwidget.clock.ClockUtils;
import com.welrovan.folder.LauncherWidgetFrame;
import com.yahoo.weather.WeatherCallback;
import com.yahoo.weather.WeatherLocator;
import com.yahoo.weather.YahooWeatherApiHandler;

import java.text.SimpleDateFormat;

public final class DigitalClockWidget extends LauncherWidgetFrame implements WeatherCallback {
   /**
    * Set after both receivers are registered, so a repeated attach never registers twice and
    * detach only unregisters after a registration.
    */
   private boolean registered;
   String currentTime;

   /**
    * Created in the constructor, so ticks posted to it run on the looper of the thread that built
    * the widget.
    */
   Handler handler;
   Intent clockIntent;

   TextView timeView;
   TextView dateView;
   SimpleDateFormat timeFormat;
   Runnable tickRunnable;
   private ImageView weatherIcon;
   private TextView temperatureView;
   private View weatherLayout;
   private final BroadcastReceiver timeReceiver = new TimeTickReceiver(this);
   private BroadcastReceiver weatherReceiver = new WeatherUpdateReceiver(this);

   @SuppressLint("SimpleDateFormat")
   public DigitalClockWidget(Context context) {
      super(context);
      
      LayoutInflater.from(context).inflate(R.layout.digital_clock_widget, this);
      final View digitalClockHolder = findViewById(R.id.digital_clock);
      
      timeView = (TextView) findViewById(R.id.digital_clock_time);
      dateView = (TextView) findViewById(R.id.digital_clock_calendar);
      weatherIcon = (ImageView) findViewById(R.id.digital_clock_weather);
      temperatureView = (TextView) findViewById(R.id.digital_clock_temperature);
      weatherLayout = findViewById(R.id.digital_clock_layout_weather);
      clockIntent = ClockUtils.getClockIntent(context);
      
      digitalClockHolder.setOnClickListener(new ClockOpenListener(this));
      weatherLayout.setOnClickListener(new WeatherOpenListener(this));
      
      // 24-hour hours and minutes, for example 14:05; ClockTickRunnable reads it on every tick.
      timeFormat = new SimpleDateFormat("HH:mm");
      handler = new Handler();
      tickRunnable = new ClockTickRunnable(this);
      

      // Shows the last saved weather at once rather than waiting for an update broadcast.
      refreshWeather(getContext());
   }

   public void refreshWeather(Context context) {
      SharedPreferences sharedPreferences = context.getSharedPreferences("widget_weather_preference", Context.MODE_PRIVATE);
      updateWeather(WeatherLocator.loadSavedPlace(sharedPreferences));
   }

   @Override
   public void updateWeather(YahooWeatherApiHandler.MyPlace place) {
      if (place == null)
         return;

      String temperature = place.getTemperature();
      if (temperatureView != null)
         temperatureView.setText(temperature);

      int weatherResId = place.getIcon();
      // A resource id of zero means no icon, and the previous image is kept.
      if (weatherResId != 0 && weatherIcon != null)
         weatherIcon.setImageResource(weatherResId);
   }

@Override
   protected void onAttachedToWindow() {
      // Draws the current time right away, because the time-tick broadcast only arrives at minute
      // boundaries.
      if ((handler != null) && (tickRunnable != null))
         handler.post(tickRunnable);

      // Register time tick and timezone receiver
      final IntentFilter filter = new IntentFilter();
      filter.addAction(Intent.ACTION_TIME_TICK);
      filter.addAction(Intent.ACTION_TIME_CHANGED);
      filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
      if (!registered) {
         // Time broadcasts are delivered on this view's handler, which then posts the tick to the
         // widget's own handler.
         getContext().registerReceiver(timeReceiver, filter, null, getHandler());
         try {
            final IntentFilter weatherFilter = new IntentFilter("com.welrovan.ol.yahoo_weather_update_ACTION");
            // From Android 13 on, the receiver is registered as not exported, so only this app's
            // broadcasts reach it. Any registration failure is swallowed and the flag is still
            // set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
               getContext().registerReceiver(weatherReceiver, weatherFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
               getContext().registerReceiver(weatherReceiver, weatherFilter);
            }
         } catch (final Exception e) {
         }
         registered = true;
      }
      super.onAttachedToWindow();
   }

   @Override
   protected void onDetachedFromWindow() {
      if (registered) {
         getContext().unregisterReceiver(timeReceiver);
         // Wrapped because the weather receiver's registration may have failed on attach.
         try {
            getContext().unregisterReceiver(weatherReceiver);
         } catch (final Exception e) {
         }
         registered = false;
      }

      // Drops any pending tick so no update runs after detach.
      if ((handler != null) && (tickRunnable != null))
         handler.removeCallbacks(tickRunnable);

      super.onDetachedFromWindow();
   }

   @Override
   protected void onWindowVisibilityChanged(int visibility) {
      super.onWindowVisibilityChanged(visibility);
   }

}
