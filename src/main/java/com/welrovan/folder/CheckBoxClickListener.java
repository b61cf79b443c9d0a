/*
 * On a preference click, logs it and, if the bound checkbox is checked at that moment, turns the
 * linked option off through SettingsProvider. Returning false lets the preference's default click
 * handling still run.
 */
package com.welrovan.folder;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.ol.launcher.setting.SettingsProvider;

final class CheckBoxClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;
    final CheckBoxPreference checkBox;

    CheckBoxClickListener(LauncherSetting setting, CheckBoxPreference checkBox) {
        this.setting = setting;
        this.checkBox = checkBox;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logClick(preference);

        if (this.checkBox.isChecked()) {
            SettingsProvider.AppSettings.setLinkedOptionEnabled(this.setting, false);
        }
        return false;
    }
}
