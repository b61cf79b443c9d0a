/*
 * Holds the label and the four icon views of one search result row, stored as the row's tag.
 */
package com.welrovan.folder;

import android.widget.TextView;

final class SearchResultViewHolder {

    TextView label;
    BubbleTextView icon1;
    BubbleTextView icon2;
    BubbleTextView icon3;
    BubbleTextView icon4;

    SearchResultViewHolder() {
    }
}
