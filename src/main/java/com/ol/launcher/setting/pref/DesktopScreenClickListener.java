/*
 * Logs a click on a desktop screen entry and hands it to the activity's static screen handler.
 */
package com.ol.launcher.setting.pref;

import android.preference.Preference;

import com.welrovan.folder.LauncherSetting;

final class DesktopScreenClickListener implements Preference.OnPreferenceClickListener {
    final DesktopScreenManagementPrefActivity activity;

    DesktopScreenClickListener(DesktopScreenManagementPrefActivity activity) {
        this.activity = activity;
    }

    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logClick(preference);
        DesktopScreenManagementPrefActivity.handleScreenPreferenceClick(this.activity);
        // Returning true marks the click handled, so no tree-click handling or intent launch
        // follows.
        return true;
    }
}
