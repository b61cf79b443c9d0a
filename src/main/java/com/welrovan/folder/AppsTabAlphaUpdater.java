/*
 * Runnable that hides or shows the drawer's tab bar by alpha, depending on whether the launcher's
 * search overlay is showing.
 */
package com.welrovan.folder;

final class AppsTabAlphaUpdater implements Runnable {
    
	final AppsCustomizeTabHost host;

    AppsTabAlphaUpdater(AppsCustomizeTabHost host) {
        this.host = host;
    }

    @Override
	public final void run() {
        // Tabs stay hidden while the search overlay is showing
        if (((Launcher)host.context).searchOverlay != null && ((Launcher)host.context).searchOverlay.isShowing) {
            // Alpha 0 keeps the tabs in the layout; host.context must be a Launcher, or the cast
            // fails.
            host.tabsContainer.setAlpha(0.0F);            
        } else {
        host.tabsContainer.setAlpha(1F);
        }
    }
}
