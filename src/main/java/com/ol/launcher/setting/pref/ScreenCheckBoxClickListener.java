package com.ol.launcher.setting.pref;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.ol.launcher.setting.SettingsProvider.AppSettings;
import com.welrovan.folder.LauncherSetting;

final class ScreenCheckBoxClickListener implements Preference.OnPreferenceClickListener {
    final DesktopScreenManagementPrefActivity activity;
    final CheckBoxPreference checkBoxPref;

    ScreenCheckBoxClickListener(DesktopScreenManagementPrefActivity activity, CheckBoxPreference checkBoxPref) {
        this.activity = activity;
        this.checkBoxPref = checkBoxPref;
    }

    /**
     * A checkbox has already toggled when its click listener runs, so checked means just turned
     * on. In that case the screen option is switched off, and its box shows it. Unchecking changes nothing stored.
     */
    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logClick(preference);
        if (this.checkBoxPref.isChecked()) {
            AppSettings.setScreenOptionEnabled(activity, false);
            ((CheckBoxPreference) activity.findPreference("pref_screen_option")).setChecked(false);
        }
        return true;
    }
}
