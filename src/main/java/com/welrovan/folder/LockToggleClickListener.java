/*
 * If the lock switch reads checked on click, starts the unlock activity with request code 3101 and
 * sets the switch back to unchecked. If both the lock and pattern switches are unchecked, calls
 * promptUnlock. False keeps default handling.
 */
package com.welrovan.folder;

import android.preference.Preference;

final class LockToggleClickListener implements Preference.OnPreferenceClickListener
{
    final LauncherSetting setting;

    LockToggleClickListener(final LauncherSetting pSetting) {
        this.setting = pSetting;
    }

    public final boolean onPreferenceClick(final Preference pref) {
        LauncherSetting.logClick(pref);
        if (setting.lockToggle.isChecked()) {
            LauncherSetting.startUnlockActivity(setting, 3101);
            setting.lockToggle.setChecked(false);
        } else if (!setting.patternToggle.isChecked()) {
            setting.promptUnlock(setting);
        }
        return false;
    }
}
