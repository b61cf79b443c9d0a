package com.ol.kkwidget.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.folder.Launcher;
import com.welrovan.ol.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import loopback.LoopbackServer;

/** The 4x2 weather widget in a started Launcher, against the loopback weather service. */
@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetTest {
    private Launcher launcher;
    private WeatherWidget widget;
    private ViewGroup host;

    @Before
    public void placeWidget() throws Exception {
        LoopbackServer.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        shadowOf(launcher.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        host = launcher.getDragLayer();
        widget = new WeatherWidget(launcher);
        host.addView(widget);
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        widget.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String stored(String column) {
        SQLiteDatabase db = launcher.openOrCreateDatabase("weather_data.db", 0, null);
        try (Cursor cursor = db.rawQuery("SELECT " + column + " FROM weather_data", null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            db.close();
        }
    }

    @Test
    public void showsTheWeatherAndThreeDaysKeepsThemAndRefreshes() {
        assertEquals("New York, New York", text(R.id.weather_textview_location));
        String temperature = text(R.id.weather_textview_temperature);
        assertTrue(temperature.matches("-?\\d+°F"));
        assertTrue(text(R.id.weather_textview_last_update).startsWith("Updated "));
        assertNotNull(((ImageView) widget.findViewById(R.id.weather_imageview)).getDrawable());
        click(R.id.weather_widget_l1f);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.weather_widget_l2).getVisibility());
        int[] days = {R.id.weather_textview_today, R.id.weather_textview_tomorrow, R.id.weather_textview_the_day_after_tomorrow};
        int[] ranges = {R.id.weather_textview_today_range, R.id.weather_textview_tomorrow_range,
                R.id.weather_textview_the_day_after_tomorrow_range};
        for (int i = 0; i < 3; i++) {
            assertTrue(text(days[i]).matches("Mon|Tue|Wed|Thu|Fri|Sat|Sun"));
            assertTrue(text(ranges[i]).matches("-?\\d+ ~ -?\\d+°F"));
        }
        assertEquals(temperature, stored("temperature") + "°F");
        assertEquals(text(R.id.weather_textview_tomorrow), stored("tomorrowDay"));

        ((TextView) widget.findViewById(R.id.weather_textview_condition)).setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertFalse(text(R.id.weather_textview_condition).isEmpty());
        ((TextView) widget.findViewById(R.id.weather_textview_condition)).setText("");
        click(R.id.weather_img_button_refresh);
        assertFalse(text(R.id.weather_textview_condition).isEmpty());

        host.removeView(widget);
        host.addView(widget);
        ShadowLooper.idleMainLooper();
        assertNotNull(((ImageView) widget.findViewById(R.id.weather_imageview_today)).getDrawable());
        ((TextView) widget.findViewById(R.id.weather_textview_condition)).setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertFalse(text(R.id.weather_textview_condition).isEmpty());

        WeatherWidget another = new WeatherWidget(launcher);
        host.addView(another);
        assertEquals(stored("conditionText"), ((TextView) another.findViewById(R.id.weather_textview_condition)).getText().toString());
    }

    @Test
    public void unitButtonSwitchesToCelsiusAndFetchesAgain() {
        int fahrenheit = Integer.parseInt(text(R.id.weather_textview_temperature).replace("°F", ""));
        click(R.id.weather_btn_sign);
        assertEquals("°C", text(R.id.weather_btn_sign));
        String celsius = text(R.id.weather_textview_temperature);
        assertTrue(celsius.endsWith("°C"));
        assertEquals(fahrenheit, Integer.parseInt(celsius.replace("°C", "")) * 9 / 5.0 + 32, 2.5);
        assertEquals("C", PreferenceManager.getDefaultSharedPreferences(launcher).getString("key_weather_sign", null));
    }

    private ListView openChooser() {
        click(R.id.weather_location_layout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(android.R.id.list);
    }

    private static String row(ListView list, int position, int field) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(field)).getText().toString();
    }

    private static void pick(ListView list, int position) {
        Adapter adapter = list.getAdapter();
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void chooserSearchesAsYouTypeAndLocatesAutomatically() {
        ListView list = openChooser();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(launcher.getString(R.string.pref_weather_location_automatic), row(list, 0, android.R.id.text1));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.location_query)).setText("Port");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Portland, Maine", row(list, 1, android.R.id.text1));
        assertEquals("United States", row(list, 1, android.R.id.text2));
        pick(list, 1);
        assertEquals("Portland, Maine", text(R.id.weather_textview_location));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(launcher);
        assertEquals("2475688", prefs.getString("key_weather_location_id", null));
        assertTrue(stored("location").contains("Maine"));

        pick(openChooser(), 0);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(47.5);
        fix.setLongitude(-122.2);
        shadowOf((LocationManager) launcher.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        assertTrue(prefs.getBoolean("key_weather_auto_search_mode", false));
        assertEquals("Seattle", text(R.id.weather_textview_location));
        assertTrue(stored("location").startsWith("Seattle"));
    }

    @Test
    public void failedRefreshKeepsTheLastWeatherAndOfflineShowsItsMessage() {
        String temperature = text(R.id.weather_textview_temperature);
        String update = text(R.id.weather_textview_last_update);
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putString("key_weather_location_name", "Atlantis").commit();
        click(R.id.weather_img_button_refresh);
        assertEquals(temperature, text(R.id.weather_textview_temperature));
        assertEquals(update, text(R.id.weather_textview_last_update));
        assertEquals(temperature, stored("temperature") + "°F");

        shadowOf((ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(R.id.weather_img_button_refresh);
        assertEquals(launcher.getString(R.string.weather_netwwork_unable), ShadowToast.getTextOfLatestToast());
        assertEquals(temperature, text(R.id.weather_textview_temperature));
    }
}
