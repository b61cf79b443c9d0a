/*
 * Worker-thread job that posts a Bundle of parameters through HttpHelper. It passes the response,
 * or null after an IOException, to the callback on the same worker thread.
 */
package com.ol.async;

import android.os.Bundle;

import com.ol.launcher.util.HttpHelper;

import java.io.IOException;

final class PostRequestTask implements Runnable {
    String postUrl;
    Bundle postParams;
    ResponseCallback callback;

    public PostRequestTask(String postUrl, Bundle postParams, ResponseCallback callback) {
        this.postUrl = postUrl;
        this.postParams = postParams;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String result = null;
        try {
            result = HttpHelper.post(postUrl, postParams);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // postParams.toString() is called here, so postParams must be non-null.
        new StringBuilder("Post ").append(postParams.toString()).append(" ").append(result);
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
