package com.ol.kkwidget.freestyle;

import android.content.Context;
import android.widget.ImageView;

import com.ol.kkwidget.freestyle.util.FreeStyleWidgetUtil;
import com.welrovan.folder.LauncherWidgetFrame;
import com.welrovan.ol.R;

/**
 * Free style widget: a decoration in the style picked for it (circle, square or ring) that fills
 * whatever cells it is given.
 */
public class FreeStyleWidget extends LauncherWidgetFrame {
    static final int[] STYLE_DRAWABLES = {R.drawable.free_style_circle, R.drawable.free_style_square,
            R.drawable.free_style_ring};

    final int style;

    public FreeStyleWidget(Context context, int itemId) {
        super(context);
        style = FreeStyleWidgetUtil.getStyle(context, itemId);
        ImageView shape = new ImageView(context);
        shape.setScaleType(ImageView.ScaleType.FIT_CENTER);
        shape.setImageResource(STYLE_DRAWABLES[style]);
        addView(shape, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
