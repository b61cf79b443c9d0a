/*
 * attachDrawListener installs a single DrawCounter on a view tree and turns syncing on; until it
 * is called, drawSyncEnabled is false and the listeners do nothing. Each listener records the draw
 * count and the time at its first update. While no frame has been drawn within the window, it
 * rewinds the animation to 0. After exactly one frame it jumps once to 16 ms. After more than one
 * frame it posts its own removal from the animator.
 */
package com.welrovan.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;

// Holds an animation at its first frames until the view tree has actually drawn them.
public final class DrawSyncAnimatorListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Window after which syncing stops holding the animation back: 1000 ms where draw callbacks
     * exist, 100 ms otherwise.
     */
    private static final int syncWindowMs = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? 1000 : 100;
    private static boolean drawSyncEnabled = false;
    /**
     * Only one counter is registered at a time; each attach replaces the previous one.
     */
    private static ViewTreeObserver.OnDrawListener drawListener;
    static long drawCount = 0;
    private long startDrawCount;
    private long startTime = -1;
    /**
     * Guards against re-entry, because setCurrentPlayTime calls the update listeners again from
     * within this method.
     */
    private boolean updating;
    private View targetView;
    /**
     * Ensures the jump to 16 ms happens only once per listener.
     */
    private boolean delayed;

    public DrawSyncAnimatorListener(ValueAnimator animator, View view) {
        this.targetView = view;
        animator.addUpdateListener(this);
    }

    /**
     * The update listener is attached in onAnimationStart, where the animator passed to the
     * callback is cast to ValueAnimator.
     */
    public DrawSyncAnimatorListener(ViewPropertyAnimator animator, View view) {
        this.targetView = view;
        animator.setListener(this);
    }

    public static void attachDrawListener(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (drawListener != null) {
                view.getViewTreeObserver().removeOnDrawListener(drawListener);
            }
            drawListener = new DrawCounter();
            view.getViewTreeObserver().addOnDrawListener(drawListener);
        } else {
            // addOnDrawListener needs API 16; older versions only bump the count once here.
            ++drawCount;
        }
        drawSyncEnabled = true;
    }

    public static void setDrawSyncEnabled(boolean b) {
        drawSyncEnabled = b;
    }

    public final void onAnimationStart(Animator animator) {
        ValueAnimator valueAnimator = (ValueAnimator)animator;
        valueAnimator.addUpdateListener(this);
        // Runs one update at once, so the baseline count and time are taken at the start.
        this.onAnimationUpdate(valueAnimator);
    }

    public final void onAnimationUpdate(ValueAnimator animator) {
        long now = System.currentTimeMillis();
        if (this.startTime == -1L) {
            this.startDrawCount = drawCount;
            this.startTime = now;
        }

    // Acts only when not re-entered, when syncing is on, and before the animation's play time
    // reaches its duration.
    if(!this.updating&&drawSyncEnabled&&animator.getCurrentPlayTime()<animator.getDuration()){
    this.updating=true;long framesDrawn=drawCount-this.startDrawCount;if(
    framesDrawn==0L&&now<this.startTime+(long)syncWindowMs){
    this.targetView.getRootView().invalidate();animator.setCurrentPlayTime(0L);
    }else if(framesDrawn==1L&&now<this.startTime+(long)syncWindowMs){
    if(!this.delayed&&now>this.startTime+16L){animator.setCurrentPlayTime(16L);
    // More than one frame drawn: removal is posted to the view, so it happens outside the current
    // update dispatch. Past the window with zero or one frame drawn, none of the branches act.
    this.delayed=true;}}else if(framesDrawn>1L){this.targetView.post(new RemoveUpdateListenerRunnable(this,animator));
    }
    this.updating=false;
    }
    }
    }
