package com.welrovan.folder;

import android.view.View;

/**
 * A cell of a CellLayout picked by a touch: the item in it (cellView, null for an empty cell), its
 * cell and span, and the screen and container of the layout.
 */
public class CellInfo {
    public View cellView;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public long screenId = -1;
    public long container = -100L;

    @Override
    public String toString() {
        return "Cell[view=" + cellView + ", x=" + cellX + ", y=" + cellY + "]";
    }
}
