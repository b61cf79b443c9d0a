package com.ol.ripple.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.example.search.view.HomeScrollListener;

/**
 * The search screen's ripple layout (com.example.search.view.RippleView) under the name the drawer
 * and the settings use, with their listener type, which is told when the ripple has finished.
 */
public class RippleView extends com.example.search.view.RippleView {
    public RippleView(Context context) {
        super(context);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRippleCompleteListener(final OnRippleCompleteListener listener) {
        setOnRippleCompleteListener(new HomeScrollListener() {
            @Override
            public void onComplete(com.example.search.view.RippleView rippleView) {
                listener.onComplete();
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The tap is taken here, so children inside the ripple area do not eat it.
        return true;
    }
}
