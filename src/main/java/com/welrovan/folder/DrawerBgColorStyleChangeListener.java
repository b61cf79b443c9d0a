package com.welrovan.folder;

import android.preference.Preference;
import android.text.TextUtils;

import com.android.colorpicker.ColorPickerPreference;
import com.ol.launcher.setting.SettingsProvider;

/**
 * Stores the drawer background style; "Custom" then asks for the colour, kept as the drawer
 * background colour.
 */
final class DrawerBgColorStyleChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerPrefActivity activity;

    DrawerBgColorStyleChangeListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.logPreferenceChange(preference, newValue);
        SettingsProvider.AppSettings.setDrawerBgStyle(activity, (String) newValue);
        if (TextUtils.equals(newValue.toString(), "Custom")) {
            ColorPickerPreference picker = new ColorPickerPreference(activity);
            picker.setKey("pref_drawer_bg_color");
            picker.setTitle(preference.getTitle());
            picker.c();
            picker.a(SettingsProvider.AppSettings.getDrawerBgPickerColor(activity));
            picker.a();
            picker.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference p, Object color) {
                    SettingsProvider.AppSettings.setDrawerBgColor(activity, (Integer) color);
                    return true;
                }
            });
        }
        return true;
    }
}
