/*
 * Logs the click and, if the swipe-down preference is checked, shows the swipe-down dialog and
 * unchecks the box at once. False lets default click handling proceed.
 */
package com.welrovan.folder;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class CheckBoxResetClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    CheckBoxResetClickListener(LauncherSetting setting) {
        this.setting = setting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logClick(preference);
        if (this.setting.swipeDownPreference.isChecked()) {
            LauncherSetting.showSwipeDownDialog(this.setting, (CheckBoxPreference) this.setting.swipeDownPreference);
            // Unchecked right after the dialog is shown, so the box stays off unless something
            // later checks it again.
            this.setting.swipeDownPreference.setChecked(false);
        }
        return false;
    }
}
