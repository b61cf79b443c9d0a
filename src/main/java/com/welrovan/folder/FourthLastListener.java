package com.welrovan.folder;

import android.view.View;

/**
 * Back button on the fourth guide page: it returns to the third page.
 */
final class FourthLastListener implements View.OnClickListener {
    final LauncherLoadingTermsView view;

    FourthLastListener(LauncherLoadingTermsView caninglauncher) {
        super();
        view = caninglauncher;
    }

    @Override
    public final void onClick(View view1) {
        view.thirdGuide.setVisibility(View.VISIBLE);
        view.fourthGuide.setVisibility(View.GONE);
    }
}
