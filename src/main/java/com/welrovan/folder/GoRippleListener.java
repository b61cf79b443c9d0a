/*
 * Closes the wizard when the ripple animation finishes: onComplete hides the view, restores
 * hiddenView and enables the sliding menu when they exist, and clears the show-loading-terms
 * setting. No drawer settings are saved on this path.
 */
package com.welrovan.folder;

import android.view.View;

import com.example.search.view.HomeScrollListener;
import com.example.search.view.RippleView;
import com.ol.launcher.setting.SettingsProvider.AppSettings;

final class GoRippleListener implements HomeScrollListener {
    final LauncherLoadingTermsView view;

    GoRippleListener(LauncherLoadingTermsView termsView) {
        super();
        view = termsView;
    }

    @Override
    public final void onComplete(final RippleView rippleView) {
        view.setVisibility(View.GONE);
        if (view.hiddenView != null) {
            view.hiddenView.setVisibility(View.VISIBLE);
            if (view.slidingMenu != null) {
                view.slidingMenu.setSlidingEnabled(true);
            }
        }
        AppSettings.setShowLoadingTerms(view.getContext(), false);
    }
}
