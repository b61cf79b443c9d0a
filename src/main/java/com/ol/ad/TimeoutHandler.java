package com.ol.ad;

import android.os.Handler;
import android.os.Message;

/**
 * Timeout for a native ad load. It resets a load still pending so getNativeAd can start another
 * one.
 */
final class TimeoutHandler extends Handler {
    final FbAdManager manager;

    TimeoutHandler(FbAdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            default:
                break;
            case 1001: {
                // A load that is still pending is reset so it can be retried.
                if (manager.state == AdLoadState.LOADING) {
                    manager.state = AdLoadState.IDLE;
                }
                break;
            }
        }
    }
}
