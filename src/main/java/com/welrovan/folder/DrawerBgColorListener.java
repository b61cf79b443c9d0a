/*
 * Handles a change of the drawer background style preference. The new style is saved first;
 * "Custom" then opens a color picker whose own listener stores the chosen color, and any other
 * style ends the process at once.
 */
package com.welrovan.folder;

import android.os.Process;
import android.preference.Preference;
import android.text.TextUtils;

import com.android.colorpicker.ColorPickerPreference;
import com.ol.launcher.setting.SettingsProvider.AppSettings;

final class DrawerBgColorListener implements android.preference.Preference.OnPreferenceChangeListener {

    final AppsCustomizeTabHost host;

    DrawerBgColorListener(AppsCustomizeTabHost host) {
        this.host = host;
    }

    @Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
        AppSettings.setDrawerBgStyle(host.context,(String)newValue);
        if (TextUtils.equals(newValue.toString(), "Custom")) {
            // The picker starts from the stored picker color and gets an IntSettingChangeListener,
            // which reaches the context through this listener's host.
            ColorPickerPreference picker = new ColorPickerPreference(host.context);
            picker.setKey("pref_drawer_bg_color");
            picker.c();
            picker.b();
            picker.a(AppSettings.getDrawerBgPickerColor(host.context));
            picker.a();
            picker.setOnPreferenceChangeListener(new IntSettingChangeListener(this));
        } else {
            // Restart so the new drawer background takes effect
            Process.killProcess(Process.myPid());
        }
        // Returning true lets the preference keep the new value.
        return true;
    }
}
