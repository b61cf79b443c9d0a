/*
 * Starts one MemoryCleanTask per tap on the boost widget, ignoring further taps while the widget's
 * busy flag is set; showResultDialog clears that flag.
 */
package com.ol.kkwidget;

import android.os.AsyncTask;
import android.view.View;

final class BoostClickListener implements View.OnClickListener {
	final BoostWidget widget;

	BoostClickListener(final BoostWidget widget) {
		this.widget = widget;
	}

	@Override
	public final void onClick(final View view) {
		if (!this.widget.busy) {
			this.widget.busy = true;
			final MemoryCleanTask task = new MemoryCleanTask(this.widget);
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
}
