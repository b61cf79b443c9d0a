/*
 * On a preference click, records the click and then opens the PreferenceScreen captured at
 * construction. False is returned, leaving the click unmarked as handled so default processing
 * still happens.
 */
package com.welrovan.folder;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class ScreenClickAction6 implements Preference.OnPreferenceClickListener
{
    final LauncherSetting setting;
    final PreferenceScreen screen;

    ScreenClickAction6(final LauncherSetting pSetting, final PreferenceScreen pScreen) {
        this.setting = pSetting;
        this.screen = pScreen;
    }

    public final boolean onPreferenceClick(final Preference pPref) {
        LauncherSetting.logClick(pPref);
        LauncherSetting.openScreen(this.screen);
        return false;
    }
}
