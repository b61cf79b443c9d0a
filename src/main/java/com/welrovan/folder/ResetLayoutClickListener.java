package com.welrovan.folder;

import android.preference.Preference;

final class ResetLayoutClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    ResetLayoutClickListener(LauncherSetting setting) {
        this.setting = setting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.notifyPreferenceClicked(preference);
        // Reports the click and hands the screen to access$4600 as both arguments. False keeps
        // default handling.
        LauncherSetting.access$4600(this.setting, this.setting);
        return false;
    }
}
