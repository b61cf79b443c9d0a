package com.welrovan.folder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Cell occupancy of a CellLayout and the free-cell searches that placing items rests on. */
@RunWith(RobolectricTestRunner.class)
public class CellLayoutRulesTest {
    private CellLayout layout;

    @Before
    public void setUp() {
        layout = new CellLayout(RuntimeEnvironment.getApplication());
        layout.setGridSize(4, 3);
    }

    private View add(int x, int y, int spanX, int spanY) {
        View v = new View(layout.getContext());
        assertTrue(layout.addViewToCellLayout(v, -1, 1, new CellLayout.LayoutParams(x, y, spanX, spanY), true));
        return v;
    }

    @Test
    public void findCellForSpanSkipsTakenCellsRowByRow() {
        add(0, 0, 2, 1);
        View wide = add(2, 0, 2, 2);
        int[] cell = new int[2];
        assertTrue(layout.findCellForSpan(cell, 1, 1));
        assertArrayEquals(new int[] {0, 1}, cell);
        assertTrue(layout.findCellForSpan(cell, 2, 2));
        assertArrayEquals(new int[] {0, 1}, cell);
        assertFalse("no 3x2 area is free", layout.findCellForSpan(null, 3, 2));
        assertSame(wide, layout.getChildAt(3, 1));
        layout.removeView(wide);
        assertNull(layout.getChildAt(3, 1));
        assertTrue("the removed item's cells are free again", layout.findCellForSpan(cell, 2, 3));
        assertArrayEquals(new int[] {2, 0}, cell);
    }

    @Test
    public void fullGridAndOutsideCellsRefuse() {
        add(0, 0, 4, 3);
        assertFalse(layout.findVacantCell(new int[2], 1));
        assertFalse(layout.addViewToCellLayout(new View(layout.getContext()), -1, 2,
                new CellLayout.LayoutParams(4, 0, 1, 1), true));
        layout.removeAllViews();
        assertTrue(layout.findVacantCell(null, 1));
    }

    @Test
    public void nearestVacantAreaIgnoresTakenCells() {
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        add(1, 1, 1, 1);
        // The point lies in cell (1, 1): the nearest free cell is a neighbour, any cell is (1, 1).
        assertArrayEquals(new int[] {1, 1}, layout.findNearestArea(150, 150, 1, 1, null));
        int[] free = layout.findNearestVacantArea(160, 140, 1, 1, null);
        assertEquals(1, Math.abs(free[0] - 1) + Math.abs(free[1] - 1));
        assertFalse(layout.isOccupied(free[0], free[1]));
    }
}
