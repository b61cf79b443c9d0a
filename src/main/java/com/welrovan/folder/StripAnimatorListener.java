/*
 * Sets a StripPreview's isAnimating flag while an animator runs and forwards start and end to the
 * delegate, which is called without a null check and so must be non-null.
 */
package com.welrovan.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class StripAnimatorListener
extends AnimatorListenerAdapter
{
	final StripPreview owner;
	final AnimatorListenerAdapter delegate;

	StripAnimatorListener(StripPreview preview,AnimatorListenerAdapter listener)
	{
		owner=preview;
		delegate=listener;
	}

	@Override
	public final void onAnimationEnd(Animator anim)
	{
		owner.isAnimating=false;
		delegate.onAnimationEnd(anim);
	}

	@Override
	public final void onAnimationStart(Animator anim)
	{
		owner.isAnimating=true;
		delegate.onAnimationStart(anim);
	}

}
