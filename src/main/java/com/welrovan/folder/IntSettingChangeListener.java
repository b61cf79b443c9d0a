package com.welrovan.folder;

import android.os.Process;
import android.preference.Preference;

import com.ol.launcher.setting.SettingsProvider.AppSettings;

/**
 * Saves a picked drawer colour. The value must be an Integer.
 */
final class IntSettingChangeListener implements android.preference.Preference.OnPreferenceChangeListener {

    final DrawerBgColorListener listener;

    IntSettingChangeListener(DrawerBgColorListener drawerbgcolorlistener) {
        listener = drawerbgcolorlistener;
    }

    @Override
	public final boolean onPreferenceChange(Preference preference, Object obj) {
        int i = AppSettings.getDrawerBgColor(listener.host.context);
        int j = (Integer)obj;
        // Restarts only when the colour actually changed, so re-picking the same colour keeps the
        // process alive.
        if (i != j) {
            AppSettings.setDrawerBgColor(listener.host.context, j);
            Process.killProcess(Process.myPid());
        }
        return true;
    }
}
