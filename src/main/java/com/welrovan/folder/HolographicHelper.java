package com.welrovan.folder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import com.welrovan.ol.R;

/**
 * Gives an ImageView pressed, focused and hotword looks: copies of its image tinted with the
 * highlight colours, in a StateListDrawable built once and again after invalidateStates.
 */
public class HolographicHelper {
    private final Canvas canvas = new Canvas();
    private final int highlightColor;
    private final int hotwordColor;
    private boolean statesUpdated;
    private Drawable source;
    private Drawable built;

    public HolographicHelper(Context context) {
        highlightColor = context.getResources().getColor(R.color.holo_highlight);
        hotwordColor = context.getResources().getColor(R.color.holo_hotword);
    }

    /** Builds the state images of the view, unless they are up to date. */
    public void updateStates(ImageView view) {
        if (statesUpdated || view == null || view.getDrawable() == null
                || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        statesUpdated = true;
        if (view.getDrawable() != built) {
            // An image set since the last build is the new source.
            source = view.getDrawable();
        }
        Bitmap original = render(view, source, 0);
        StateListDrawable states = new StateListDrawable();
        FastBitmapDrawable highlighted = new FastBitmapDrawable(render(view, source, highlightColor));
        states.addState(new int[] {android.R.attr.state_pressed}, highlighted);
        states.addState(new int[] {android.R.attr.state_focused}, highlighted);
        states.addState(new int[] {R.attr.stateHotwordOn}, new FastBitmapDrawable(render(view, source, hotwordColor)));
        states.addState(new int[0], new FastBitmapDrawable(original));
        built = states;
        view.setImageDrawable(states);
    }

    /** Makes the next updateStates build the images again. */
    public void invalidateStates(ImageView view) {
        statesUpdated = false;
        if (view != null) {
            view.invalidate();
        }
    }

    private Bitmap render(ImageView view, Drawable source, int tint) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(b);
        source.setBounds(0, 0, view.getWidth(), view.getHeight());
        source.draw(canvas);
        if (tint != 0) {
            canvas.drawColor(tint, PorterDuff.Mode.SRC_ATOP);
        }
        canvas.setBitmap(null);
        return b;
    }
}
