package com.example.search;

import com.welrovan.ol.R;

/**
 * The search screen's status bar colour.
 */
final class ColorIds {
    static final int status_bar = R.color.status_bar;

    private ColorIds() {
    }
}
