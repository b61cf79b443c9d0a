/*
 * Sets the held page child active when run, so activation can be queued as a Runnable.
 */
package com.welrovan.folder;

final class DeferredEnableRunnable implements Runnable {
   final PageChild host;

    DeferredEnableRunnable(PageChild host) {
        this.host = host;
    }

    public final void run() {
        this.host.setActive(true);
    }
}
