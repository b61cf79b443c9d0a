/*
 * Logs the click and, when the notification preference is not checked, disables the notification
 * accessibility service, dropping any exception it throws. False keeps default click handling.
 */
package com.welrovan.folder;

import android.preference.Preference;

import com.ol.accessibility.NotificationAccessibilityService;

final class NotificationServiceEnableListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    NotificationServiceEnableListener(LauncherSetting setting) {
        this.setting = setting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logClick(preference);
        if (!this.setting.notificationPreference.isChecked()) {
            try {
                NotificationAccessibilityService.disable(this.setting);
            } catch (Exception localException) {
            }
        }

        return false;
    }
}
