/*
 * Handles a choice in a theme's options menu. The clicked item's tag text is compared, ignoring
 * case, with the apply, share, rate and uninstall strings, and the matching action runs and
 * reports a ThemeStore event. Installed packages go through the system uninstaller, while
 * file-based themes have their folder and zip deleted, after which the list refreshes and a
 * refresh broadcast is sent. The menu is dismissed in every case.
 */
package com.ol.launcher.theme.store;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.ol.R;
import com.ol.async.StatsReporter;
import com.ol.launcher.dialog.OptionsMenuDialog;
import com.ol.launcher.theme.store.model.ThemeInfo;
import com.ol.launcher.util.IntentUtils;
import com.ol.launcher.util.StoragePaths;

import java.io.File;

final class ThemeMenuClickListener implements AdapterView.OnItemClickListener {
    final String themeName;
    final int position;
    final ThemeInstalledView view;
    final OptionsMenuDialog menu;
    final String packageName;

    ThemeMenuClickListener(final ThemeInstalledView view, final int position, final String themeName,
                           final String packageName, final OptionsMenuDialog menu) {
        super();
        this.view = view;
        this.position = position;
        this.themeName = themeName;
        this.packageName = packageName;
        this.menu = menu;
    }

    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int pos,
                                  final long id) {
        // Each check below is independent, so a tag matching none of the strings only dismisses
        // the menu.
        final String string = view.getTag().toString();
        if (string.equalsIgnoreCase(this.view.context.getString(R.string.theme_apply))) {
            this.view.applyTheme(position);
            StatsReporter.reportEventWithParam(this.view.context, "ThemeStore", "applyTheme");
        }
        if (string.equalsIgnoreCase(this.view.context.getString(R.string.theme_share))) {
            IntentUtils.shareTheme(this.view.context, themeName, packageName);
            StatsReporter.reportEventWithParam(this.view.context, "ThemeStore", "share");
        }
        if (string.equalsIgnoreCase(this.view.context.getString(R.string.theme_rate))) {
            IntentUtils.openGooglePlay(this.view.context, packageName);
            StatsReporter.reportEventWithParam(this.view.context, "ThemeStore", "rate");
        }
        if (string.equalsIgnoreCase(this.view.context.getString(R.string.theme_uninstall))) {
            // Uninstalling the theme that is currently applied first switches to the theme at
            // position 0.
            if (TextUtils.equals(this.view.applyThemePkg, packageName)) {
                this.view.applyTheme(0);
            }
            // Packages installed on the device are removed through IntentUtils; otherwise the
            // theme is treated as files on storage.
            if (IntentUtils.isPackageInstalled(this.view.context, packageName)) {
                IntentUtils.uninstallPackage(this.view.context, packageName);
            }
            else {
                final String themePackage = ((ThemeInfo)this.view.themes.get(position)).packageName;
                // Built-in themes have no files to delete
                if (!TextUtils.equals("native", themePackage)
                        && !TextUtils.equals("com.ol.launcher.androidL", themePackage)
                        && !TextUtils.equals("com.ol.launcher.androidO", themePackage)
                        && !TextUtils.equals("com.ol.launcher.androidO_native", themePackage)
                        && !TextUtils.equals("com.ol.launcher.androidO_round", themePackage)
                        && !TextUtils.equals("com.ol.launcher.colortheme", themePackage)
                        && themePackage.length() > 22) {
                    // Only names longer than 22 characters get here. Everything after the 22-character
                    // prefix "com.ol.launcher.theme." (the theme's name) is appended to the theme
                    // path. Both the folder and the ".zip" of that name are removed.
                    final String substring = themePackage.substring(22);
                    File file = new File(((ThemeInfo)this.view.themes.get(position)).path + substring);

                    final File file2 = new File(((ThemeInfo)this.view.themes.get(position)).path + substring + ".zip");
                    // When neither the folder nor the zip exists, nothing is deleted, refreshed or
                    // broadcast, though the uninstall event is still reported.
                    if (file.exists() || file2.exists()) {
                        StoragePaths.deleteRecursively(file.getPath());
                        StoragePaths.deleteFile(file2.getPath());
                        this.view.refresh();
                        final Intent intent = new Intent();
                        // ThemeChangeReceiver answers this action by refreshing both the installed
                        // and online views.
                        intent.setAction(ThemeOnlineView.ACTION_REFRESH);
                        this.view.context.sendBroadcast(intent);
                    }
                }
            }
            StatsReporter.reportEventWithParam(this.view.context, "ThemeStore", "uninstall");
        }
        menu.dismiss();
    }
}
