/*
 * Holds one set of weather readings as public fields, and maps a numeric condition code to a
 * drawable resource.
 */
package com.ol.kkwidget.weather;

import com.welrovan.ol.R;

public final class WeatherData
{
	public String condition;
	public String description;
	public String humidity;
	public String iconCode;
	public String windSpeed;
	public String windDirection;
	public String sunrise;
	public String sunset;
	/**
	 * Integer fields start at Integer.MIN_VALUE or -1, not 0, so a field never assigned can be
	 * told apart from a real zero.
	 */
	public int tempHigh = Integer.MIN_VALUE;
	public int visibility = -1;
	public int uvIndex = -1;
	public int feelsLike = Integer.MIN_VALUE;
	public int dewPoint = Integer.MIN_VALUE;
	public int cloudCover = -1;
	public int pressure = Integer.MIN_VALUE;
	public int tempLow = Integer.MIN_VALUE;
	public int windGust = -1;
	public int tempCurrent = Integer.MIN_VALUE;
	public int forecastDay = Integer.MIN_VALUE;

	/**
	 * Codes not listed, including negatives, return the clear icon. Codes 0, 1, 2, 23 and 24 have
	 * no return of their own, leave the switch and get the windy icon below. Examples: 30 gives
	 * partly cloudy, 99 gives clear, 23 gives windy.
	 */
	public static int getWeatherIcon(int code)
	{
		switch (code)
		{
		default:
			return R.drawable.weather_icon_clear;
		case 25:
			return R.drawable.weather_icon_cold;
		case 21:
		case 22:
			return R.drawable.weather_icon_smoky;
		case 13:
		case 14:
		case 15:
			return R.drawable.weather_icon_blowing_snow;
		case 42:
			return R.drawable.weather_icon_scattered_showers;
		case 3:
			return R.drawable.weather_icon_scattered_thunderstorms;
		case 4:
			return R.drawable.weather_icon_thunderstorms;
		case 29:
			return R.drawable.weather_icon_partly_cloudy_night;
		case 27:
			return R.drawable.weather_icon_mostly_cloudy_night;
		case 28:
		case 30:
		case 44:
			return R.drawable.weather_icon_partly_cloudy;
		case 26:
			return R.drawable.weather_icon_cloudy;
		case 41:
		case 16:
			return R.drawable.weather_icon_heavy_snow;
		case 43:
			return R.drawable.weather_icon_heavy_snow;
		case 35:
		case 46:
		case 18:
			return R.drawable.weather_icon_mixed_rain_and_snow;
		case 17:
			return R.drawable.weather_icon_hail;
		case 45:
		case 47:
		case 37:
		case 38:
		case 39:
		case 40:
			return R.drawable.weather_icon_thunderstorms;
		case 19:
		case 20:
			return R.drawable.weather_icon_foggy;
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			return R.drawable.weather_icon_drizzle;
		case 10:
		case 11:
		case 12:
			return R.drawable.weather_icon_showers;
		case 31:
		case 32:
		case 33:
		case 34:
		case 36:
			return R.drawable.weather_icon_sunny;
		case 0:
		case 1:
		case 2:
		case 23:
		case 24:
		}
		// Reached only by codes 0, 1, 2, 23 and 24, since every other case returns inside the
		// switch.
		return R.drawable.weather_icon_windy;
	}
}
