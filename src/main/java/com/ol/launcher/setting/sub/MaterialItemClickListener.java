package com.ol.launcher.setting.sub;

import android.preference.Preference;
import android.view.View;
import android.widget.AdapterView;

/**
 * A row tap in a MaterialListPreference: offers the row's value to the change listener, stores it
 * when accepted, and closes the list.
 */
final class MaterialItemClickListener implements AdapterView.OnItemClickListener {
    final MaterialListPreference preference;

    MaterialItemClickListener(MaterialListPreference preference) {
        this.preference = preference;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String value = preference.getEntryValues()[position].toString();
        Preference.OnPreferenceChangeListener listener = preference.getOnPreferenceChangeListener();
        if (listener == null || listener.onPreferenceChange(preference, value)) {
            preference.setValue(value);
        }
        preference.dialog.dismiss();
    }
}
