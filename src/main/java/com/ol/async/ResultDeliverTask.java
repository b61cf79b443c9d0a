/*
 * Main-thread runnable posted by FetchAdTask that hands the resolved result to that task's
 * callback, and skips the call when there is none.
 */
package com.ol.async;

final class ResultDeliverTask implements Runnable {
    final FetchAdTask owner;
    final String result;

    ResultDeliverTask(FetchAdTask fetchAdTask, String url) {
        owner = fetchAdTask;
        result = url;
    }

    @Override
    public final void run() {
        if (owner.callback != null) {
            owner.callback.onResult(result);
        }
    }
}
