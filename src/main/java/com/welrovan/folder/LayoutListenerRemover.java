/*
 * One-shot layout hook: on the next global layout it runs the stored action and then unregisters
 * itself from the tab host's view tree observer.
 */
package com.welrovan.folder;

import android.view.ViewTreeObserver;

final class LayoutListenerRemover implements ViewTreeObserver.OnGlobalLayoutListener {
    final Launcher launcher;
    final Runnable action;
    final AppsCustomizeTabHost tabHost;

    LayoutListenerRemover(Launcher launcher, Runnable runnable, AppsCustomizeTabHost tabHost) {
        this.launcher = launcher;
        action = runnable;
        this.tabHost = tabHost;
    }

    @Override
    public final void onGlobalLayout() {
        // If the action throws, the exception is dropped and removal is skipped, so the action
        // runs again on a later global layout.
        try {
            action.run();
            tabHost.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } catch (Exception e) {
        }
    }
}
