/*
 * Keeps the widget's periodic refresh going. When the network is available, each run reposts
 * itself on the widget's handler one hour ahead and starts a fetch for mainView on the shared
 * thread pool; otherwise it reposts itself five minutes ahead without fetching.
 */
package com.ol.kkwidget.weather;

import android.os.AsyncTask;

import com.welrovan.folder.BadgeRenderer;

final class RefreshRunnable implements Runnable {
    final WeatherWidget widget;

    RefreshRunnable(WeatherWidget weatherWidget) {
        this.widget = weatherWidget;
    }

    @Override
    public final void run() {
        if (BadgeRenderer.isNetworkAvailable(widget.context)) {
            this.widget.handler.postDelayed(widget.refreshRunnable, 3600000L);
            new WeatherFetchTask(widget.context, widget.mainView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{null});
        } else {
            this.widget.handler.postDelayed(widget.refreshRunnable, 300000L);
        }
    }
}
