package com.ol.kkwidget.weather;

import java.io.IOException;

public interface ResultCallback
{
  /**
   * Receives the response body on the main thread after a successful fetch.
   */
  public abstract void onResult(String body);

  /**
   * Receives, on the main thread, the failure of a fetch that got no body.
   */
  public abstract void onError(IOException error);
}
