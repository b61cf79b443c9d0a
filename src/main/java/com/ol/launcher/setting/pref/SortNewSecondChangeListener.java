/*
 * Checks each new drawer sort value, routing mode 3 through another screen and keeping the A-Z bar
 * enabled only for mode 0.
 */
package com.ol.launcher.setting.pref;

import android.content.Intent;
import android.preference.Preference;

import com.ol.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.welrovan.folder.LauncherSetting;

final class SortNewSecondChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerHostSortingPrefFragment fragment;

    SortNewSecondChangeListener(DrawerHostSortingPrefFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onPreferenceChange(final Preference preference, final Object newValue) {
        LauncherSetting.logPreferenceChange(preference, newValue);
        // The list delivers its value as a string, so "2" becomes 2.
        int mode = Integer.parseInt((String) newValue);
        if (mode == 3) {
            fragment.startActivityForResult(new Intent(fragment.getActivity(), DraggableGridViewPagerTestActivity.class), 301);
            // Unless mode 3 is already active, the change is refused; onActivityResult applies it
            // after RESULT_OK.
            if(fragment.sortMode != 3){
                return false;
            }
        }
        fragment.sortMode = mode;
        // Example: choosing "0" enables the A-Z bar, while "2" disables it.
        fragment.quickAzBarPref.setEnabled(fragment.sortMode == 0);
        return true;
    }
}
