/*
 * Finishes the result dialog when its five-second Timer fires; it runs on the Timer's thread.
 */
package com.ol.kkwidget;

import java.util.TimerTask;

final class DismissTimerTask extends TimerTask {
	final ClearAdDialogActivity activity;

	DismissTimerTask(ClearAdDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.finish();
	}
}
