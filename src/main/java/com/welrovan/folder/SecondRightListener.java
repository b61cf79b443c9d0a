/*
 * Makes the second page's radios act as one group: a click unchecks secondLeftRadio if it is
 * checked and checks secondRightRadio, which FourthNextListener saves as "Horizontal".
 */
package com.welrovan.folder;

import android.view.View;

final class SecondRightListener implements View.OnClickListener {
    final LauncherLoadingTermsView view;

    SecondRightListener(LauncherLoadingTermsView caninglauncher) {
        super();
        view = caninglauncher;
    }

    @Override
    public final void onClick(View v) {
        if (view.secondLeftRadio.isChecked()) {
            view.secondLeftRadio.setChecked(false);
        }
        view.secondRightRadio.setChecked(true);
    }
}
