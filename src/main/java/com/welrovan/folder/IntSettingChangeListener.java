/*
 * Stores a newly picked drawer background color and ends the process, but only when the color
 * differs from the stored one; picking the same color changes nothing.
 */
package com.welrovan.folder;

import android.os.Process;
import android.preference.Preference;

import com.ol.launcher.setting.SettingsProvider.AppSettings;

final class IntSettingChangeListener implements android.preference.Preference.OnPreferenceChangeListener {

    final DrawerBgColorListener listener;

    IntSettingChangeListener(DrawerBgColorListener bgColorListener) {
        listener = bgColorListener;
    }

    @Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
        int oldColor = AppSettings.getDrawerBgColor(listener.host.context);
        // newValue must be an Integer; the unboxed value is compared with the stored int.
        int newColor = (Integer)newValue;
        if (oldColor != newColor) {
            AppSettings.setDrawerBgColor(listener.host.context, newColor);
            Process.killProcess(Process.myPid());
        }
        return true;
    }
}
