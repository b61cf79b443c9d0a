/*
 * Opens AdvanceActivity from the result dialog's goto button with an empty intent, then finishes
 * the dialog.
 */
package com.ol.kkwidget;

import android.content.Intent;
import android.view.View;

import com.battery.activities.AdvanceActivity;

final class DialogClickListener implements View.OnClickListener {
	final ClearAdDialogActivity activity;

	DialogClickListener(ClearAdDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		AdvanceActivity.launch(activity, new Intent());
		activity.finish();
	}
}
