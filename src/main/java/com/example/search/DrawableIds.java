package com.example.search;

import com.welrovan.ol.R;

/**
 * The picture shown while an image loads or when it fails.
 */
final class DrawableIds {
    static final int image_placeholder = R.drawable.image_placeholder;

    private DrawableIds() {
    }
}
