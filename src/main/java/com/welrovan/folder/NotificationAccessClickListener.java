/*
 * Click handler for the show-notification checkbox. If it is checked while the notification
 * accessibility service is not enabled, a dialog asks first; its yes button opens accessibility
 * settings, and the box is unchecked. If it is unchecked, the service is disabled.
 */
package com.welrovan.folder;

import android.preference.Preference;

import com.ol.launcher.dialog.DialogBuilder;
import com.ol.launcher.util.AccessibilityUtil;
import com.welrovan.ol.R;
import com.ol.accessibility.NotificationAccessibilityService;

final class NotificationAccessClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    NotificationAccessClickListener(LauncherSetting setting) {
        this.setting = setting;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logClick(preference);
        if (this.setting.showNotificationPreference.isChecked()) {
            // The service is named as this app's package, "/", then the service class name.
            if (!AccessibilityUtil.isAccessibilityServiceEnabled(this.setting, this.setting.getPackageName() + "/com.ol.accessibility.NotificationAccessibilityService")) {
                LauncherSetting setting = this.setting;
                DialogBuilder dialog = new DialogBuilder(setting);
                dialog
                        .setTitle(R.string.pref_desktop_show_notification_title)
                        .setMessage(R.string.pref_desktop_show_notification_content)
                        .setPositiveButton(R.string.yes, new AccessibilitySettingsOpenClickListener(setting, dialog))
                        .setNegativeButton(R.string.no, null).show();
                // Unchecked at once, so the box stays off until a later click finds the service
                // enabled.
                this.setting.showNotificationPreference.setChecked(false);
            }
        } else {
            // Exceptions from disable are dropped, so they do not escape the click handler.
            try {
                NotificationAccessibilityService.disable(this.setting);
            } catch (Exception e) {
            }
        }
        return false;
    }
}
