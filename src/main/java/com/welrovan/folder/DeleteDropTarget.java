package com.welrovan.folder;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A drop target for removing items. Only its type is used so far: the drawer's edit mode tells
 * drops on it apart from other drops.
 */
public class DeleteDropTarget extends ButtonDropTarget {
    public DeleteDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeleteDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
