package com.yahoo.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.ol.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import loopback.LoopbackServer;

/** The weather details screen: the whole forecast, refresh, and the settings panel. */
@RunWith(RobolectricTestRunner.class)
public class WidgetWeatherActivityTest {
    private WidgetWeatherActivity activity;

    @Before
    public void start() throws Exception {
        LoopbackServer.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        YahooWeatherApiHandler.temperatureUnit = "c";
        activity = Robolectric.buildActivity(WidgetWeatherActivity.class).setup().get();
    }

    /** The device reports a GPS fix at this position. */
    static void locateAt(Context context, double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void refreshLocatesTheDeviceAndShowsTheWholeForecast() {
        click(R.id.layout_buttom);
        locateAt(activity, 42.4, -71.1);

        assertEquals("Boston", text(R.id.label_location));
        assertTrue(text(R.id.label_temperature_weather).matches("-?\\d+°C"));
        assertTrue(text(R.id.label_weather).length() > 0);
        LinearLayout days = activity.findViewById(R.id.layout_middle_label_date);
        LinearLayout icons = activity.findViewById(R.id.layout_middle_image_weather);
        for (int i = 0; i < 5; i++) {
            assertTrue(((TextView) days.getChildAt(i)).getText().toString().matches("Mon|Tue|Wed|Thu|Fri|Sat|Sun"));
            assertNotNull(((ImageView) icons.getChildAt(i)).getDrawable());
        }
        LineChartView chart = activity.findViewById(R.id.image_line_chart);
        assertTrue(chart.highValues[4] > chart.lowValues[4]);
        LinearLayout data = activity.findViewById(R.id.layout_middle_label_data);
        String[] expected = {"\\d+:\\d\\d am", "\\d+:\\d\\d pm", "\\d+ km/h", "\\d+°", "\\d+\\.\\d km", "\\d+%"};
        for (int i = 0; i < expected.length; i++) {
            assertTrue(((TextView) data.getChildAt(i)).getText().toString().matches(expected[i]));
        }
        assertEquals("2367105", activity.getSharedPreferences("widget_weather_preference", 0).getString("woeid", null));

        ((TextView) activity.findViewById(R.id.label_weather)).setText("");
        click(R.id.layout_buttom);
        assertTrue(text(R.id.label_weather).length() > 0);
    }

    @Test
    public void settingsPanelSearchesByNameSwitchesTheUnitAndLocates() {
        click(R.id.action_settings);
        click(R.id.setting_layout_action_search);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_setting_search).getVisibility());
        ListView results = activity.findViewById(R.id.setting_search_layout_data);
        ((EditText) activity.findViewById(R.id.setting_search_location)).setText("Atlantis");
        ShadowLooper.idleMainLooper();
        assertEquals(0, results.getAdapter().getCount());
        ((EditText) activity.findViewById(R.id.setting_search_location)).setText("Tok");
        ShadowLooper.idleMainLooper();
        assertEquals(1, results.getAdapter().getCount());
        TextView row = results.getAdapter().getView(0, null, results).findViewById(R.id.setting_search_label_location);
        assertEquals("Tokyo,Japan", row.getText().toString());
        row.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Tokyo", text(R.id.label_location));
        assertTrue(text(R.id.label_temperature_weather).endsWith("°C"));

        ((CheckBox) activity.findViewById(R.id.settting_action_swtich_unit)).performClick();
        click(R.id.setting_action_back);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_setting).getVisibility());
        assertTrue(text(R.id.label_temperature_weather).endsWith("°F"));

        click(R.id.action_settings);
        click(R.id.setting_layout_action_auto_search);
        locateAt(activity, -33.9, 151.0);
        assertEquals("Sydney", text(R.id.label_location));
        assertEquals("Sydney", text(R.id.setting_label_currentL));
    }
}
