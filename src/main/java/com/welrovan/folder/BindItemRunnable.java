/*
 * Defers Launcher.bindAppInfo for the one AppInfo captured at construction, so the bind can be
 * posted to run later.
 */
package com.welrovan.folder;

final class BindItemRunnable implements Runnable {
    final Launcher launcher;
    final AppInfo item;

    BindItemRunnable(Launcher launcher, AppInfo appInfo) {
        this.launcher = launcher;
        item = appInfo;
    }

    @Override
    public final void run() {
        launcher.bindAppInfo(item);
    }
}
