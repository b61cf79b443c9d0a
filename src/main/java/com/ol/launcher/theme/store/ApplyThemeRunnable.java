/*
 * Applies the installed theme at a list position once its package is no longer busy, re-posting
 * itself on the view every 500 ms until then. When a different theme is chosen, it broadcasts the
 * apply action with the package and name. It then moves the isApplied flag from the old row to the
 * new one and records the new package as applied. onApplyFinished runs after every attempt that is
 * not deferred, including one that throws.
 */
package com.ol.launcher.theme.store;

import android.content.Intent;

import com.ol.async.StatsReporter;
import com.ol.launcher.theme.store.model.ThemeInfo;

final class ApplyThemeRunnable implements Runnable {
    final ThemeInstalledView view;
    final int position;

    ApplyThemeRunnable(final ThemeInstalledView view, final int position) {
        super();
        this.view = view;
        this.position = position;
    }

    @Override
    public final void run() {
        final ThemeInfo info = (ThemeInfo)view.themes.get(position);
        // waitingForApply stays true across the retries and is cleared once the package is free.
        if (view.isThemeBusy(info.packageName)) {
            view.waitingForApply = true;
            view.postDelayed(this, 500L);
        }
        else {
            view.waitingForApply = false;
            try {
                if (view.applyThemePkg == null) {
                    StatsReporter.reportEventWithParam(view.context, "ThemeStore", "applyTheme_mApplyThemePkg_is_null");
                }
                // With no recorded applied package, nothing is changed; only the event above is
                // reported.
                if (view.applyThemePkg != null) {
                    if (!view.applyThemePkg.equals(info.packageName)) {
                        final Intent intent = new Intent("com.ol.launcher.ACTION_APPLY_THEME");
                        intent.putExtra("EXTRA_THEME_PKG", info.packageName);
                        intent.putExtra("EXTRA_THEME_NAME", info.name);
                        view.context.sendBroadcast(intent);
                    }
                    int intValue = 1;
                    // The old row's index comes from themePositions; when the applied package has
                    // no entry there, index 1 is used.
                    if (view.themePositions.get(view.applyThemePkg) != null) {
                        intValue = (Integer)view.themePositions.get(view.applyThemePkg);
                    }
                    ((ThemeInfo)view.themes.get(intValue)).isApplied = false;
                    view.applyThemePkg = info.packageName;
                    info.isApplied = true;
                }
            }
            catch (Exception e) {
                StatsReporter.reportEventWithParam(view.context, "ThemeStore", "applyTheme_run_ex");
            }
            view.onApplyFinished();
        }
    }
}
