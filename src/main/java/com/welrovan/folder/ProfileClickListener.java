/*
 * Logs the click and opens the opacity dialog for the first opacity preference, passing the
 * settings screen as both leading arguments. False keeps default handling.
 */
package com.welrovan.folder;

import android.preference.Preference;

final class ProfileClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    ProfileClickListener(LauncherSetting setting) {
        this.setting = setting;
    }

    public final boolean onPreferenceClick(Preference preference) {

        LauncherSetting.logClick(preference);
        LauncherSetting.showOpacityDialog(this.setting, this.setting, this.setting.firstOpacityPreference);
        return false;
    }
}
