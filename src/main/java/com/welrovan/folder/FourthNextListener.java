/*
 * Finish button of the wizard: it closes the view the same way the skip paths do, then saves
 * drawer style, color and animation from the left radios of pages two to four.
 */
package com.welrovan.folder;

import android.os.Process;
import android.text.TextUtils;
import android.view.View;

import com.ol.launcher.setting.SettingsProvider.AppSettings;

final class FourthNextListener implements View.OnClickListener {
    final LauncherLoadingTermsView view;

    FourthNextListener(LauncherLoadingTermsView termsView) {
        super();
        view = termsView;
    }

    @Override
    public final void onClick(final View v) {
        if (view.hiddenView != null) {
            view.hiddenView.setVisibility(View.VISIBLE);
            if (view.slidingMenu != null) {
                view.slidingMenu.setSlidingEnabled(true);
            }
        }
        AppSettings.setShowLoadingTerms(view.getContext(), false);
        view.fourthGuide.setVisibility(View.GONE);
        view.setVisibility(View.GONE);

        // Only the left radio of each page is read, so a checked right radio, or neither radio
        // checked, gives the second value; for example, secondLeftRadio unchecked saves
        // "Horizontal".
        if (view.secondLeftRadio.isChecked()) {
            AppSettings.setDrawerStyle(view.getContext(), "N Style");
        } else {
            AppSettings.setDrawerStyle(view.getContext(), "Horizontal");
        }

        if (view.thirdLeftRadio.isChecked()) {
            AppSettings.setDrawerColor(view.getContext(), "Light");
        } else {
            AppSettings.setDrawerColor(view.getContext(), "Dark");
        }

        if (view.fourthLeftRadio.isChecked()) {
            AppSettings.setDrawerAnimation(view.getContext(), "SlideUp");
        } else {
            AppSettings.setDrawerAnimation(view.getContext(), "Circle");
        }
        // Restart the process when any drawer setting changed
        if (!TextUtils.equals(view.drawerStyle, AppSettings.getDrawerStyle(view.getContext()))
                || !TextUtils.equals(view.drawerColor, AppSettings.getDrawerColor(view.getContext()))
                || !TextUtils.equals(view.drawerAnimation, AppSettings.getDrawerAnimation(view.getContext()))) {
            // The comparison reads the settings after the writes above and checks them against
            // drawerStyle, drawerColor and drawerAnimation held on the view; when all three are
            // equal, the process keeps running.
            Process.killProcess(Process.myPid());
        }
    }
}
