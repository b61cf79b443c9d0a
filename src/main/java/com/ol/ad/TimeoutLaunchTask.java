package com.ol.ad;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.TimerTask;

/**
 * Timer fallback for a redirect task. It closes the dialog and launches the offer directly if the
 * task is still running.
 */
final class TimeoutLaunchTask extends TimerTask {
    final RedirectTask asyncTask;
    final ProgressDialog progressDialog;
    final Context context;
    final String packageName;
    final String title;

    TimeoutLaunchTask(RedirectTask task, ProgressDialog dialog, Context context1, String pkg, String appTitle) {
        asyncTask = task;
        progressDialog = dialog;
        context = context1;
        packageName = pkg;
        title = appTitle;
    }

    // When the task is still running at timeout, stop it and launch directly.
    @Override
    final public void run() {
        // A task cancelled earlier, for example through CancelListener, suppresses the launch.
        if (!asyncTask.isCancelled()) {
            progressDialog.dismiss();
            asyncTask.cancel(true);
            AdAppRecommendActivity.launchOffer(context, packageName, title);
        }
    }
}
