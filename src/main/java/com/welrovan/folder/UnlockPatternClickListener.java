/*
 * On a settings click, opens the unlock pattern screen with request code 1102 when
 * SettingsProvider holds a non-empty password. With no saved password, null or empty, it goes
 * straight to setupPattern. Returning false keeps default handling.
 */
package com.welrovan.folder;

import android.preference.Preference;
import android.text.TextUtils;

import com.ol.launcher.locker.UnlockPatternActivity;
import com.ol.launcher.setting.SettingsProvider;

final class UnlockPatternClickListener implements Preference.OnPreferenceClickListener
{
    final LauncherSetting setting;

    UnlockPatternClickListener(final LauncherSetting pSetting) {
        this.setting = pSetting;
    }

    public final boolean onPreferenceClick(final Preference pref) {
        LauncherSetting.logClick(pref);
        if (!TextUtils.isEmpty((CharSequence)SettingsProvider.getPassword(setting))) {
            UnlockPatternActivity.start(this.setting, 1102, null, null);
        }
        else {
            LauncherSetting.setupPattern(this.setting);
        }
        return false;
    }
}
