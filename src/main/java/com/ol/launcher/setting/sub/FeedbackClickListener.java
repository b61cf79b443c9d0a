/*
 * Feedback button in the rate dialog: opens an email whose subject includes the app's version name
 * and whose body is built by FeedbackUtils, then dismisses the dialog.
 */
package com.ol.launcher.setting.sub;

import android.content.Context;
import android.view.View;

import com.welrovan.ol.R;
import com.ol.launcher.dialog.DialogBuilder;
import com.ol.launcher.util.FeedbackUtils;
import com.ol.launcher.util.IntentUtils;

final class FeedbackClickListener implements View.OnClickListener {
	final FootMenuPreference copy;
	final Context context;
	final DialogBuilder dialog;

	FeedbackClickListener(FootMenuPreference footMenuPreference,
			Context context, DialogBuilder dialog) {
		copy = footMenuPreference;
		this.context = context;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		IntentUtils.sendEmail(context, "support@mail.example"
				, context.getString(R.string.email_feedback_title, 
						IntentUtils.getVersionName(context))
				, FeedbackUtils.getFeedbackContent(context));
		// The dialog closes right after the email request is handed off.
		dialog.dismiss();
	}
}
