package com.welrovan.folder;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * A drawer page whose apps scroll in a list or grid (an AbsListView).
 */
public class AppsAbsListPage extends FrameLayout {
    protected AbsListView absListView;

    public AppsAbsListPage(Context context) {
        super(context);
    }

    public AbsListView getAbsListView() {
        return absListView;
    }
}
