/*
 * Fetches the weather for a place on a LocationSearchTask. When a listener is still alive, it
 * parses the returned XML, stores the raw XML and the fetch time in the widget_weather_preference
 * store, and hands the parsed WeatherInfo to the listener. setListener must come before the answer
 * arrives, or the result is dropped.
 */
package com.yahoo.weather;

import android.content.Context;
import android.content.SharedPreferences;

import com.ol.kkwidget.weather.LocationSearchTask;
import com.ol.kkwidget.weather.ResultCallback;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xmlpull.v1.XmlPullParserException;

public final class WeatherLoader implements ResultCallback {
	/**
	 * Weak so that the loader does not keep its listener alive; once the listener is collected,
	 * results are dropped.
	 */
	private WeakReference listenerRef;

	private Context context;

	public WeatherLoader(Context context) {
		this.context = context;
	}

	/**
	 * The returned editor writes nothing until commit or apply is called.
	 */
	public static SharedPreferences.Editor getPreferencesEditor(Context context) {
		return context
				.getSharedPreferences("widget_weather_preference", Context.MODE_PRIVATE).edit();
	}

	/**
	 * Creates a new task for each call, so overlapping loads each report back through onResult.
	 */
	public final void loadWeather(YahooWeatherApiHandler.MyPlace place) {
		String url = YahooWeatherApiHandler.buildWeatherUrl(place);
		LocationSearchTask task = new LocationSearchTask();
		task.setCallback(this);
		task.execute(new String[] { url });
	}

	public final void setListener(WeatherListener listener) {
		this.listenerRef = new WeakReference(listener);
	}

	@Override
	public final void onResult(String forecastXml) {
		// With no listener, or a collected one, nothing is parsed, stored or delivered.
		if (this.listenerRef != null
				&& this.listenerRef.get() != null) {
			try {
				// Parsing comes first, so bad XML stops before anything is saved.
				WeatherInfo info = YahooWeatherApiHandler
						.parseWeatherXml(forecastXml);
				SharedPreferences.Editor editor = getPreferencesEditor(this.context);
				// Twelve-hour time with a leading space in the default locale, for example " 03:07
				// PM".
				String time = new SimpleDateFormat(" hh:mm a").format(new Date());
				WidgetWeatherActivity.saveForecast(forecastXml, editor);
				WidgetWeatherActivity.saveTime(time, editor);
				((WeatherListener) this.listenerRef.get())
						.onForecastLoaded(info);
			} catch (XmlPullParserException xmle) {
				xmle.printStackTrace();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}

		}
	}

	/** As on a parse error, nothing is stored and the listener is not called. */
	@Override
	public final void onError(IOException error) {
		error.printStackTrace();
	}
}
