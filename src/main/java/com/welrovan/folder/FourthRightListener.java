/*
 * Makes the fourth page's two radios act as one group: a click unchecks fourthLeftRadio if it is
 * checked and checks fourthRightRadio, which FourthNextListener saves as "Circle".
 */
package com.welrovan.folder;

import android.view.View;

final class FourthRightListener implements View.OnClickListener {
    final LauncherLoadingTermsView view;

    FourthRightListener(LauncherLoadingTermsView termsView) {
        super();
        view = termsView;
    }

    @Override
    public final void onClick(View v) {
        if (view.fourthLeftRadio.isChecked()) {
            view.fourthLeftRadio.setChecked(false);
        }
        view.fourthRightRadio.setChecked(true);
    }
}
