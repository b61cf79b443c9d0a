package com.welrovan.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * The Launcher's top view group: it hands touches to the DragController while a drag runs, holds
 * the DragViews and open folders, and places children with custom positions.
 */
public class DragLayer extends FrameLayout {
    /** animateView: remove the view at the end. */
    public static final int ANIMATION_END_DISAPPEAR = 0;
    /** animateView: leave the view where it ended. */
    public static final int ANIMATION_END_REMAIN_VISIBLE = 2;

    private DragController dragController;
    private TouchCompleteListener touchCompleteListener;
    private final Rect insets = new Rect();

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMotionEventSplittingEnabled(false);
    }

    public void setup(DragController controller) {
        dragController = controller;
    }

    public void setTouchCompleteListener(TouchCompleteListener listener) {
        touchCompleteListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && touchCompleteListener != null) {
            touchCompleteListener.cancelPending();
            touchCompleteListener = null;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && closeFolderOnTouchOutside(ev)) {
            return true;
        }
        return dragController != null && dragController.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return dragController != null && dragController.onTouchEvent(ev);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets windowInsets) {
        Rect newInsets = new Rect(windowInsets.getSystemWindowInsetLeft(), windowInsets.getSystemWindowInsetTop(),
                windowInsets.getSystemWindowInsetRight(), windowInsets.getSystemWindowInsetBottom());
        if (!newInsets.equals(insets)) {
            insets.set(newInsets);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof Insettable) {
                    ((Insettable) child).setInsets(new Rect(insets));
                }
            }
        }
        return windowInsets;
    }

    // ---- geometry ----

    /** The view's bounds in this layer's coordinates. */
    public void getViewRectRelativeToSelf(View v, Rect r) {
        int[] loc = new int[2];
        getLocationInDragLayer(v, loc);
        r.set(loc[0], loc[1], loc[0] + v.getMeasuredWidth(), loc[1] + v.getMeasuredHeight());
    }

    /** The descendant's bounds in this layer's coordinates, scaled; returns the scale. */
    public float getDescendantRectRelativeToSelf(View descendant, Rect r) {
        int[] loc = new int[2];
        float scale = BadgeRenderer.getLocationInAncestor(descendant, this, loc, false);
        r.set(loc[0], loc[1], (int) (loc[0] + scale * descendant.getMeasuredWidth()),
                (int) (loc[1] + scale * descendant.getMeasuredHeight()));
        return scale;
    }

    /** The descendant's top-left in this layer's coordinates; returns its scale. */
    public float getLocationInDragLayer(View descendant, int[] loc) {
        loc[0] = 0;
        loc[1] = 0;
        return BadgeRenderer.getLocationInAncestor(descendant, this, loc, false);
    }

    public boolean isEventOverView(View view, MotionEvent ev) {
        Rect hit = new Rect();
        getDescendantRectRelativeToSelf(view, hit);
        return hit.contains((int) ev.getX(), (int) ev.getY());
    }

    // ---- drop animations ----

    /**
     * Moves the drag view onto the child's place, then shows the child, removes the drag view and
     * runs onFinish.
     */
    public void animateViewIntoPosition(final DragView dragView, final View child, final Runnable onFinish) {
        int fromX = Math.round(dragView.getLeft() + dragView.getTranslationX());
        int fromY = Math.round(dragView.getTop() + dragView.getTranslationY());
        Rect from = new Rect(fromX, fromY, fromX + dragView.getMeasuredWidth(), fromY + dragView.getMeasuredHeight());
        Rect to = new Rect();
        float scale;
        if (child.getLayoutParams() instanceof CellLayout.LayoutParams) {
            // An item just put in a cell may not be laid out yet: its params know where it goes.
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            int[] loc = {lp.x, lp.y};
            scale = BadgeRenderer.getLocationInAncestor((View) child.getParent(), this, loc, false);
            to.set(loc[0], loc[1], loc[0] + Math.round(lp.width * scale), loc[1] + Math.round(lp.height * scale));
        } else {
            scale = getDescendantRectRelativeToSelf(child, to);
        }
        // The picture is centred on the child, as the child centres its own icon.
        to.offset((to.width() - dragView.getMeasuredWidth()) / 2, (to.height() - dragView.getMeasuredHeight()) / 2);
        child.setVisibility(View.INVISIBLE);
        animateView(dragView, from, to, 1f, scale, scale, 200, new DecelerateInterpolator(), null, new Runnable() {
            @Override
            public void run() {
                child.setVisibility(View.VISIBLE);
                if (onFinish != null) {
                    onFinish.run();
                }
            }
        }, ANIMATION_END_DISAPPEAR, null);
    }

    /**
     * Animates the view from one rect's top-left to another's (where its unscaled top-left goes;
     * it scales about its centre), to the final alpha and scale; at the end it is removed
     * (ANIMATION_END_DISAPPEAR) or left, then onComplete runs.
     */
    public void animateView(final DragView view, final Rect from, final Rect to, final float finalAlpha,
            final float finalScaleX, final float finalScaleY, int duration, TimeInterpolator motionInterpolator,
            final TimeInterpolator alphaInterpolator, final Runnable onComplete, final int animationEndStyle,
            View anchorView) {
        final float startAlpha = view.getAlpha();
        final float startScaleX = view.getScaleX();
        final float startScaleY = view.getScaleY();
        // Translation places the view's (unscaled) top-left; scaling happens around its pivot.
        final float pivotX = view.getMeasuredWidth() / 2f;
        final float pivotY = view.getMeasuredHeight() / 2f;
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        if (motionInterpolator != null) {
            animator.setInterpolator(motionInterpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                float alphaF = alphaInterpolator == null ? f
                        : alphaInterpolator.getInterpolation(animation.getAnimatedFraction());
                float scaleX = startScaleX + (finalScaleX - startScaleX) * f;
                float scaleY = startScaleY + (finalScaleY - startScaleY) * f;
                float left = from.left + (to.left - from.left) * f;
                float top = from.top + (to.top - from.top) * f;
                view.setScaleX(scaleX);
                view.setScaleY(scaleY);
                view.setAlpha(startAlpha + (finalAlpha - startAlpha) * alphaF);
                view.setTranslationX(left - view.getLeft());
                view.setTranslationY(top - view.getTop());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationEndStyle == ANIMATION_END_DISAPPEAR) {
                    view.remove();
                }
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        });
        animator.start();
    }

    // ---- layout ----

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (lp.customPosition) {
                    child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
                }
            }
        }
    }

    /**
     * Params of a drag layer child; with customPosition it is placed at x, y with its width and
     * height, outside the frame layout rules.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int x;
        public int y;
        public boolean customPosition;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    // ---- folders area ----

    /** A touch that starts outside the open folder closes it (and goes no further). */
    private boolean closeFolderOnTouchOutside(MotionEvent ev) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof Folder && ((Folder) child).getInfo().opened) {
                Rect hit = new Rect();
                getDescendantRectRelativeToSelf(child, hit);
                if (!hit.contains((int) ev.getX(), (int) ev.getY())) {
                    ((Launcher) getContext()).closeFolder();
                    return true;
                }
                return false;
            }
        }
        return false;
    }
}
