/*
 * Logs each click and shows the PreferenceScreen this listener was built with, whatever preference
 * fired it. Returning false lets the preference's default click behaviour go on as usual.
 */
package com.welrovan.folder;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class ScreenClickAction5 implements Preference.OnPreferenceClickListener
{
    final LauncherSetting setting;
    final PreferenceScreen screen;

    ScreenClickAction5(final LauncherSetting pSetting, final PreferenceScreen pScreen) {
        this.setting = pSetting;
        this.screen = pScreen;
    }

    public final boolean onPreferenceClick(final Preference pPref) {
        LauncherSetting.logClick(pPref);
        LauncherSetting.openScreen(this.screen);
        return false;
    }
}
