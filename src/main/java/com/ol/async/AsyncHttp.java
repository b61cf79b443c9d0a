/*
 * Static entry point that hands network and ad-lookup jobs to the shared TaskExecutor pool. It
 * also lazily creates one main-looper Handler that worker tasks use to post results back to the UI
 * thread. Each public method only wraps its arguments in a Runnable and returns at once, so the
 * work and any callback happen later on other threads.
 */
package com.ol.async;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public final class AsyncHttp {
    public static String TAG = "AsynHttpRequest";
    private static Handler mainHandler;

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new MainThreadHandler();
        }
        return mainHandler;
    }

    public static void sendRequest(int method, Map params, Context context, ResponseCallback callback, URL url, boolean allowCache, int retryTimes, boolean allowRetry) {
        TaskExecutor.execute(new HttpRequestTask(method, params, context, callback, url, allowCache, retryTimes, allowRetry));
    }

    /**
     * The URL is parsed before anything is queued, so a malformed string throws here and no
     * request runs.
     */
    public static void get(Context context, String url) throws MalformedURLException {
        sendRequest(2, null, context, null, new URL(url), false, 0, true);
    }

    public static void post(String postUrl, Bundle postParams, ResponseCallback postCallback) {
        TaskExecutor.execute(new PostRequestTask(postUrl, postParams, postCallback));
    }

    public static void fetchAsync(String adType, String adParam, Context context, ResponseCallback callback) {
        TaskExecutor.execute(new FetchAdTask(adType, adParam, context, callback));
    }
}
