/*
 * Click handler that completes the selection activity in the way its selectMode calls for.
 */
package com.welrovan.folder;

import android.view.View;

final class AppsSelectOkListener implements android.view.View.OnClickListener {

    final AppsSelectActivity activity;

    AppsSelectOkListener(AppsSelectActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(View view) {
        // Mode 202 calls finishSelection and 201 calls finishGroupSelection; any other mode makes
        // the click do nothing.
        switch(activity.selectMode) {
        default:
            break;

        case 202:
            activity.finishSelection();
            break;

        case 201:
            activity.finishGroupSelection();
            break;
        }
        
    }
}
