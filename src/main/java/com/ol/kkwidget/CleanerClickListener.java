/*
 * Starts a CleanupTask on tap unless the widget's cleaning flag shows that a run is already in
 * progress.
 */
package com.ol.kkwidget;

import android.view.View;

final class CleanerClickListener implements View.OnClickListener {
	final CleanerWidget widget;

	CleanerClickListener(CleanerWidget widget) {
		this.widget = widget;
	}

	@Override
	public final void onClick(final View view) {
		if (!widget.cleaning)
			new CleanupTask(widget).execute();
	}
}
