/*
 * Once a ripple animation completes, asks the launcher to refresh, and skips the call when the
 * host's context is not a Launcher.
 */
package com.welrovan.folder;

import com.ol.ripple.layout.OnRippleCompleteListener;

final class LauncherRefreshCallback implements OnRippleCompleteListener {

    final AppsCustomizeTabHost host;

    LauncherRefreshCallback(AppsCustomizeTabHost tabHost) {
        host = tabHost;
    }

    @Override
	public final void onComplete() {
        if (host.context instanceof Launcher) {
            ((Launcher)host.context).refresh();
        }
    }
}
