/*
 * Logs the click and opens the PreferenceScreen given at construction, whichever preference was
 * tapped. Returning false leaves the default click handling of that preference in place.
 */
package com.welrovan.folder;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class ScreenClickAction1 implements Preference.OnPreferenceClickListener
{
    final LauncherSetting setting;
    final PreferenceScreen screen;

    ScreenClickAction1(final LauncherSetting pSetting, final PreferenceScreen pScreen) {
        this.setting = pSetting;
        this.screen = pScreen;
    }

    public final boolean onPreferenceClick(final Preference pPref) {
        LauncherSetting.logClick(pPref);
        LauncherSetting.openScreen(this.screen);
        return false;
    }
}
