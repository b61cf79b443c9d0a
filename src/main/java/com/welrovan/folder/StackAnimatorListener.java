/*
 * Keeps a StackedPreview's animating flag true from an animator's start to its end, and passes
 * only the end event on to an optional delegate.
 */
package com.welrovan.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class StackAnimatorListener
extends AnimatorListenerAdapter
{
	final StackedPreview owner;
	final AnimatorListenerAdapter delegate;

	StackAnimatorListener(StackedPreview preview,AnimatorListenerAdapter listener)
	{
		owner=preview;
		delegate=listener;
	}

	@Override
	public final void onAnimationCancel(Animator animation)
	{
		// The flag is left alone here; Android animators follow a cancel with onAnimationEnd,
		// which clears it.
		super.onAnimationCancel(animation);
	}

	@Override
	public final void onAnimationEnd(Animator animation)
	{
		super.onAnimationEnd(animation);
		owner.animating = false;
		if (delegate != null)
		{
			delegate.onAnimationEnd(animation);
		}
	}

	@Override
	public final void onAnimationStart(Animator animation)
	{
		super.onAnimationStart(animation);
		owner.animating = true;
	}

}
