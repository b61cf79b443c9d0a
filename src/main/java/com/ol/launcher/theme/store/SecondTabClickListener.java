package com.ol.launcher.theme.store;

import android.view.View;

final class SecondTabClickListener implements View.OnClickListener {
    final ThemeTabActivity activity;

    SecondTabClickListener(final ThemeTabActivity p0) {
        super();
        activity = p0;
    }

    @Override
    public final void onClick(final View view) {
        // Index 1 is the second tab.
        activity.selectTab(1);
    }
}
