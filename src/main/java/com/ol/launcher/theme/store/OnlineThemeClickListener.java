package com.ol.launcher.theme.store;

import android.view.View;

import com.ol.launcher.dialog.DialogBuilder;

final class OnlineThemeClickListener implements View.OnClickListener {
    final String packageName;
    final ThemeOnlineView view;
    final DialogBuilder dialog;
    final String themeName;

    OnlineThemeClickListener(final ThemeOnlineView p0, final String p1, final String p2,
                             final DialogBuilder p3) {
        super();
        view = p0;
        packageName = p1;
        themeName = p2;
        dialog = p3;
    }

    /**
     * The view parameter hides the field. The theme is opened before the dialog closes.
     */
    @Override
    public final void onClick(final View view) {
        this.view.openTheme(packageName, themeName);
        dialog.dismiss();
    }
}
