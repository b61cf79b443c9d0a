package com.welrovan.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The bar of drop targets (ButtonDropTargets) over the home screen; it joins its buttons to the
 * Launcher and the DragController.
 */
public class SearchDropTargetBar extends LinearLayout {
    public SearchDropTargetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Launcher launcher, DragController dragController) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ButtonDropTarget) {
                ButtonDropTarget target = (ButtonDropTarget) child;
                target.setLauncher(launcher);
                target.setSearchBar(this);
                dragController.addDragListener(target);
                dragController.addDropTarget(target);
            }
        }
    }
}
