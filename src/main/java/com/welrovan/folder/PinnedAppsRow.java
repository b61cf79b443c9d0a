package com.welrovan.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row of pinned apps above the drawer's list: one PagedViewIcon per pinned app, in order.
 */
public class PinnedAppsRow extends LinearLayout {
    public PinnedAppsRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
