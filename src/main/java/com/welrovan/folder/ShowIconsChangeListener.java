/*
 * On change, sets the ad-prime flag through IntentUtils to the opposite of the preference's
 * current checked state, and accepts the change.
 */
package com.welrovan.folder;

import android.preference.Preference;

import com.ol.launcher.util.IntentUtils;

final class ShowIconsChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting setting;

    ShowIconsChangeListener(LauncherSetting setting) {
        this.setting = setting;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // isChecked still holds the old state inside a change listener, so a box that was
        // unchecked means turning on.
        if (!this.setting.adPrimePreference.isChecked()) {
            IntentUtils.setAdPrime(this.setting, true);
        } else {
            IntentUtils.setAdPrime(this.setting, false);
        }
        return true;
    }
}
