package com.ol.switchwidget.util;

/**
 * UI-thread half of a timer step of GridScrollTask: scrolls the grid by what the step added.
 */
final class GridScrollRunnable implements Runnable {
    final GridScrollTask task;

    GridScrollRunnable(GridScrollTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.gridView.applyScroll();
    }
}
