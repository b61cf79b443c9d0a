/*
 * Worker-thread job that resolves an ad address through RedirectResolver. It then posts the
 * result, wrapped in a ResultDeliverTask, to the main-thread handler so the callback runs on the
 * UI thread. Any exception leaves the result null, and that null is still delivered.
 */
package com.ol.async;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ol.ad.RedirectResolver;

final class FetchAdTask implements Runnable {
    final String adType;
    final String adParam;
    final Context appContext;
    final ResponseCallback callback;

    public FetchAdTask(String adType, String adParam, Context context, ResponseCallback callback) {
        this.adType = adType;
        this.adParam = adParam;
        // Keeps only the application context, so a queued task does not hold an Activity alive.
        this.appContext = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    public final void run() {
        String result = null;
        try {
            System.currentTimeMillis();
            result = RedirectResolver.resolveUrlWithFallback(adType, adParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Deliver the result on the main thread
        Handler handler = AsyncHttp.getMainHandler();
        Message message = new Message();
        message.obj = new ResultDeliverTask(this, result);
        // MainThreadHandler runs msg.obj only when what is 1, so this code must match it.
        message.what = 1;
        handler.sendMessage(message);
    }
}
