package com.ol.kkwidget.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import loopback.LoopbackServer;

/** The rules by which the 4x2 widget reads places and forecasts. */
@RunWith(RobolectricTestRunner.class)
public class WeatherApiTest {
    @Before
    public void startServer() throws Exception {
        LoopbackServer.start();
    }

    @Test
    public void placesAreSearchedByPrefixAndFoundByPosition() throws Exception {
        List<PlaceInfo> found = WeatherApi.searchPlaces("San Fran!");
        assertEquals(1, found.size());
        assertEquals("2487956", found.get(0).name);
        assertEquals("San Francisco, California", found.get(0).fullName);
        assertEquals("United States", found.get(0).country);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.8);
        fix.setLongitude(116.2);
        PlaceSearchResult near = WeatherApi.findWoeidsNearby(fix);
        assertEquals("Beijing", near.locationName);
        assertTrue(near.woeids.contains("2151330"));
        assertEquals("Beijing", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("key_weather_location_name", null));
    }

    @Test
    public void forecastFollowsTheUnitAndAnUnknownPlaceGivesNoData() throws Exception {
        PlaceSearchResult place = new PlaceSearchResult();
        place.locationName = "Cairo";
        WeatherApi.setTemperatureUnit("c");
        WeatherData celsius = WeatherApi.fetchWeather(place);
        WeatherApi.setTemperatureUnit("f");
        WeatherData fahrenheit = WeatherApi.fetchWeather(place);
        assertEquals(celsius.windDirection, fahrenheit.windDirection);
        assertEquals(celsius.tempLow * 9 / 5.0 + 32, fahrenheit.tempLow, 1.5);
        assertTrue(celsius.description.startsWith("Cairo"));

        place.locationName = "Atlantis";
        try {
            WeatherApi.fetchWeather(place);
            fail();
        } catch (WeatherException expected) {
        }
        place.locationName = null;
        assertNull(WeatherApi.fetchWeather(place));
    }
}
