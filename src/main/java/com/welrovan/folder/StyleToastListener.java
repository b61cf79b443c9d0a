/*
 * Click listener that shows a short toast with the drawer_style_toast string, using the context of
 * its LauncherLoadingTermsView.
 */
package com.welrovan.folder;

import android.view.View;
import android.widget.Toast;

import com.welrovan.ol.R;

final class StyleToastListener implements View.OnClickListener {
    final LauncherLoadingTermsView view;

    StyleToastListener(LauncherLoadingTermsView caninglauncher) {
        super();
        view = caninglauncher;
    }

    /**
     * The toast is the only effect; no setting or view state changes.
     */
    @Override
    public final void onClick(View v) {
        Toast.makeText(
                view.getContext(),
                view.getContext().getResources()
                        .getString(R.string.drawer_style_toast), Toast.LENGTH_SHORT).show();
    }
}
