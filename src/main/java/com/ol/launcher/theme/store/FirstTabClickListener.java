/*
 * Switches the theme tab activity to its first tab, index 0, whenever the attached view is
 * clicked.
 */
package com.ol.launcher.theme.store;

import android.view.View;

final class FirstTabClickListener implements View.OnClickListener {
    final ThemeTabActivity activity;

    FirstTabClickListener(final ThemeTabActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.selectTab(0);
    }
}
