package com.welrovan.folder;

/**
 * Ends the bounce animation of a dock icon after a dock gesture.
 */
final class GestureAnimationRunnable implements Runnable {
    private final CellInfo cell;

    GestureAnimationRunnable(CellInfo cell) {
        this.cell = cell;
    }

    @Override
    public void run() {
        if (cell.cellView != null) {
            cell.cellView.clearAnimation();
        }
    }

}
