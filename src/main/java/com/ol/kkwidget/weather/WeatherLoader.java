/*
 * Searches places for one query in the background through WeatherApi.searchPlaces and caches the
 * last list. onStartLoading delivers a cached list at once and loads only when nothing is cached
 * or the content changed. A list reaches the callbacks only while the loader is started, but it is
 * cached either way.
 */
package com.ol.kkwidget.weather;

import android.content.AsyncTaskLoader;
import android.content.Context;

import java.util.List;

final class WeatherLoader
  extends AsyncTaskLoader
{
  private List results;
  private String query;

  public WeatherLoader(String query, Context context)
  {
    super(context);
    this.query = query;
  }

  private void deliverCachedResult(List list)
  {
    this.results = list;
    if (isStarted()) {
      super.deliverResult(list);
    }
  }

  @Override
  public final void deliverResult(Object data)
  {
    deliverCachedResult((List)data);
  }

  @Override
  public final Object loadInBackground()
  {
    return WeatherApi.searchPlaces(this.query);
  }

  @Override
  protected final void onReset()
  {
    super.onReset();
    // Reset cancels any running load; the cached list is kept.
    onStopLoading();
  }

  @Override
  protected final void onStartLoading()
  {
    if (this.results != null) {
      deliverCachedResult(this.results);
    }
    if ((takeContentChanged()) || (this.results == null)) {
      forceLoad();
    }
  }

  @Override
  protected final void onStopLoading()
  {
    cancelLoad();
  }
}
