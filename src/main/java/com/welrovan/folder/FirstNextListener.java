/*
 * Moves the wizard from the first guide to the second by hiding firstGuide and showing secondGuide
 * on the shared view.
 */
package com.welrovan.folder;

import android.view.View;

final class FirstNextListener implements View.OnClickListener {
    final LauncherLoadingTermsView view;

    FirstNextListener(LauncherLoadingTermsView termsView) {
        super();
        view = termsView;
    }

    @Override
    public final void onClick(
            View v) {
        view.firstGuide.setVisibility(View.GONE);
        view.secondGuide.setVisibility(View.VISIBLE);
    }
}
