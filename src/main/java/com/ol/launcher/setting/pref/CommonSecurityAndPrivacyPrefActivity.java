package com.ol.launcher.setting.pref;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.text.TextUtils;

import com.ol.launcher.setting.SettingsProvider;
import com.welrovan.ol.R;

/**
 * Security and privacy: the unlock pattern (set through ChooseLockPattern, 1100) and the apps that
 * need it to open (picked through ChoseAppsActivity, 68).
 */
public class CommonSecurityAndPrivacyPrefActivity extends PreferenceActivity {
    private Preference patternPref;
    private Preference appsPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_security_privacy);
        patternPref = findPreference("pref_common_lock_pattern");
        patternPref.setOnPreferenceClickListener(new LockPatternClickListener(this));
        appsPref = findPreference("pref_common_select_application");
        appsPref.setOnPreferenceClickListener(new SelectAppsClickListener(this));
        updateSummaries();
    }

    private void updateSummaries() {
        patternPref.setSummary(TextUtils.isEmpty(SettingsProvider.getPassword(this))
                ? R.string.pref_common_lock_pattern_none : R.string.pref_common_lock_pattern_set);
        String apps = SettingsProvider.AppSettings.getSelectedApps(this);
        int count = 0;
        if (!TextUtils.isEmpty(apps)) {
            for (String app : apps.split(";")) {
                if (!app.isEmpty()) {
                    count++;
                }
            }
        }
        appsPref.setSummary(getResources().getQuantityString(R.plurals.pref_common_selected_apps, count, count));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 68 && data != null) {
            SettingsProvider.AppSettings.saveSelectedApps(this, data.getStringExtra("intent_key_apps"));
        }
        updateSummaries();
    }
}
