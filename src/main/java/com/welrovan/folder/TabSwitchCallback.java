/*
 * After a ripple animation completes, triggers the menu button's onClick and passes the button
 * itself as the clicked view.
 */
package com.welrovan.folder;

import com.ol.ripple.layout.OnRippleCompleteListener;

final class TabSwitchCallback implements OnRippleCompleteListener {

    final AppsCustomizeTabHost host;

    TabSwitchCallback(AppsCustomizeTabHost tabHost) {
        host = tabHost;
    }

    @Override
	public final void onComplete() {
        host.menuButton.onClick(host.menuButton);
    }
}
