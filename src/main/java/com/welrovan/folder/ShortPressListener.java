package com.welrovan.folder;

import android.view.View;

/**
 * Told of a short press on a widget of the edit-mode panel (start its set-up) and of a press
 * released without a drag.
 */
interface ShortPressListener {
    void startWidgetConfigure(View widget);

    void onDragEndCleanup();
}
