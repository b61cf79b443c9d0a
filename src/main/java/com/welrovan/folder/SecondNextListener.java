/*
 * Moves the wizard from the second guide to the third by hiding secondGuide and showing
 * thirdGuide.
 */
package com.welrovan.folder;

import android.view.View;

final class SecondNextListener implements View.OnClickListener {
    final LauncherLoadingTermsView view;

    SecondNextListener(LauncherLoadingTermsView caninglauncher) {
        super();
        view = caninglauncher;
    }

    @Override
    public final void onClick(View v) {
        view.secondGuide.setVisibility(View.GONE);
        view.thirdGuide.setVisibility(View.VISIBLE);
    }
}
