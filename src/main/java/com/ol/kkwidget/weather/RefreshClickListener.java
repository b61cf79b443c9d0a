/*
 * On a tap, starts a WeatherFetchTask bound to the main view if BadgeRenderer reports the network
 * available; otherwise it shows a long toast and fetches nothing.
 */
package com.ol.kkwidget.weather;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.welrovan.ol.R;
import com.welrovan.folder.BadgeRenderer;

final class RefreshClickListener
  implements View.OnClickListener
{
  final MainView mainView;

  RefreshClickListener(MainView mainView)
  {
    this.mainView = mainView;
  }

  @Override
  public final void onClick(View v)
  {
    if (BadgeRenderer.isNetworkAvailable(this.mainView.hostContext))
    {
      // The thread-pool executor lets this fetch run alongside other AsyncTasks instead of waiting
      // on the serial default executor.
      new WeatherFetchTask(this.mainView.hostContext, this.mainView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[] { null });
      return;
    }
    Toast.makeText(this.mainView.hostContext, this.mainView.getResources().getString(R.string.weather_netwwork_unable), Toast.LENGTH_LONG).show();
  }
}
