/*
 * Runs the delayed search: when its message arrives it puts the chooser's current query in a
 * bundle and restarts loader 0 with the chooser as callbacks.
 */
package com.ol.kkwidget.weather;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class SearchHandler
  extends Handler
{
  final LocationChooserDialog chooser;

  SearchHandler(LocationChooserDialog chooser)
  {
    super();
    this.chooser = chooser;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    Bundle bundle = new Bundle();
    bundle.putString("query", this.chooser.query);
    try
    {
      // Restarting drops any earlier load for id 0; any exception, such as the fragment no longer
      // being attached, is swallowed and the search is skipped.
      this.chooser.getLoaderManager().restartLoader(0, bundle, this.chooser);
      return;
    }
    catch (Exception e) {}
  }
}
