/*
 * Stops the rate dialog's star animation when the dialog closes, by removing the runnable's
 * pending posts, which would otherwise keep reposting themselves on the handler.
 */
package com.ol.launcher.setting.sub;

import android.content.DialogInterface;
import android.os.Handler;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
	final FootMenuPreference copy;
	final Handler handler;
	final Runnable runnable;

	DialogDismissListener(FootMenuPreference footMenuPreference,
			Handler handler, Runnable runnable) {
		copy = footMenuPreference;
		this.handler = handler;
		this.runnable = runnable;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		handler.removeCallbacks(runnable);
	}
}
