package com.yahoo.weather;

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
 * Downloads one URL off the main thread and hands the body, with the request id, to a
 * PageLoadListener on the main thread.
 */
public final class PageFetchTask extends AsyncTask {

  /**
   * Held weakly so a pending download does not keep the listener alive. A collected listener gets
   * no callback.
   */
  private WeakReference listener;

  // passed back to the listener together with the page contents
  private int requestId = -1;

  /**
   * Reponse code
   */
  private int responseCode;
    
  /**
   * Sets the request id to 104
   */
  public final void setDefaultRequestId() {
    this.requestId = 104;
  }

  /*
   * Registers the listener that will be notified when the page is loaded.
   */
  public final void setListener(PageLoadListener listener) {
      this.listener = new WeakReference(listener);
  }


  /**
   * Only the first parameter is fetched. An IOException is returned as the result, not thrown, so
   * onPostExecute can tell it apart from a page.
   */
  private Object fetchPage(final String... params) {
    try {
      return downloadPage(params[0]);
    } catch (IOException e) {
      return e;
    }
  }

  /**
   * 读取流中的数据
   * @param stream input stream
   * @throws IOException IO exception
   */
  private static String readStream(InputStream stream) throws IOException {
    InputStreamReader    is = new InputStreamReader(stream, "UTF-8");  
    BufferedReader     bufferedReader=new BufferedReader(is);  
    StringBuilder       builder=new StringBuilder();  
    String          result="";  
    // readLine drops line breaks, so "a\nb" comes back as "ab".
    while ((result=bufferedReader.readLine())!=null){  
        builder.append(result);  
    }  
    return builder.toString();
  }


  /**
   * Given a URL, we return a String representation of the page contents.
   *
   * @param myurl
   * @return the page contents
   * @throws java.io.IOException
   */
  private String downloadPage(final String myurl) throws IOException {

    InputStream is = null;

    try {
      final URL url = new URL(myurl);
      final HttpURLConnection conn =
              (HttpURLConnection) url.openConnection();

      // If either 10-second limit is exceeded, an IOException is raised and becomes the task
      // result.
      conn.setReadTimeout(10000 /* milliseconds */);
      conn.setConnectTimeout(10000 /* milliseconds */);
      conn.setRequestMethod("GET");
      conn.setDoInput(true);
      conn.setRequestProperty("Accept-Language", Locale.getDefault().getLanguage());
      // Starts the query
      conn.connect();
      // The status is stored but not checked here. For a status of 400 or above, getInputStream
      // throws an IOException instead.
      responseCode = conn.getResponseCode();
      is = conn.getInputStream();

      // Convert the InputStream into a string
      return readStream(is);

      // Makes sure that the InputStream is closed after the app is
      // finished using it.
    } finally {
      if (is != null) {
        is.close();
      }
    }
  }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchPage((String[])params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Only a String result reaches the listener. A failed download produces no callback.
        if (listener != null && listener.get() != null) {
            if (result instanceof String) {
                ((PageLoadListener) listener.get()).onPageLoaded((String) result,requestId);
            }
        }
    }

}
