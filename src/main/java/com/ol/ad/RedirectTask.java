package com.ol.ad;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.charging.model.MobiOfferService;

import java.util.Timer;

/**
 * Follows an offer's click URL to its store page off the UI thread and opens it; without one it
 * opens the offer's store page directly. The progress dialog and the timeout end with it.
 */
final class RedirectTask extends AsyncTask<String, Void, String> {
    private final Context context;
    private final ProgressDialog dialog;
    private final Timer timer;
    private final String packageName;
    private final String title;

    RedirectTask(Context context, ProgressDialog dialog, Timer timer, String packageName, String title) {
        this.context = context;
        this.dialog = dialog;
        this.timer = timer;
        this.packageName = packageName;
        this.title = title;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            return RedirectResolver.resolveUrl(urls[0], MobiOfferService.getUserAgent(context));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String url) {
        timer.cancel();
        dialog.dismiss();
        if (url == null) {
            AdAppRecommendActivity.launchOffer(context, packageName, title);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
