package com.welrovan.folder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The row of icon previews of the current theme on the settings screen; ThemeMessageHandler adds
 * the icons as they load.
 */
final class ThemePreviewPanel extends LinearLayout {
    ThemePreviewPanel(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    void addPreviewView(ImageView image) {
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size);
        params.leftMargin = size / 6;
        addView(image, params);
    }
}
