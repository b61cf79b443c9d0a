/*
 * Requests a fresh layout of the tab widget and makes the tabs container fully opaque again.
 */
package com.welrovan.folder;

final class TabHostLayoutRunnable implements Runnable {
	final EditModeTabHost tabHost;

	TabHostLayoutRunnable(EditModeTabHost editModeTabHost) {
		this.tabHost = editModeTabHost;
	}

	public final void run() {
		tabHost.tabWidget.requestLayout();
		tabHost.tabsContainer.setAlpha(1.0F);
	}
}
