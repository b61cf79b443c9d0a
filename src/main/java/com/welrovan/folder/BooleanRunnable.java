/*
 * Defers Launcher.updateState, passing the flag fixed at construction through unchanged when the
 * runnable is run.
 */
package com.welrovan.folder;

final class BooleanRunnable implements Runnable {
    final Launcher launcher;
    final boolean flag;

    BooleanRunnable(Launcher launcher, boolean animate) {
        this.launcher = launcher;
        flag = animate;
    }

    @Override
    public final void run() {
        launcher.updateState(flag);
    }
}
