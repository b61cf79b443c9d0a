package com.welrovan.folder;

/**
 * The state of one drag: the touch point in the drag layer (x, y), where in the drag view the
 * touch sits (xOffset, yOffset), the view that follows the finger, the item and its source, and how
 * the drop went.
 */
public class DragObject {
    public int x = -1;
    public int y = -1;
    public int xOffset = -1;
    public int yOffset = -1;
    public boolean dragComplete;
    public DragView dragView;
    public Object dragInfo;
    public DragSource dragSource;
    public boolean cancelled;
    public boolean dropHandled;
    /** When set by the drop target, the drag view is removed by the target's animation. */
    public boolean deferDragViewCleanupPostAnimation = true;
    public Runnable onCompleteRunnable;
}
