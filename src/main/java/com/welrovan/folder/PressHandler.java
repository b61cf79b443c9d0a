package com.welrovan.folder;

import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.welrovan.ol.R;

/**
 * A folder icon held down past a tap shrinks a little (R.anim.menu_customize_icon_down) until it
 * is let go; the icon plays the way back.
 */
final class PressHandler implements Runnable {
    final FolderIcon icon;

    PressHandler(FolderIcon icon) {
        this.icon = icon;
    }

    void press() {
        icon.removeCallbacks(this);
        icon.postDelayed(this, ViewConfiguration.getTapTimeout());
    }

    void cancel() {
        icon.removeCallbacks(this);
    }

    @Override
    public void run() {
        icon.animationDone = false;
        Animation animation = AnimationUtils.loadAnimation(icon.getContext(), R.anim.menu_customize_icon_down);
        animation.setFillAfter(true);
        icon.startAnimation(animation);
    }
}
