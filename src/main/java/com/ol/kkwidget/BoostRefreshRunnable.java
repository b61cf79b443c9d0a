/*
 * Wraps widget.refreshMemoryState() in a Runnable so the refresh can be posted or scheduled.
 */
package com.ol.kkwidget;

final class BoostRefreshRunnable implements Runnable {
    
    final BoostWidget widget;
    
    BoostRefreshRunnable(BoostWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void run() {
        widget.refreshMemoryState();
    }

}
