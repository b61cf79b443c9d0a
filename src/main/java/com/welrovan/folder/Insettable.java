package com.welrovan.folder;

import android.graphics.Rect;

/**
 * A view of the DragLayer that keeps clear of the system bars; it gets their insets.
 */
public interface Insettable {
    void setInsets(Rect insets);
}
