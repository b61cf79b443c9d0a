/*
 * Opens the app chooser for result when its preference is clicked, preselecting the apps stored in
 * settings.
 */
package com.ol.launcher.setting.pref;

import android.preference.Preference;

import com.welrovan.ol.R;
import com.welrovan.folder.ChoseAppsActivity;
import com.welrovan.folder.LauncherSetting;
import com.ol.launcher.setting.SettingsProvider.AppSettings;
import com.ol.launcher.util.IntentUtils;

final class SelectAppsClickListener implements android.preference.Preference.OnPreferenceClickListener {
    final CommonSecurityAndPrivacyPrefActivity activity;

    SelectAppsClickListener(CommonSecurityAndPrivacyPrefActivity activity) {
        this.activity = activity;
    }

    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logClick(preference);
        // The stored list is parsed into components first; 68 is the request code for the result
        // returned to this activity.
        ChoseAppsActivity.startForResult(activity, IntentUtils.parseComponentList(AppSettings.getSelectedApps(activity)), 
    			"com.ol.launcher;", activity.getString(R.string.pref_common_select_application_title), 68);
        // Returning true ends the click handling here.
        return true;
    }
}
