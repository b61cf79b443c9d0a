/*
 * Skip button on the first wizard page: it restores hiddenView and enables the sliding menu when
 * they exist, clears the show-loading-terms setting, and hides the first guide and the whole view;
 * unlike FourthNextListener, it saves no drawer settings.
 */
package com.welrovan.folder;

import android.view.View;

import com.ol.launcher.setting.SettingsProvider.AppSettings;

final class FirstJumpListener implements View.OnClickListener {
    final LauncherLoadingTermsView view;

    FirstJumpListener(LauncherLoadingTermsView termsView) {
        super();
        view = termsView;
    }

    @Override
    public final void onClick(View v) {
        if (view.hiddenView != null) {
            view.hiddenView.setVisibility(View.VISIBLE);
            if (view.slidingMenu != null) {
                view.slidingMenu.setSlidingEnabled(true);
            }
        }
        AppSettings.setShowLoadingTerms(view.getContext(), false);
        view.firstGuide.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
    }
}
