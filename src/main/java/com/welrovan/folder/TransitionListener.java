package com.welrovan.folder;

/**
 * Tracks whether a Launcher state transition is animating; taps on the home screen wait for it.
 */
public class TransitionListener {
    private boolean animating;

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public boolean isAnimating() {
        return animating;
    }
}
