/*
 * Makes the second page's radios act as one group: a click unchecks secondRightRadio if it is
 * checked and checks secondLeftRadio, which FourthNextListener saves as "N Style".
 */
package com.welrovan.folder;

import android.view.View;

final class SecondLeftListener implements View.OnClickListener {
    final LauncherLoadingTermsView view;

    SecondLeftListener(LauncherLoadingTermsView caninglauncher) {
        super();
        view = caninglauncher;
    }

    @Override
    public final void onClick(View v) {
        if (view.secondRightRadio.isChecked()) {
            view.secondRightRadio.setChecked(false);
        }
        view.secondLeftRadio.setChecked(true);
    }
}
