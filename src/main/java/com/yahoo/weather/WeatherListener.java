/*
 * Receives a parsed WeatherInfo; WeatherLoader calls it after saving the raw forecast.
 */
package com.yahoo.weather;

public interface WeatherListener {
	void onForecastLoaded(WeatherInfo info);
}
