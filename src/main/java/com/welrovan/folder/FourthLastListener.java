/*
 * Back button on the fourth wizard page: it shows thirdGuide and hides fourthGuide on the shared
 * LauncherLoadingTermsView.
 */
package com.welrovan.folder;

import android.view.View;

final class FourthLastListener implements View.OnClickListener {
    final LauncherLoadingTermsView view;

    FourthLastListener(LauncherLoadingTermsView termsView) {
        super();
        view = termsView;
    }

    @Override
    public final void onClick(View v) {
        view.thirdGuide.setVisibility(View.VISIBLE);
        view.fourthGuide.setVisibility(View.GONE);
    }
}
