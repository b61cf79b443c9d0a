/*
 * Runnable that sets the host's dismissEditButton to INVISIBLE when run.
 */
package com.welrovan.folder;

import android.view.View;

final class HideSecondaryViewRunnable implements Runnable {

    final AppsCustomizeTabHost host;

    HideSecondaryViewRunnable(AppsCustomizeTabHost tabHost) {
        host = tabHost;
    }

    @Override
	public final void run() {
        // The button keeps its layout space.
        host.dismissEditButton.setVisibility(View.INVISIBLE);
    }
}
