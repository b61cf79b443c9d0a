/*
 * Opens the lock pattern chooser for result when its preference is clicked, after logging the
 * click.
 */
package com.ol.launcher.setting.pref;

import android.preference.Preference;

import com.welrovan.folder.LauncherSetting;
import com.ol.launcher.locker.ChooseLockPattern;

final class LockPatternClickListener implements Preference.OnPreferenceClickListener {
    final CommonSecurityAndPrivacyPrefActivity activity;

    LockPatternClickListener(CommonSecurityAndPrivacyPrefActivity activity) {
        this.activity = activity;
    }

    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logClick(preference);
        // Request code 1100 tags the result delivered back to this activity.
        ChooseLockPattern.startForResult(activity, 1100);
        return true;
    }
}
