/*
 * Page built on CellLayout that tracks one selected child of its shortcuts-and-widgets container.
 * selectChildAt marks a child active by index and unmarks the previous one, and clearSelection
 * unmarks it. clearPage removes every child view and, on Jelly Bean or later, sets the layer type
 * to none.
 */
package com.welrovan.folder;

import android.content.Context;
import android.os.Build;
import android.view.View;

public class PageCellLayout extends CellLayout implements PageContainer {

    protected PageChild selectedChild;
    protected PagedView pagedView;
    protected String name;

    public PageCellLayout(Context context, PagedView pagedView, String name) {
        super(context);
        this.pagedView = pagedView;
        this.name = name;
    }

    @Override
    public void clearPage() {
        removeAllViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            setLayerType(View.LAYER_TYPE_NONE, null);
    }

    /**
     * Indexes that give no child, or a child that is not a PageChild, are ignored. Reselecting the
     * current child changes nothing. Switching activates the new child before deactivating the old
     * one, so selectedChild always refers to the active child.
     */
    public void selectChildAt(int childNumber) {
        View child = getShortcutsAndWidgets().getChildAt(childNumber);
        if (child == null || !(child instanceof PageChild))
            return;

        if (selectedChild == null) {
            selectedChild = (PageChild) child;
            selectedChild.setActive(true);
        } else if (child == selectedChild) {
            // selecting already selected child
        } else {
            // selecting some other child
            ((PageChild) child).setActive(true);
            selectedChild.setActive(false);
            selectedChild = (PageChild) child;
        }
    }

    public final void clearSelection() {
        if (selectedChild != null) {
            selectedChild.setActive(false);
            selectedChild = null;
        }
    }

    public void setDescription(String description) {
        // nothing
    }

    /**
     * Counts the items held in this layout's shortcuts and widgets container.
     */
    @Override
    public int getItemCount() {
        return getShortcutsAndWidgets().getChildCount();
    }

    public void onPageHidden() {
        // nothing
    }
}
