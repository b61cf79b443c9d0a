/*
 * Moves a StripPreview's floating item from a start point toward a target PreviewItem as a 0-to-1
 * animator runs, and invalidates the owner's icon so each frame is redrawn.
 */
package com.welrovan.folder;

import android.animation.ValueAnimator;

final class PositionUpdateListener
implements ValueAnimator.AnimatorUpdateListener
{
	final StripPreview owner;
	final float startX;
	final PreviewItem target;
	final float startY;

	PositionUpdateListener(StripPreview preview,float startX,PreviewItem target,float startY)
	{
		owner=preview;
		 this.startX=startX;
		 this.target=target;
		 this.startY=startY;
	}

	public final void onAnimationUpdate(ValueAnimator animation)
	{
		float progress=((Float)animation.getAnimatedValue()).floatValue();
		owner.floatingItem.transX = this.startX+(this.target.transX - this.startX)* progress;
		owner.floatingItem.transY = this.startY+ (this.target.transY - this.startY)* progress;
		// Scale grows from 1 at progress 0 to the target's scale at 1; with target 0.6 and
		// progress 0.5 it is 1 + 0.5 * (0.6 - 1) = 0.8.
		owner.floatingItem.scale = progress * (this.target.scale - 1) + 1;
		owner.icon.invalidate();
	}

}
