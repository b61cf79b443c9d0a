/*
 * Self-rescheduling animation step for the rate dialog. Each run performs one step chosen by
 * index, advances index, and posts itself again on the handler after a delay that depends on the
 * step, until DialogDismissListener removes it.
 */
package com.ol.launcher.setting.sub;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class StarAnimationRunnable implements Runnable {
	final FootMenuPreference copy;
	final int childCount;
	final LinearLayout starLayout;
	final ImageView handView;
	final Animation smallAnimation;
	final ImageView starView;
	final Animation bigAnimation;
	final Animation bigNoDelayAnimation;
	final Handler handler;
    /**
     * Starting at -1 makes the first run animate the star, so the clear and hand steps only happen
     * from the second cycle on.
     */
    int index = -1;

	StarAnimationRunnable(FootMenuPreference footMenuPreference,
			int childCount, LinearLayout starLayout, ImageView handView,
			Animation smallAnimation, ImageView starView,
			Animation bigAnimation, Animation bigNoDelayAnimation, Handler handler) {
		copy = footMenuPreference;
		this.childCount = childCount;
		this.starLayout = starLayout;
		this.handView = handView;
		this.smallAnimation = smallAnimation;
		this.starView = starView;
		this.bigAnimation = bigAnimation;
		this.bigNoDelayAnimation = bigNoDelayAnimation;
		this.handler = handler;
	}

	// Steps: -3 clears the stars, -2 animates the hand, -1 the star,
	// then the stars are selected one by one and the cycle repeats.
	@Override
	public void run() {
		// Default delay, used by the hand and star steps.
		int delay = 200;
        if (index == -3) {
            for (int i = 0; i < childCount; i ++) {
                    View childat = starLayout.getChildAt(i);
                    childat.setSelected(false);
            }
            delay = 600;
        } else if (index == -2) {
                handView.startAnimation(smallAnimation);
        } else if (index == -1) {
                starView.startAnimation(bigAnimation);
        } else if (index == childCount) {
            delay = 1000;
        } else {
            boolean selected = true;
            View childat = starLayout.getChildAt(index);
            childat.setSelected(selected);
            // Index 4 is the fifth star; selecting it also replays the star enlargement without
            // delay.
            if (index == 4) {
                    starView.startAnimation(bigNoDelayAnimation);
            }
            delay = 100;
        }
        
		// Example with five stars: index goes -1, 0 to 4, 5, then wraps to -3, -2 and back to -1.
		// One full cycle therefore waits 600 + 200 + 200 + 5×100 + 1000 ms.
		index ++;
        if (index > childCount) {
        	index = -3;
        }
        
        handler.postDelayed(this, delay);
	}
}
