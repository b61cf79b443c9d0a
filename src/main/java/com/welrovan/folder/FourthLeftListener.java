/*
 * Makes the fourth page's two radios act as one group: a click unchecks fourthRightRadio if it is
 * checked and checks fourthLeftRadio, which FourthNextListener saves as "SlideUp".
 */
package com.welrovan.folder;

import android.view.View;

final class FourthLeftListener implements View.OnClickListener {
    final LauncherLoadingTermsView view;

    FourthLeftListener(LauncherLoadingTermsView termsView) {
        super();
        view = termsView;
    }

    @Override
    public final void onClick(View v) {
        if (view.fourthRightRadio.isChecked()) {
            view.fourthRightRadio.setChecked(false);
        }
        view.fourthLeftRadio.setChecked(true);
    }
}
