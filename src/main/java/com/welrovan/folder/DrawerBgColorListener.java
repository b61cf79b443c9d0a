package com.welrovan.folder;

import android.os.Process;
import android.preference.Preference;
import android.text.TextUtils;

import com.android.colorpicker.ColorPickerPreference;
import com.ol.launcher.setting.SettingsProvider.AppSettings;

/**
 * Stores the new drawer background style. The value must be a String or the cast fails.
 */
final class DrawerBgColorListener implements android.preference.Preference.OnPreferenceChangeListener {

    final AppsCustomizeTabHost host;

    DrawerBgColorListener(AppsCustomizeTabHost appscustomizetabhost) {
        host = appscustomizetabhost;
    }

    @Override
	public final boolean onPreferenceChange(Preference preference, Object obj) {
        AppSettings.setDrawerBgStyle(host.context,(String)obj);
        // "Custom" keeps the process alive and asks for a colour. IntSettingChangeListener handles
        // the picked colour and restarts the process if needed.
        if (TextUtils.equals(obj.toString(), "Custom")) {
            ColorPickerPreference colorpickerpreference = new ColorPickerPreference(host.context);
            colorpickerpreference.setKey("pref_drawer_bg_color");
            colorpickerpreference.c();
            colorpickerpreference.b();
            colorpickerpreference.a(AppSettings.getDrawerBgPickerColor(host.context));
            colorpickerpreference.a();
            colorpickerpreference.setOnPreferenceChangeListener(new IntSettingChangeListener(this));
        } else {
            // Restart so the new drawer background takes effect
            Process.killProcess(Process.myPid());
        }
        // Returning true accepts the new preference value.
        return true;
    }
}
