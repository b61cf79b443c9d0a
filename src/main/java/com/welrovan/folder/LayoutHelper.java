package com.welrovan.folder;

import android.graphics.RectF;

/**
 * A scratch rectangle for the edit-mode panel's layout sums.
 */
final class LayoutHelper extends RectF {
}
