package com.welrovan.folder;

import java.util.HashMap;

/**
 * The cell spans ({x, y}) worked out for the edit-mode panel's widgets, by widget.
 */
final class SpanCache extends HashMap<Object, int[]> {
}
