/*
 * Opens its stored PreferenceScreen after logging the clicked preference. The screen is fixed when
 * the listener is built, and false is returned so default click handling continues.
 */
package com.welrovan.folder;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class ScreenClickAction4 implements Preference.OnPreferenceClickListener
{
    final LauncherSetting setting;
    final PreferenceScreen screen;

    ScreenClickAction4(final LauncherSetting pSetting, final PreferenceScreen pScreen) {
        this.setting = pSetting;
        this.screen = pScreen;
    }

    public final boolean onPreferenceClick(final Preference pPref) {
        LauncherSetting.logClick(pPref);
        LauncherSetting.openScreen(this.screen);
        return false;
    }
}
