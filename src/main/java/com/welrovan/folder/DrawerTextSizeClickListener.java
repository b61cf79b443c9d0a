package com.welrovan.folder;

import android.preference.Preference;

/**
 * Opens the drawer label size dialog.
 */
final class DrawerTextSizeClickListener implements Preference.OnPreferenceClickListener {
    final DrawerPrefActivity activity;

    DrawerTextSizeClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logClick(preference);
        DrawerPrefActivity.showTextSizeDialog(activity, activity);
        return true;
    }
}
