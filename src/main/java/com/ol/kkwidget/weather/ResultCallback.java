package com.ol.kkwidget.weather;

public interface ResultCallback
{
  /**
   * Receives the response body on the main thread after a successful fetch.
   */
  public abstract void onResult(String body);
}
