package com.ol.kkwidget.weather;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class SearchHandler
  extends Handler
{
  final LocationChooserDialog chooser;

  SearchHandler(LocationChooserDialog paramChooser)
  {
    super();
    this.chooser = paramChooser;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    Bundle bundle = new Bundle();
    bundle.putString("query", this.chooser.query);
    try
    {
      // Restarting loader 0 drops the previous search. Exceptions, such as from a detached
      // fragment, are swallowed.
      this.chooser.getLoaderManager().restartLoader(0, bundle, this.chooser);
      return;
    }
    catch (Exception localException) {}
  }
}
