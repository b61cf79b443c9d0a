package com.welrovan.folder;

final class HideSecondaryViewRunnable implements Runnable {

    final AppsCustomizeTabHost host;

    HideSecondaryViewRunnable(AppsCustomizeTabHost appscustomizetabhost) {
        host = appscustomizetabhost;
    }

    @Override
	public final void run() {
        // 4 is View.INVISIBLE, so the button keeps its layout space.
        host.dismissEditButton.setVisibility(4);
    }
}
