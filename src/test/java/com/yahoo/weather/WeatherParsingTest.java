package com.yahoo.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import loopback.LoopbackServer;

/** The rules by which the details screen reads the forecast and the place search. */
@RunWith(RobolectricTestRunner.class)
public class WeatherParsingTest {
    @Before
    public void startServer() throws Exception {
        LoopbackServer.start();
    }

    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    private static WeatherInfo forecast(String unit) throws Exception {
        YahooWeatherApiHandler.MyPlace place = new YahooWeatherApiHandler.MyPlace();
        place.setLocality("London");
        place.setCountry(" Canada");
        YahooWeatherApiHandler.temperatureUnit = unit;
        return YahooWeatherApiHandler.parseWeatherXml(get(YahooWeatherApiHandler.buildWeatherUrl(place)));
    }

    @Test
    public void forecastIsReadWithItsUnits() throws Exception {
        WeatherInfo celsius = forecast("c");
        WeatherInfo fahrenheit = forecast("f");
        assertEquals("C", celsius.getUnits().temperature);
        assertEquals("km", celsius.getUnits().distance);
        assertEquals("F", fahrenheit.getUnits().temperature);
        assertEquals("mph", fahrenheit.getUnits().speed);
        assertTrue(celsius.getCondition().temperature.matches("-?\\d+"));
        assertTrue(celsius.getForecasts().size() >= 5);
        Forecast c = (Forecast) celsius.getForecasts().get(1);
        Forecast f = (Forecast) fahrenheit.getForecasts().get(1);
        assertEquals(c.day, f.day);
        assertEquals(Integer.parseInt(c.high) * 9 / 5.0 + 32, Integer.parseInt(f.high), 1.5);
    }

    @Test
    public void searchPairsEachWoeidWithItsPlaceAndDropsAccents() throws Exception {
        List places = YahooWeatherApiHandler.parseSearchResults(get(YahooWeatherApiHandler.buildGeoPlacesUrl("Lon")));
        assertEquals(2, places.size());
        YahooWeatherApiHandler.MyPlace second = (YahooWeatherApiHandler.MyPlace) places.get(1);
        assertEquals("4063", second.getWoeid());
        assertEquals("London", second.getLocality());
        assertEquals("Canada", second.getCountry());
        assertEquals(0, YahooWeatherApiHandler.parseSearchResults(get(YahooWeatherApiHandler.buildGeoPlacesUrl("São Paulo"))).size());
    }
}
