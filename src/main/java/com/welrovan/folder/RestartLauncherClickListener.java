/*
 * On a settings click, reports a restart event, records the restart with CrashReporter, and then
 * kills the app's own process.
 */
package com.welrovan.folder;

import android.preference.Preference;

import com.crash.report.CrashReporter;
import com.ol.async.StatsReporter;

final class RestartLauncherClickListener
        implements Preference.OnPreferenceClickListener
{
    final LauncherSetting setting;

    RestartLauncherClickListener(final LauncherSetting pSetting) {
        this.setting = pSetting;
    }

    public final boolean onPreferenceClick(final Preference pref) {
        LauncherSetting.logClick(pref);
        StatsReporter.reportEvent(this.setting.getApplicationContext(), "launcher_restart_from_setting");
        CrashReporter.recordRestart(setting.getApplicationContext());
        // Both records come first, because nothing after this line is sure to run once the process
        // is gone.
        android.os.Process.killProcess(android.os.Process.myPid());
        return false;
    }
}
