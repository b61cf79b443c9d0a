/*
 * Shows the drawer sorting settings and keeps the quick A-Z bar checkbox enabled only while sort
 * mode 0 is active. The sort listener and onActivityResult both update the shared sortMode, and
 * choosing mode 3 goes through another screen started for result.
 */
package com.ol.launcher.setting.pref;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;

import com.welrovan.ol.R;
import com.ol.launcher.setting.SettingsProvider.AppSettings;
import com.ol.launcher.setting.sub.IconListPreference;

public final class DrawerHostSortingPrefFragment extends PreferenceFragment {

    CheckBoxPreference quickAzBarPref;
    private IconListPreference sortPref;
    /**
     * Starts at -1 and is set from stored settings in onCreate, then changed by the sort listener
     * and onActivityResult.
     */
    int sortMode = -1;

    /**
     * Request code 301 comes from SortNewSecondChangeListener. On success
     * mode 3 is applied, the A-Z bar is disabled and the list shows "3".
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result leaves the mode untouched.
        if (requestCode == 301 && resultCode == Activity.RESULT_OK) {
            this.sortMode = 3;
            if (this.quickAzBarPref != null) {
                this.quickAzBarPref.setEnabled(false);
            }
            if (this.sortPref != null) {
                this.sortPref.setCurrentValue("" + this.sortMode);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be loaded before any findPreference call, or those calls return null.
        addPreferencesFromResource(R.xml.settings_drawer_host_sorting);

        final IconListPreference slideOrientationPref = (IconListPreference) findPreference("pref_drawer_slide_orientation");
        quickAzBarPref = (CheckBoxPreference) findPreference("pref_drawer_enable_quick_A_Z_bar");

        if (slideOrientationPref != null) {
            slideOrientationPref.setOnPreferenceChangeListener(new DrawerSlideOrientationChangeListener(this));
        }

        sortPref = (IconListPreference) findPreference("pref_apps_sort_new_second");
        if (sortPref != null) {
            sortPref.setOnPreferenceChangeListener(new SortNewSecondChangeListener(this));
        }

        // Example: a stored mode of 0 enables the A-Z bar, while 1 or 3 disables it.
        sortMode = AppSettings.getDrawerSortMode(getActivity());
        quickAzBarPref.setEnabled(sortMode == 0);
    }
}
