package com.reveal.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for an outside reveal-panel widget (com.reveal.widget, served by no registry): a
 * FrameLayout whose background is a plain fill that can grow as a circle from a point to cover
 * the whole view. Only the members the launcher calls, written from its callers.
 */
public class RevealBackgroundView extends FrameLayout {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int duration = 300;
    private float centerX;
    private float centerY;
    private float radius;
    /** Whether the fill covers the whole view (no reveal running). */
    private boolean finished = true;

    public RevealBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        fillPaint.setColor(0xffffffff);
    }

    public void setFillPaintColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** Shows the fill over the whole view. */
    public void setToFinishedFrame() {
        finished = true;
        invalidate();
    }

    /**
     * An animator that grows the fill as a circle from center (in this view's coordinates), from
     * startRadius (a negative one starts empty) until it covers a width by height area.
     */
    public Animator startFromLocationWithWH(int[] center, int startRadius, int width, int height) {
        centerX = center[0];
        centerY = center[1];
        float endRadius = (float) Math.hypot(Math.max(centerX, width - centerX), Math.max(centerY, height - centerY));
        final float fromRadius = Math.max(0, startRadius);
        ValueAnimator animator = ValueAnimator.ofFloat(fromRadius, endRadius);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                finished = false;
                radius = fromRadius;
                invalidate();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setToFinishedFrame();
            }
        });
        return animator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (finished) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);
        } else {
            canvas.drawCircle(centerX, centerY, radius, fillPaint);
        }
        super.onDraw(canvas);
    }
}
