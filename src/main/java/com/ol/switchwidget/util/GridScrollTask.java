package com.ol.switchwidget.util;

import java.util.TimerTask;

/**
 * Timer step for the grid: while the grid's flag is set, advances it and posts a follow-up on its handler.
 */
final class GridScrollTask extends TimerTask {
	final DraggableGridView gridView;

	GridScrollTask(DraggableGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public final void run() {
		// Runs on the timer thread. Once isScrolling is cleared, a tick does nothing and posts
		// nothing.
		if (gridView.isScrolling) {
			gridView.scrollStep();
			gridView.handler.post(new GridScrollRunnable(this));
		}
	}
}
