/*
 * When the watched animation starts, this starts the held second animation on the tab host's
 * animation target, so both run together. End and repeat events are ignored.
 */
package com.welrovan.folder;

import android.view.animation.Animation;

final class TabAnimationListener implements Animation.AnimationListener {
	final EditModeTabHost tabHost;
	final Animation animation;

    TabAnimationListener(EditModeTabHost editModeTabHost, Animation animation) {
    	this.tabHost = editModeTabHost;
        this.animation = animation;
    }

    public final void onAnimationEnd(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
        // Nothing happens if either the held animation or the target view is null.
        if (this.animation != null && tabHost.animationTarget != null) {
        	tabHost.animationTarget.startAnimation(this.animation);
        }
    }
}
