package com.welrovan.folder;

import android.preference.Preference;

final class SettingClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    SettingClickListener(LauncherSetting setting) {
        this.setting = setting;
    }

    /**
     * Reports the click, then passes the screen to access$2600. False keeps default click
     * handling.
     */
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.notifyPreferenceClicked(preference);
        LauncherSetting.access$2600(this.setting);
        return false;
    }
}
