package com.welrovan.folder;

import android.view.View;

/**
 * Keeps the fourth page's pair exclusive: it clears the right radio and always checks the left
 * one.
 */
final class FourthLeftListener implements View.OnClickListener {
    final LauncherLoadingTermsView view;

    FourthLeftListener(LauncherLoadingTermsView caninglauncher) {
        super();
        view = caninglauncher;
    }

    @Override
    public final void onClick(View view1) {
        if (view.fourthRightRadio.isChecked()) {
            view.fourthRightRadio.setChecked(false);
        }
        view.fourthLeftRadio.setChecked(true);
    }
}
