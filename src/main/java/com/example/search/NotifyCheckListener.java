package com.example.search;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * Stores the notification toolbar choice of the check box under the settings' key and tells the
 * toolbar service to show (100) or hide (101) the toolbar.
 */
final class NotifyCheckListener implements View.OnClickListener {
    private final SearchActivity activity;

    NotifyCheckListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean on = activity.notifyCheckBox.isChecked();
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("pref_enable_notification_toolbar", on).commit();
        activity.startService(new Intent("com.ol.launcher.ACTION_NOTIFICATION_TOOLBAR")
                .setPackage(activity.getPackageName()).putExtra("extra_tools_notify_operation", on ? 100 : 101));
    }
}
