package com.example.search.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A layout that answers a tap with a ripple spreading from the touch point: its click listener
 * hears of the tap at once, its complete listener when the ripple has finished.
 */
public class RippleView extends RelativeLayout {
    private static final int DURATION = 300;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRippleClickListener clickListener;
    private HomeScrollListener completeListener;
    private ValueAnimator ripple;
    private float touchX = -1;
    private float touchY = -1;
    private float rippleX;
    private float rippleY;
    private float radius;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
        paint.setColor(0x33FFFFFF);
    }

    public void setOnRippleClickListener(OnRippleClickListener listener) {
        clickListener = listener;
    }

    public void setOnRippleCompleteListener(HomeScrollListener listener) {
        completeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (ripple != null && ripple.isRunning()) {
            return handled;
        }
        rippleX = touchX < 0 ? getWidth() / 2f : touchX;
        rippleY = touchY < 0 ? getHeight() / 2f : touchY;
        touchX = touchY = -1;
        ripple = ValueAnimator.ofFloat(0f, (float) Math.hypot(getWidth(), getHeight()));
        ripple.setDuration(DURATION);
        ripple.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        ripple.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                radius = 0;
                invalidate();
                if (completeListener != null) {
                    completeListener.onComplete(RippleView.this);
                }
            }
        });
        ripple.start();
        if (clickListener != null) {
            clickListener.onRippleClick(this);
        }
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (radius > 0) {
            canvas.drawCircle(rippleX, rippleY, radius, paint);
        }
    }
}
