/*
 * Reacts to the charging switch in settings. It stores the new on/off value through
 * ChargingSettings and starts or stops the ChargingManager to match. Returning true lets the
 * Preference keep the new value.
 */
package com.welrovan.folder;

import android.preference.Preference;

import com.charging.manager.ChargingManager;
import com.charging.model.ChargingSettings;

final class ChargingToggleChangeListener implements Preference.OnPreferenceChangeListener
{
    final LauncherSetting setting;

    ChargingToggleChangeListener(final LauncherSetting setting) {
        this.setting = setting;
    }

    public final boolean onPreferenceChange(final Preference pref, final Object value) {
        // The new value is cast to Boolean, so any other type throws ClassCastException.
        if (((Boolean)value).booleanValue()) {
            ChargingSettings.setEnabled(this.setting, true);
            ChargingManager.getInstance(setting.getApplicationContext()).start();
        }
        else {
            ChargingSettings.setEnabled(this.setting, false);
            ChargingManager.getInstance(setting.getApplicationContext()).stop();
        }
        return true;
    }
}
