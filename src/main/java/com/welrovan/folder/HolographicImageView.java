/*
 * An ImageView that refreshes its holographic effect through HolographicHelper after each draw and
 * passes its drawable state on to a StateListDrawable image. Touch and focus listeners are given
 * this view, and the styled hotword attribute adds stateHotwordOn to the drawable state.
 */
package com.welrovan.folder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welrovan.ol.R;

public class HolographicImageView extends ImageView {

    private final HolographicHelper holoEffect;
    boolean holoFocused;
    boolean holoPressed;
    private boolean hotwordEnabled;

    public HolographicImageView(Context context) {
        this(context, null);
    }

    public HolographicImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HolographicImageView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        this.holoEffect = new HolographicHelper(context);
        // Index 1 of StyleResources.holographicView is read as the hotword flag, false when
        // absent; the array must be recycled after reading.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleResources.holographicView, style, 0);
        this.hotwordEnabled = a.getBoolean(1, false);
        a.recycle();
        
        setOnTouchListener(new HolographicImageTouchListener(this));
        setOnFocusChangeListener(new HolographicImageFocusListener(this));
    }

    /**
     * Makes the helper drop its cached states for this view.
     */
    final void applyHoloEffect() {
        this.holoEffect.invalidateStates(this);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable drawable = getDrawable();
        if (drawable instanceof StateListDrawable) {
            StateListDrawable states = (StateListDrawable)drawable;
            // Keeps a state-list image in step with this view's pressed and focused state.
            states.setState(getDrawableState());
            states.invalidateSelf();
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so mergeDrawableStates has room for stateHotwordOn.
        int[] states = super.onCreateDrawableState(extraSpace + 1);
        if (this.hotwordEnabled) {
            mergeDrawableStates(states, new int[]{R.attr.stateHotwordOn});
        }
        return states;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        // Runs after the image is drawn so the helper works from the current state.
        this.holoEffect.updateStates(this);
    }
}
