/*
 * Passes this app's own package name to IntentUtils.openGooglePlay without logging. Returning true
 * marks the click as handled, so default click handling is skipped.
 */
package com.welrovan.folder;

import android.preference.Preference;

import com.ol.launcher.util.IntentUtils;

final class RateAppClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    RateAppClickListener(LauncherSetting setting) {
        this.setting = setting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        IntentUtils.openGooglePlay(this.setting, this.setting.getPackageName());
        return true;
    }
}
