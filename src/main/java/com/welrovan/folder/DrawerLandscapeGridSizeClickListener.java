package com.welrovan.folder;

import android.preference.Preference;

/**
 * Opens the landscape drawer grid dialog.
 */
final class DrawerLandscapeGridSizeClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    DrawerLandscapeGridSizeClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logClick(preference);
        DrawerPrefActivity.showLandscapeGridSizeDialog(activity, activity);
        return true;
    }
}
