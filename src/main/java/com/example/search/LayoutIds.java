package com.example.search;

import com.welrovan.ol.R;

/**
 * The search screen's layout.
 */
final class LayoutIds {
    static final int search_activity = R.layout.search_activity;

    private LayoutIds() {
    }
}
