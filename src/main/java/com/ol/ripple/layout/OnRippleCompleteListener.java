package com.ol.ripple.layout;

/**
 * Told when a RippleView's ripple has finished.
 */
public interface OnRippleCompleteListener {
    void onComplete();
}
