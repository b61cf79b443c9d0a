package com.welrovan.folder;

import android.view.View;

final class AppsSelectCancelListener implements android.view.View.OnClickListener {

    final AppsSelectActivity activity;

    AppsSelectCancelListener(AppsSelectActivity appsselectactivity) {
        activity = appsselectactivity;
    }

    @Override
	public final void onClick(View view) {
        // 0 is RESULT_CANCELED, so the caller sees the selection as cancelled.
        activity.setResult(0);
        activity.finish();
    }
}
