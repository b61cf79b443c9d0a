/*
 * Click handler that closes the selection activity with RESULT_CANCELED.
 */
package com.welrovan.folder;

import android.app.Activity;
import android.view.View;

final class AppsSelectCancelListener implements android.view.View.OnClickListener {

    final AppsSelectActivity activity;

    AppsSelectCancelListener(AppsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onClick(View view) {
        // The caller sees the selection as cancelled.
        activity.setResult(Activity.RESULT_CANCELED);
        // setResult has to run before finish, because the result is delivered when the activity
        // finishes.
        activity.finish();
    }
}
