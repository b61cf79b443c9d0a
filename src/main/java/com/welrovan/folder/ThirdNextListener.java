/*
 * Moves the wizard from the third guide to the fourth by hiding thirdGuide and showing
 * fourthGuide.
 */
package com.welrovan.folder;

import android.view.View;

final class ThirdNextListener implements View.OnClickListener {
    final LauncherLoadingTermsView view;

    ThirdNextListener(LauncherLoadingTermsView caninglauncher) {
        super();
        view = caninglauncher;
    }

    @Override
    public final void onClick(View v) {
        view.thirdGuide.setVisibility(View.GONE);        
        view.fourthGuide.setVisibility(View.VISIBLE);
    }
}
