package com.example.search.view;

/**
 * Listener of the search screen's views: a {@link HomeScrollView} reports its scrolling, and a
 * {@link RippleView} reports that its ripple has finished. Each user overrides the call it needs.
 */
public interface HomeScrollListener {
    /** The scroll view moved from oldY to y. */
    default void onScrollChanged(HomeScrollView view, int y, int oldY) {
    }

    /** The ripple of the tapped view has finished. */
    default void onComplete(RippleView rippleView) {
    }
}
