package com.welrovan.folder;

import android.preference.Preference;

final class SettingClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    SettingClickListener(LauncherSetting setting) {
        this.setting = setting;
    }

    /**
     * Reports the click, then passes the screen to openDrawerSettings. False keeps default click
     * handling.
     */
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logClick(preference);
        LauncherSetting.openDrawerSettings(this.setting);
        return false;
    }
}
