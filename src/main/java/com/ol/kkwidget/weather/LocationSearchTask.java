/*
 * Implements the AsyncTask steps. doInBackground fetches only the first URL, and fetchSafely
 * returns either the body string or the caught exception as one result object. onPostExecute, on
 * the main thread, then sends a string to onResult and an IOException, wrapped, to onError. Any
 * other exception reaches neither method. setCallback must be called before the task finishes, or
 * the result goes nowhere.
 */
package com.ol.kkwidget.weather;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Fetches one URL as text in the background and passes the body, or the failure to read it, to a
 * weakly held callback.
 */
public final class LocationSearchTask extends AsyncTask
{
	private int responseCode;
	/**
	 * Weakly held, so the task does not keep the callback alive; if it is collected first, the
	 * result is dropped.
	 */
	private WeakReference listenerRef;
	private int errorCode = -1;

	private Object fetchSafely(String[] urls)
	{
		Object result;
		try
		{
			result = fetchUrl(urls[0]);
		}
		catch (Exception e)
		{
			result = e;
		}
		return result;
	}

	private static String readStream(InputStream stream)
			throws IOException
	{
		// The body is decoded as UTF-8 whatever charset the response declares.
		InputStreamReader streamReader = new InputStreamReader(stream, "UTF-8");
		BufferedReader reader = new BufferedReader(streamReader);
		StringBuilder builder = new StringBuilder();
		for (;;)
		{
			String line = reader.readLine();
			if (line == null) {
				break;
			}
			// readLine strips line breaks, so the lines are joined with no separator.
			builder.append(line);
		}
		return builder.toString();
	}

	private String fetchUrl(String url)
			throws IOException
	{
		InputStream stream = null;
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Both timeouts are 10 seconds; hitting one throws an IOException that becomes the
			// result.
			connection.setReadTimeout(10000);
			connection.setConnectTimeout(10000);
			connection.setRequestMethod("GET");
			connection.setDoInput(true);
			// Sends only the language code, e.g. "en" for an en_US default locale.
			connection.setRequestProperty("Accept-Language", Locale.getDefault().getLanguage());
			connection.connect();
			this.responseCode = connection.getResponseCode();
			// HttpURLConnection throws an IOException here for error statuses, so those come back
			// as errors, not bodies.
			stream = connection.getInputStream();
			return readStream(stream);
		}
		finally
		{
			if (stream != null) {
				stream.close();
			}
		}
	}

	public final void setCallback(ResultCallback callback)
	{
		this.listenerRef = new WeakReference(callback);
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		return fetchSafely((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		if ((this.listenerRef != null) && (this.listenerRef.get() != null))
		{
			if (result instanceof String) {
				((ResultCallback) this.listenerRef.get()).onResult((String) result);
			} else if (result instanceof IOException) {
				((ResultCallback) this.listenerRef.get()).onError(new IOException("Unable to retrieve web page. URL may be invalid.", (IOException) result));
			}
		}
	}
}
