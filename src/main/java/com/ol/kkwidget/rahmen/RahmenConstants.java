package com.ol.kkwidget.rahmen;

import com.welrovan.ol.R;

/**
 * Constants of the photo frame widget ("Rahmen"): its broadcasts and its frame styles.
 */
public final class RahmenConstants {
    /** Sent by SelectRahmenActivity when a frame and a photo are picked: the frame can be placed. */
    public static final String ACTION_RAHMEN_WIDGET_CREATE = "com.ol.kkwidget.ACTION_RAHMEN_WIDGET_CREATE";
    /** Sent when a frame's photo changed; extra "item_id" names the frame. */
    public static final String ACTION_RAHMEN_WIDGET_UPDATE = "com.ol.kkwidget.ACTION_RAHMEN_WIDGET_UPDATE";
    /** The frame styles' names, in index order. */
    static final int[] STYLE_NAMES = {R.string.rahmen_style_wood, R.string.rahmen_style_silver,
            R.string.rahmen_style_white};
    /** The frame styles' border colours, in index order. */
    static final int[] STYLE_COLORS = {0xFF8D6E63, 0xFFB0BEC5, 0xFFFFFFFF};

    private RahmenConstants() {
    }
}
