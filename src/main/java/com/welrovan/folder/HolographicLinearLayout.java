/*
 * A LinearLayout that puts a holographic effect on one child ImageView, named by attribute index 0
 * of StyleResources.holographicView and looked up on the first draw. The layout's drawable state,
 * including stateHotwordOn when the hotword attribute is set, is copied onto that icon's
 * StateListDrawable, so the icon follows presses and focus on the whole row.
 */
package com.welrovan.folder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrovan.ol.R;

public class HolographicLinearLayout extends LinearLayout {
    /**
     * Null until the first onDraw finds it by iconViewId.
     */
    private ImageView iconView;
    private final HolographicHelper holoEffect;
    private int iconViewId;
    boolean holoFocused;
    boolean holoPressed;
    private boolean hotwordEnabled;

    public HolographicLinearLayout(Context context) {
        this(context, null);
    }

    public HolographicLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HolographicLinearLayout(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleResources.holographicView, style, 0);
        // -1 when the attribute is missing.
        this.iconViewId = a.getResourceId(0, -1);
        this.hotwordEnabled = a.getBoolean(1, false);
        a.recycle();
        // LinearLayout skips onDraw by default when it has no background; the icon lookup below
        // depends on onDraw running.
        setWillNotDraw(false);
        this.holoEffect = new HolographicHelper(context);
        
        setOnTouchListener(new HolographicLayoutTouchListener(this));
        setOnFocusChangeListener(new HolographicLayoutFocusListener(this));
    }

    final void applyHoloEffect() {
        // iconView is set only after the first draw, so calls made earlier pass null.
        this.holoEffect.invalidateStates(this.iconView);
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Before the first draw the icon has not been looked up, so state changes then are
        // ignored.
        if (this.iconView != null) {
            this.holoEffect.updateStates(this.iconView);
            Drawable drawable = this.iconView.getDrawable();
            if (drawable instanceof StateListDrawable) {
                StateListDrawable states = (StateListDrawable)drawable;
                states.setState(getDrawableState());
                states.invalidateSelf();
            }
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for stateHotwordOn.
        int[] states = super.onCreateDrawableState(extraSpace + 1);
        if (this.hotwordEnabled) {
            mergeDrawableStates(states, new int[]{R.attr.stateHotwordOn});
        }
        return states;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        if (this.iconView == null) {
            // Looked up once; later draws reuse the cached view.
            this.iconView = (ImageView)findViewById(this.iconViewId);
        }
        this.holoEffect.updateStates(this.iconView);
    }
}
