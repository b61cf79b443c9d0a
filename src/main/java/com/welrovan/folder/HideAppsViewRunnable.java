/*
 * Runnable that makes the drawer's tab container invisible while it keeps its layout space.
 */
package com.welrovan.folder;

import android.view.View;

final class HideAppsViewRunnable implements Runnable {

    final AppsCustomizeTabHost host;

    HideAppsViewRunnable(AppsCustomizeTabHost tabHost) {
        host = tabHost;
    }

    @Override
	public final void run() {
        host.tabsContainer.setVisibility(View.INVISIBLE);
    }
}
