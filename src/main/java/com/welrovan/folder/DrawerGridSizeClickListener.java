package com.welrovan.folder;

import android.preference.Preference;

/**
 * Opens the portrait drawer grid dialog.
 */
final class DrawerGridSizeClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    DrawerGridSizeClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logClick(preference);
        DrawerPrefActivity.showGridSizeDialog(activity, activity);
        return true;
    }
}
