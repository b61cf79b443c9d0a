/*
 * Back button on the third wizard page: it shows secondGuide and hides thirdGuide on the shared
 * LauncherLoadingTermsView.
 */
package com.welrovan.folder;

import android.view.View;

final class ThirdLastListener implements View.OnClickListener {
    final LauncherLoadingTermsView view;

    ThirdLastListener(LauncherLoadingTermsView caninglauncher) {
        super();
        view = caninglauncher;
    }

    @Override
    public final void onClick(View v) {
        view.secondGuide.setVisibility(View.VISIBLE);
        view.thirdGuide.setVisibility(View.GONE);
    }
}
