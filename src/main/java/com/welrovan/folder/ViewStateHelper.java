package com.welrovan.folder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * Starts a state-transition animation of a view, building the view's hardware layer first when
 * it has one so the first frames need not draw it again.
 */
final class ViewStateHelper {
    private ViewStateHelper() {
    }

    static void startAnimation(AnimatorSet animation, View view) {
        if (view.getLayerType() == View.LAYER_TYPE_HARDWARE && view.isAttachedToWindow()
                && view.isHardwareAccelerated()) {
            view.buildLayer();
        }
        animation.start();
    }

    // ---- folders area: the animators of a folder's opening and closing ----

    static ObjectAnimator ofPropertyValuesHolder(View view, PropertyValuesHolder... values) {
        return ObjectAnimator.ofPropertyValuesHolder(view, values);
    }

    static AnimatorSet createAnimatorSet() {
        return new AnimatorSet();
    }

    static ObjectAnimator ofFloat(View view, String property, float... values) {
        return ObjectAnimator.ofFloat(view, property, values);
    }
}
