/*
 * Moves the workspace to the stored page, then posts the stored action on the workspace after
 * Launcher.actionDelay. Without a workspace nothing happens and the action is never posted.
 */
package com.welrovan.folder;

final class DelayedPostRunnable implements Runnable {
    final Launcher launcher;
    final int page;
    final Runnable action;

    DelayedPostRunnable(Launcher launcher, int page, Runnable action) {
        this.launcher = launcher;
        this.page = page;
        this.action = action;
    }

    @Override
    public final void run() {
        if (launcher.workspace != null) {
            this.launcher.workspace.moveToPage(page);
            launcher.workspace.postDelayed(action, Launcher.actionDelay);
        }
    }
}
