package com.ol.kkwidget.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.folder.Launcher;
import com.welrovan.ol.R;
import com.yahoo.weather.WeatherLoader;
import com.yahoo.weather.WidgetWeatherActivity;
import com.yahoo.weather.YahooWeatherApiHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import loopback.LoopbackServer;

/** The 3x1 clock and weather widget in a started Launcher. */
@RunWith(RobolectricTestRunner.class)
public class DigitalClockWidgetTest {
    @Test
    public void showsTimeDateAndTheSavedWeatherAndTapOpensTheDetails() throws Exception {
        LoopbackServer.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        YahooWeatherApiHandler.MyPlace place = new YahooWeatherApiHandler.MyPlace();
        place.setLocality("Tokyo");
        place.setCountry("Japan");
        place.setWoeid("1118370");
        place.setIcon(R.drawable.yahoo_weather_icon_sunny);
        place.setTemperature("21°C");
        WidgetWeatherActivity.savePlace(place, WeatherLoader.getPreferencesEditor(launcher));
        DigitalClockWidget widget = new DigitalClockWidget(launcher);
        launcher.getDragLayer().addView(widget);
        ShadowLooper.idleMainLooper();

        assertTrue(((TextView) widget.findViewById(R.id.digital_clock_time)).getText().toString().matches("\\d\\d:\\d\\d"));
        assertTrue(((TextView) widget.findViewById(R.id.digital_clock_calendar)).length() > 0);
        assertEquals("21°C", ((TextView) widget.findViewById(R.id.digital_clock_temperature)).getText().toString());
        assertEquals(R.drawable.yahoo_weather_icon_sunny,
                shadowOf(((ImageView) widget.findViewById(R.id.digital_clock_weather)).getDrawable()).getCreatedFromResId());

        widget.findViewById(R.id.digital_clock_layout_weather).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WidgetWeatherActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<WidgetWeatherActivity> details = Robolectric.buildActivity(WidgetWeatherActivity.class, started).setup();
        details.get().findViewById(R.id.layout_buttom).performClick();
        ShadowLooper.idleMainLooper();
        String shown = ((TextView) details.get().findViewById(R.id.label_temperature_weather)).getText().toString();
        assertEquals("Tokyo", ((TextView) details.get().findViewById(R.id.label_location)).getText().toString());
        details.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertEquals(shown, ((TextView) widget.findViewById(R.id.digital_clock_temperature)).getText().toString());
    }
}
