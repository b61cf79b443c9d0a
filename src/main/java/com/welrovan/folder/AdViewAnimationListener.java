package com.welrovan.folder;

import android.view.View;
import android.view.animation.Animation;

/**
 * When an ad tile of a game or toolbox folder has scaled in, makes it take taps again.
 */
final class AdViewAnimationListener implements Animation.AnimationListener {
    final Folder folder;
    final View view;

    AdViewAnimationListener(Folder folder, View view) {
        this.folder = folder;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setClickable(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
