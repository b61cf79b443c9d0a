/*
 * Click listener that shows a short toast with the drawer_animation_toast string, using the
 * context of its LauncherLoadingTermsView.
 */
package com.welrovan.folder;

import android.view.View;
import android.widget.Toast;

import com.welrovan.ol.R;

final class AnimationToastListener implements View.OnClickListener {
    final LauncherLoadingTermsView view;

    AnimationToastListener(LauncherLoadingTermsView termsView) {
        super();
        view = termsView;
    }

    /**
     * The toast is the only effect; no setting or view state changes.
     */
    @Override
    public final void onClick(View v) {
        Toast.makeText(
                view.getContext(),
                view.getContext().getResources()
                        .getString(R.string.drawer_animation_toast), Toast.LENGTH_SHORT)
                .show();
    }
}
