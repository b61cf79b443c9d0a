package com.welrovan.folder;

import android.preference.Preference;

/**
 * Opens the drawer icon scale dialog.
 */
final class DrawerIconScaleClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    DrawerIconScaleClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logClick(preference);
        DrawerPrefActivity.showIconScaleDialog(activity, activity, preference);
        return true;
    }
}
