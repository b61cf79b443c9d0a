package com.welrovan.folder;

import android.preference.Preference;

final class ResetLayoutClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    ResetLayoutClickListener(LauncherSetting setting) {
        this.setting = setting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logClick(preference);
        // Reports the click and hands the screen to resetLayout as both arguments. False keeps
        // default handling.
        LauncherSetting.resetLayout(this.setting, this.setting);
        return false;
    }
}
