/*
 * Makes the owner's overlay fully transparent if it exists, then reloads the page effect and
 * refreshes the apps view pages.
 */
package com.welrovan.folder;

final class HideViewRunnable implements Runnable
{
    final HomeScreenView owner;

    HideViewRunnable(final HomeScreenView pOwner) {
        this.owner = pOwner;
    }

    public final void run() {
        if (this.owner.overlay != null) {
            this.owner.overlay.setAlpha(0.0f);
        }
        this.owner.appsView.loadPageEffect(true);
        this.owner.appsView.refreshPages();
    }
}
