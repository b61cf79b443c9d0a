/*
 * Rate button in the rate dialog: hands off to IntentUtils.rateApp to rate the app, then dismisses
 * the dialog.
 */
package com.ol.launcher.setting.sub;

import android.content.Context;
import android.view.View;

import com.ol.launcher.dialog.DialogBuilder;
import com.ol.launcher.util.IntentUtils;

final class RateDialogClickListener implements View.OnClickListener {
	final FootMenuPreference copy;
	final Context context;
	final DialogBuilder dialog;

	RateDialogClickListener(FootMenuPreference footMenuPreference,
			Context context, DialogBuilder dialog) {
		copy = footMenuPreference;
		this.context = context;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		IntentUtils.rateApp(context);
		dialog.dismiss();
	}
}
