/*
 * On a click, logs the preference and opens the sub-screen passed to the constructor. The returned
 * false means the click is not marked as handled, so default behaviour still runs.
 */
package com.welrovan.folder;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class ScreenClickAction2 implements Preference.OnPreferenceClickListener
{
    final LauncherSetting setting;
    final PreferenceScreen screen;

    ScreenClickAction2(final LauncherSetting pSetting, final PreferenceScreen pScreen) {
        this.setting = pSetting;
        this.screen = pScreen;
    }

    public final boolean onPreferenceClick(final Preference pPref) {
        LauncherSetting.logClick(pPref);
        LauncherSetting.openScreen(this.screen);
        return false;
    }
}
