/*
 * Handler bound to the main looper that runs the Runnable carried in msg.obj when msg.what is 1
 * and ignores other codes.
 */
package com.ol.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MainThreadHandler extends Handler {
    public MainThreadHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public final void handleMessage(Message msg) {
        Runnable task = (Runnable) msg.obj;
        switch (msg.what) {
            case 1:
                task.run();
                break;
        }
    }
}
