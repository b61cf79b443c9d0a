package com.example.search.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches the content server's answers: a GET in the background with the entries of the
 * parameters as the query, whose body or failure goes to the callback on the main thread.
 */
public final class HttpHelper {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2);

    /** Hears the answer of one fetch, on the main thread. */
    public interface Callback {
        void onResponse(String body);

        void onFailure(IOException e);
    }

    private HttpHelper() {
    }

    public static void fetch(Context context, final Callback callback, String url, Bundle params) throws IOException {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (String key : params.keySet()) {
                builder.appendQueryParameter(key, String.valueOf(params.get(key)));
            }
        }
        final String address = builder.build().toString();
        final Handler main = new Handler(Looper.getMainLooper());
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = com.ol.launcher.util.HttpHelper.get(address, null);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        });
    }
}
