package com.yahoo.weather;

/**
 * Receives the place whose weather was last shown, with its icon and temperature.
 */
public interface WeatherCallback {
    void updateWeather(YahooWeatherApiHandler.MyPlace place);
}
