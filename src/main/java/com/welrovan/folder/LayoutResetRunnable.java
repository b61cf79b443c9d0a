/*
 * Repositions the page container after Launcher.resetContainerOffset. Its top margin becomes
 * topOffset, its bottom margin becomes the negation of topOffset, and any view animation on it is
 * cleared.
 */
package com.welrovan.folder;

import android.widget.FrameLayout;

final class LayoutResetRunnable implements Runnable {
    final Launcher launcher;

    LayoutResetRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        Launcher.resetContainerOffset(launcher);
        // The offset is read after the reset call, so both margins use the value it leaves. For
        // example, a topOffset of 48 gives margins of 48 and -48.
        int minusTop = -launcher.topOffset;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) launcher.pageContainer.getLayoutParams();
        layoutParams.topMargin = launcher.topOffset;
        layoutParams.bottomMargin = minusTop;
        launcher.pageContainer.setLayoutParams(layoutParams);
        launcher.pageContainer.clearAnimation();
    }
}
