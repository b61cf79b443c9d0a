/*
 * Opens the gesture action chooser when the swipe-down entry is clicked, after logging the click.
 */
package com.ol.launcher.setting.pref;

import android.preference.Preference;

import com.welrovan.folder.LauncherSetting;

final class SwipeDownClickListener implements Preference.OnPreferenceClickListener {
    final GestureAndButtonsPrefActivity activity;

    SwipeDownClickListener(GestureAndButtonsPrefActivity activity) {
        this.activity = activity;
    }

    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logClick(preference);
        LauncherSetting.showGestureActionChooser(activity, preference);
        // Returning false lets the activity's onPreferenceTreeClick handle the click too.
        return false;
    }
}
