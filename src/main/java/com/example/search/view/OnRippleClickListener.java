package com.example.search.view;

/**
 * Told at once when a {@link RippleView} is tapped, while its ripple starts.
 */
public interface OnRippleClickListener {
    void onRippleClick(RippleView rippleView);
}
