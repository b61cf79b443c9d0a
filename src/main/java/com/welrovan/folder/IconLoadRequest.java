package com.welrovan.folder;

import android.os.Handler;

/**
 * A pending background icon load of DefaultIcons; cancel() drops it.
 */
public final class IconLoadRequest {
    private final Runnable task;
    private final Handler handler;
    volatile boolean cancelled;

    IconLoadRequest(Runnable task, Handler handler) {
        this.task = task;
        this.handler = handler;
    }

    public void cancel() {
        cancelled = true;
        handler.removeCallbacks(task);
    }
}
