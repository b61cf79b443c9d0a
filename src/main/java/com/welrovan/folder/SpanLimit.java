package com.welrovan.folder;

import android.graphics.Point;

/**
 * A widget's smallest or largest span in cells (x columns, y rows).
 */
final class SpanLimit extends Point {
}
