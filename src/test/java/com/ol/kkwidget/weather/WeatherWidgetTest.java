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

import com.ol.launcher.theme.store.Idle;
import com.welrovan.folder.Launcher;
import com.welrovan.folder.WidgetTestSupport;
import com.welrovan.ol.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import loopback.LoopbackServer;

/**
 * The 4x2 weather widget of the default home screen (a phone of 640 dp, as small ones get the 3x1
 * one), against the loopback weather service; the fetches run on AsyncTask's own threads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WeatherWidgetTest {
    private Launcher launcher;
    private WeatherWidget widget;

    /** The first start shows the weather of the place it saves, whichever of its two fetches ends first. */
    @Before
    public void startWithTheWidget() throws Exception {
        LoopbackServer.start();
        launcher = WidgetTestSupport.start();
        shadowOf(launcher.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        widget = find(launcher.getWindow().getDecorView());
        Idle.until(() -> text(R.id.weather_textview_last_update).startsWith("Updated "));
        assertEquals("New York, New York", text(R.id.weather_textview_location));
        assertTrue(text(R.id.weather_textview_temperature).matches("-?\\d+°F"));
    }

    private static WeatherWidget find(View view) {
        if (view instanceof WeatherWidget) {
            return (WeatherWidget) view;
        }
        WeatherWidget found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    private String text(int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    /** Taps the view and lets the fetch that it may start run until the condition holds. */
    private void click(int id, Callable<Boolean> until) throws Exception {
        widget.findViewById(id).performClick();
        Idle.until(until);
    }

    /** Empties the condition text, which only a fetch's result fills again. */
    private void clearCondition() {
        ((TextView) widget.findViewById(R.id.weather_textview_condition)).setText("");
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
    public void showsTheWeatherAndThreeDaysKeepsThemAndRefreshes() throws Exception {
        String temperature = text(R.id.weather_textview_temperature);
        assertNotNull(((ImageView) widget.findViewById(R.id.weather_imageview)).getDrawable());
        click(R.id.weather_widget_l1f, () -> true);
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

        clearCondition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        Idle.until(() -> !text(R.id.weather_textview_condition).isEmpty());
        assertFalse(text(R.id.weather_textview_condition).isEmpty());
        clearCondition();
        click(R.id.weather_img_button_refresh, () -> !text(R.id.weather_textview_condition).isEmpty());
        assertFalse(text(R.id.weather_textview_condition).isEmpty());

        ViewGroup host = (ViewGroup) widget.getParent();
        host.removeView(widget);
        host.addView(widget);
        Idle.until(() -> ((ImageView) widget.findViewById(R.id.weather_imageview_today)).getDrawable() != null);
        assertNotNull(((ImageView) widget.findViewById(R.id.weather_imageview_today)).getDrawable());

        View another = WidgetTestSupport.place(launcher, 8083);
        assertEquals(stored("conditionText"), ((TextView) another.findViewById(R.id.weather_textview_condition)).getText().toString());
    }

    @Test
    public void unitButtonSwitchesToCelsiusAndFetchesAgain() throws Exception {
        int fahrenheit = Integer.parseInt(text(R.id.weather_textview_temperature).replace("°F", ""));
        click(R.id.weather_btn_sign, () -> text(R.id.weather_textview_temperature).endsWith("°C"));
        assertEquals("°C", text(R.id.weather_btn_sign));
        String celsius = text(R.id.weather_textview_temperature);
        assertTrue(celsius.endsWith("°C"));
        assertEquals(fahrenheit, Integer.parseInt(celsius.replace("°C", "")) * 9 / 5.0 + 32, 2.5);
        assertEquals("C", PreferenceManager.getDefaultSharedPreferences(launcher).getString("key_weather_sign", null));
    }

    private ListView openChooser() throws Exception {
        click(R.id.weather_location_layout, () -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(android.R.id.list);
    }

    private static String row(ListView list, int position, int field) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(field)).getText().toString();
    }

    private static void pick(ListView list, int position, Callable<Boolean> until) throws Exception {
        Adapter adapter = list.getAdapter();
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
        Idle.until(until);
    }

    @Test
    public void chooserSearchesAsYouTypeAndLocatesAutomatically() throws Exception {
        ListView list = openChooser();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(launcher.getString(R.string.pref_weather_location_automatic), row(list, 0, android.R.id.text1));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.location_query)).setText("Port");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Idle.until(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Portland, Maine", row(list, 1, android.R.id.text1));
        assertEquals("United States", row(list, 1, android.R.id.text2));
        pick(list, 1, () -> text(R.id.weather_textview_location).equals("Portland, Maine"));
        assertEquals("Portland, Maine", text(R.id.weather_textview_location));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(launcher);
        assertEquals("2475688", prefs.getString("key_weather_location_id", null));
        assertTrue(stored("location").contains("Maine"));

        LocationManager locations = (LocationManager) launcher.getSystemService(Context.LOCATION_SERVICE);
        pick(openChooser(), 0, () -> !shadowOf(locations).getLocationUpdateListeners().isEmpty());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(47.5);
        fix.setLongitude(-122.2);
        shadowOf(locations).simulateLocation(fix);
        Idle.until(() -> text(R.id.weather_textview_location).equals("Seattle"));
        assertTrue(prefs.getBoolean("key_weather_auto_search_mode", false));
        assertEquals("Seattle", text(R.id.weather_textview_location));
        assertTrue(stored("location").startsWith("Seattle"));
    }

    @Test
    public void failedRefreshKeepsTheLastWeatherAndOfflineShowsItsMessage() throws Exception {
        String temperature = text(R.id.weather_textview_temperature);
        String update = text(R.id.weather_textview_last_update);
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putString("key_weather_location_name", "Atlantis").commit();
        widget.findViewById(R.id.weather_img_button_refresh).performClick();
        WidgetTestSupport.settle(2000);
        assertEquals(temperature, text(R.id.weather_textview_temperature));
        assertEquals(update, text(R.id.weather_textview_last_update));
        assertEquals(temperature, stored("temperature") + "°F");

        shadowOf((ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(R.id.weather_img_button_refresh, () -> true);
        assertEquals(launcher.getString(R.string.weather_netwwork_unable), ShadowToast.getTextOfLatestToast());
        assertEquals(temperature, text(R.id.weather_textview_temperature));
    }
}
