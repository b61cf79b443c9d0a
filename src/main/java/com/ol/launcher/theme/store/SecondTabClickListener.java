/*
 * Switches the theme tab activity to its second tab, index 1, whenever the attached view is
 * clicked.
 */
package com.ol.launcher.theme.store;

import android.view.View;

final class SecondTabClickListener implements View.OnClickListener {
    final ThemeTabActivity activity;

    SecondTabClickListener(final ThemeTabActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.selectTab(1);
    }
}
