/*
 * Holds one AppInfo and, when run, hands it to Launcher.bindAppInfo, the same as BindItemRunnable
 * does.
 */
package com.welrovan.folder;

final class BindItemRunnable2 implements Runnable {
    final Launcher launcher;
    final AppInfo item;

    BindItemRunnable2(Launcher launcher, AppInfo appInfo) {
        this.launcher = launcher;
        item = appInfo;
    }

    @Override
    public final void run() {
        launcher.bindAppInfo(item);
    }
}
