package com.welrovan.folder;

import android.preference.Preference;

import com.ol.launcher.setting.SettingsProvider;

final class ExitClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    ExitClickListener(LauncherSetting setting) {
        this.setting = setting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logClick(preference);
        // The close request is stored before finish(), so it is already saved when the screen goes
        // away.
        SettingsProvider.AppSettings.setCloseRequested(this.setting, true);
        this.setting.finish();
        return false;
    }
}
