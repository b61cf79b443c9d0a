/*
 * Logs the clicked preference, then opens the PreferenceScreen stored at construction. Returning
 * false keeps the preference's own default click handling active afterwards, so nothing else is
 * suppressed.
 */
package com.welrovan.folder;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class ScreenClickAction3 implements Preference.OnPreferenceClickListener
{
    final LauncherSetting setting;
    final PreferenceScreen screen;

    ScreenClickAction3(final LauncherSetting pSetting, final PreferenceScreen pScreen) {
        this.setting = pSetting;
        this.screen = pScreen;
    }

    public final boolean onPreferenceClick(final Preference preference) {
        LauncherSetting.logClick(preference);
        LauncherSetting.openScreen(this.screen);
        return false;
    }
}
