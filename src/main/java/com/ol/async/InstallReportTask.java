/*
 * Background job that takes the newest pending install record for a package from InstallStatsDb
 * and reports matching analytics events through StatsReporter. popInstallType deletes that record,
 * so the events for one recorded install are sent once. Each handled source type sends a plain
 * event, and most also send a second event that carries the package name as its parameter.
 */
package com.ol.async;

import android.os.AsyncTask;

final class InstallReportTask extends AsyncTask {
    final InstallStatsDb owner;
    final String packageName;

    InstallReportTask(InstallStatsDb db, String pkg) {
        owner = db;
        packageName = pkg;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // execute passes its varargs as the String[] built in InstallStatsDb.reportInstallAsync,
        // so this cast holds. This value keys the lookup, while the field is sent as the event
        // parameter; both hold the same package there.
        String packageName = ((String[]) params)[0];
        int type;
        type = owner.popInstallType(packageName);
        // -1 means no pending record. Types without a branch here, such as 8, send nothing from
        // this task, though popInstallType may already have reported for them.
        if (type != -1) {
            if (type == 0) {
                StatsReporter.reportEvent(owner.appContext, "installed_ad_from_apppick");
                StatsReporter.reportEventWithParam(
                    owner.appContext, "installed_ad_from_apppick_para_v2", this.packageName);
            } else if (type == 2) {
                StatsReporter.reportEvent(owner.appContext, "installed_ad_from_desktop");
                StatsReporter.reportEventWithParam(
                    owner.appContext, "installed_ad_from_desktop_para_v2", this.packageName);
            } else if (type == 3) {
                StatsReporter.reportEvent(owner.appContext, "installed_ad_from_gamefolder");
                StatsReporter.reportEventWithParam(
                    owner.appContext, "installed_ad_from_gamefolder_para_v2", this.packageName);
            } else if (type == 1) {
                StatsReporter.reportEvent(owner.appContext, "installed_ad_from_shuffle");
                StatsReporter.reportEventWithParam(
                    owner.appContext, "installed_ad_from_shuffle_para_v2", this.packageName);
            } else if (type == 6) {
                StatsReporter.reportEvent(
                    owner.appContext, "install_ad_from_install_monitor_popup");
                StatsReporter.reportEventWithParam(
                    owner.appContext, "install_ad_from_install_monitor_popup_para_v2", this.packageName);
            } else if (type == 7) {
                StatsReporter.reportEvent(owner.appContext, "installed_ad_from_tool_box");
                StatsReporter.reportEventWithParam(
                    owner.appContext, "installed_ad_from_tool_box_para_v2", this.packageName);
            } else if (type == 9) {
                // Types 9, 10 and 11 send only the plain event, without the package parameter.
                StatsReporter.reportEvent(
                    owner.appContext, "boost_popup_install_kk_cleaner");
            } else if (type == 10) {
                StatsReporter.reportEvent(owner.appContext, "kk_sms_ad_tools_install");
            } else if (type == 11) {
                StatsReporter.reportEvent(
                    owner.appContext, "game_install_batad_from_game_pick");
            } else if (type == 12) {
                StatsReporter.reportEvent(owner.appContext, "installed_bat_ad_from_recent");
                StatsReporter.reportEventWithParam(
                    owner.appContext, "installed_bat_ad_from_recent_para_v2", this.packageName);
            } else if (type == 13) {
                StatsReporter.reportEvent(owner.appContext, "installed_ad_from_sidebar");
                StatsReporter.reportEventWithParam(
                    owner.appContext, "installed_ad_from_sidebar_para_v2", this.packageName);
            }
        }

        // No result is needed; the work is only the reporting side effect.
        return null;
    }
}
