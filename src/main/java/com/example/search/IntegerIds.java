package com.example.search;

import com.welrovan.ol.R;

/**
 * The index of the first hot word shown before any refresh.
 */
final class IntegerIds {
    static final int default_hot_word_index = R.integer.default_hot_word_index;

    private IntegerIds() {
    }
}
