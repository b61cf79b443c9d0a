package com.welrovan.folder;

import android.view.View;
import android.widget.Toast;

import com.welrovan.ol.R;

/**
 * Tells how to hide apps and how to open them from here.
 */
final class HideAppsTipClickListener implements View.OnClickListener {
    final HideAppsShowActivity activity;

    HideAppsTipClickListener(HideAppsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, R.string.hide_apps_tip_message, Toast.LENGTH_LONG).show();
    }
}
