/*
 * Makes the third page's radios act as one group: a click unchecks thirdRightRadio if it is
 * checked and checks thirdLeftRadio, which FourthNextListener saves as "Light".
 */
package com.welrovan.folder;

import android.view.View;

final class ThirdLeftListener implements View.OnClickListener {
    final LauncherLoadingTermsView view;

    ThirdLeftListener(LauncherLoadingTermsView caninglauncher) {
        super();
        view = caninglauncher;
    }

    @Override
    public final void onClick(View v) {
        if (view.thirdRightRadio.isChecked()) {
            view.thirdRightRadio.setChecked(false);
        }
        view.thirdLeftRadio.setChecked(true);
    }
}
