package com.welrovan.folder;

/**
 * A step of a CallbackTask: the work in the background, or what follows on the main thread.
 */
interface TaskCallback {
    void run(CallbackTask task, PageLoadData data);
}
