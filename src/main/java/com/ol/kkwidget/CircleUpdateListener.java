/*
 * Copies each animated value of a ClearAdCircle's animator into its arc, and cancels the animator
 * once the value equals the circle's animationEnd.
 */
package com.ol.kkwidget;

import android.animation.ValueAnimator;

final class CircleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final ClearAdCircle circle;

	CircleUpdateListener(ClearAdCircle circle) {
		this.circle = circle;
	}

	@Override
	public final void onAnimationUpdate(final ValueAnimator animation) {
		float sweep = 0;
		sweep = (Float) animation.getAnimatedValue();
		circle.setSweepAngle(sweep);
		if (sweep == circle.animationEnd) {
			circle.animator.cancel();
		}
	}
}
