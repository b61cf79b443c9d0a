/*
 * Starts or stops the notification toolbar when its switch changes. It sends an intent restricted
 * to this app's own package to startService, with operation code 100 for on and 101 for off.
 */
package com.welrovan.folder;

import android.content.Intent;
import android.preference.Preference;

final class NotificationToolbarChangeListener
        implements Preference.OnPreferenceChangeListener
{
    final LauncherSetting setting;

    NotificationToolbarChangeListener(final LauncherSetting pSetting) {
        this.setting = pSetting;
    }

    public final boolean onPreferenceChange(final Preference pPref, final Object newValue) {
        // Nothing is sent when the new value equals the switch's current state; true is still
        // returned so the preference stores the value.
        if (!newValue.equals(this.setting.notificationToolbarPreference.isChecked())) {
            if (((Boolean)newValue).booleanValue()) {
                setting.startService(new Intent("com.ol.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(setting.getPackageName()).putExtra("extra_tools_notify_operation", 100));
            }
            else {
                setting.startService(new Intent("com.ol.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(setting.getPackageName()).putExtra("extra_tools_notify_operation", 101));
            }
        }
        return true;
    }
}
