package com.welrovan.folder;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

/**
 * A drawer page whose apps scroll in a list or grid (an AbsListView). It is a one-cell CellLayout,
 * so the drawer's edit mode shrinks and fades it like the paged grid's pages.
 */
public class AppsAbsListPage extends CellLayout {
    protected AbsListView absListView;

    public AppsAbsListPage(Context context) {
        super(context);
        setGridSize(1, 1);
    }

    /** Fills the page's one cell with the content. */
    protected void setContent(View content) {
        addViewToCellLayout(content, -1, 0, new CellLayout.LayoutParams(0, 0, 1, 1), true);
    }

    public AbsListView getAbsListView() {
        return absListView;
    }
}
