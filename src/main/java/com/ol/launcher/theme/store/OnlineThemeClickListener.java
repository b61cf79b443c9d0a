/*
 * Handles a click in an online theme's dialog by asking the online view to open the stored package
 * and theme name, then dismissing the dialog.
 */
package com.ol.launcher.theme.store;

import android.view.View;

import com.ol.launcher.dialog.DialogBuilder;

final class OnlineThemeClickListener implements View.OnClickListener {
    final String packageName;
    final ThemeOnlineView view;
    final DialogBuilder dialog;
    final String themeName;

    OnlineThemeClickListener(final ThemeOnlineView view, final String packageName, final String themeName,
                             final DialogBuilder dialog) {
        super();
        this.view = view;
        this.packageName = packageName;
        this.themeName = themeName;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        // openTheme runs before dismiss, so the dialog is still showing while the theme is opened.
        this.view.openTheme(packageName, themeName);
        dialog.dismiss();
    }
}
