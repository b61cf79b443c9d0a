/*
 * On a margin list change, logs it, sets the summary to the entry at the index parsed from the new
 * value, and accepts the change.
 */
package com.welrovan.folder;

import android.preference.ListPreference;
import android.preference.Preference;

import com.welrovan.ol.R;

final class MarginPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting setting;
    final ListPreference preference;

    MarginPreferenceChangeListener(LauncherSetting setting, ListPreference preference) {
        this.setting = setting;
        this.preference = preference;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.logPreferenceChange(preference, newValue);
        String[] entries = setting.getResources().getStringArray(R.array.pref_desktop_margin_entries);
        // The new value must be a decimal index: "2" shows entries[2]. A non-numeric value throws
        // NumberFormatException, and one past the end throws ArrayIndexOutOfBoundsException.
        this.preference.setSummary(entries[Integer.parseInt((String) newValue)]);
        return true;
    }
}
