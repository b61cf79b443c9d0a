/*
 * Makes the third page's radios act as one group: a click unchecks thirdLeftRadio if it is checked
 * and checks thirdRightRadio, which FourthNextListener saves as "Dark".
 */
package com.welrovan.folder;

import android.view.View;

final class ThirdRightListener implements View.OnClickListener {
    final LauncherLoadingTermsView view;

    ThirdRightListener(LauncherLoadingTermsView caninglauncher) {
        super();
        view = caninglauncher;
    }

    @Override
    public final void onClick(View v) {
        if (view.thirdLeftRadio.isChecked()) {
            view.thirdLeftRadio.setChecked(false);
        }
        view.thirdRightRadio.setChecked(true);
    }
}
