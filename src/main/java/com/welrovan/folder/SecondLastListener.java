/*
 * Back button on the second wizard page: it hides secondGuide and shows firstGuide again on the
 * shared LauncherLoadingTermsView.
 */
package com.welrovan.folder;

import android.view.View;

final class SecondLastListener implements View.OnClickListener {
    final LauncherLoadingTermsView view;

    SecondLastListener(LauncherLoadingTermsView caninglauncher) {
        super();
        view = caninglauncher;
    }

    @Override
    public final void onClick(
            View v) {
        view.secondGuide.setVisibility(View.GONE);
        view.firstGuide.setVisibility(View.VISIBLE);
    }
}
