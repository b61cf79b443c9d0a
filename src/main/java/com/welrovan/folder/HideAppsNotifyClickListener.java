package com.welrovan.folder;

import android.view.View;
import android.widget.Toast;

import com.welrovan.ol.R;

/**
 * Tells that hidden apps stay out of the drawer and the search but keep running and notifying.
 */
final class HideAppsNotifyClickListener implements View.OnClickListener {
    final HideAppsShowActivity activity;

    HideAppsNotifyClickListener(HideAppsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, R.string.hide_apps_notify_message, Toast.LENGTH_LONG).show();
    }
}
