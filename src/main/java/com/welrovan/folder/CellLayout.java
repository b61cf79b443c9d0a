package com.welrovan.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A grid of countX by countY cells holding the items of one home-screen page, of the dock or of a
 * folder. Items sit in its ItemContainer with CellLayout.LayoutParams naming their cell and span;
 * the layout keeps track of which cells are taken.
 */
public class CellLayout extends ViewGroup implements BadgeHost {
    public long screenId = -1;

    private int countX;
    private int countY;
    private int cellWidth;
    private int cellHeight;
    private int fixedCellWidth = -1;
    private int fixedCellHeight = -1;
    private int fixedWidth = -1;
    private int fixedHeight = -1;
    private boolean folderLayout;
    private boolean isHotseat;
    private boolean[][] occupied = new boolean[0][0];
    private final ItemContainer shortcutsAndWidgets;
    private final CellInfo pressedCell = new CellInfo();
    private float backgroundAlpha = 1f;
    private final Rect tempRect = new Rect();
    private BubbleTextView pressedIcon;
    private Bitmap pressedOutline;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        setClipToPadding(false);
        shortcutsAndWidgets = new ItemContainer(context);
        addView(shortcutsAndWidgets);
    }

    /** The dock's layout: its pressed cell feeds the dock gestures. */
    public void setAsHotseat() {
        isHotseat = true;
        pressedCell.container = -101L;
    }

    public boolean isHotseat() {
        return isHotseat;
    }

    public void setGridSize(int x, int y) {
        countX = x;
        countY = y;
        occupied = new boolean[x][y];
        refreshCells();
    }

    public int getCountX() {
        return countX;
    }

    public int getCountY() {
        return countY;
    }

    public int getCellCount() {
        return countX * countY;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    /** Fixes the size of a cell instead of sharing out the layout's size. */
    public void setCellDimensions(int width, int height) {
        fixedCellWidth = width;
        fixedCellHeight = height;
        cellWidth = width;
        cellHeight = height;
        requestLayout();
    }

    /** Sizes the layout to its grid (a folder's content) instead of to its parent. */
    public void enableFolderLayout() {
        folderLayout = true;
        requestLayout();
    }

    public void setFixedSize(int width, int height) {
        fixedWidth = width;
        fixedHeight = height;
        requestLayout();
    }

    public int getDesiredWidth() {
        return getPaddingLeft() + getPaddingRight() + countX * cellWidth;
    }

    public int getDesiredHeight() {
        return getPaddingTop() + getPaddingBottom() + countY * cellHeight;
    }

    /** The most a folder's grid may grow to before it scrolls: the rows of the folder grid setting. */
    public int getMaxContentHeight() {
        DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
        return getPaddingTop() + getPaddingBottom() + grid.folderRows * cellHeight;
    }

    public ItemContainer getShortcutsAndWidgets() {
        return shortcutsAndWidgets;
    }

    // ---- children ----

    /**
     * Adds the child at the cell its params name, if that cell lies in the grid, and takes its
     * cells when markCells is set.
     */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params, boolean markCells) {
        if (params.cellX < 0 || params.cellX > countX - 1 || params.cellY < 0 || params.cellY > countY - 1) {
            return false;
        }
        if (params.spanX < 0) {
            params.spanX = countX;
        }
        if (params.spanY < 0) {
            params.spanY = countY;
        }
        child.setId(childId);
        // Position and size are known at once, before the next layout pass.
        params.setup(cellWidth, cellHeight);
        shortcutsAndWidgets.addView(child, index, params);
        if (markCells) {
            markCellsForView(child, true);
        }
        return true;
    }

    /** The item covering the cell, or null. */
    public View getChildAt(int x, int y) {
        for (int i = 0; i < shortcutsAndWidgets.getChildCount(); i++) {
            View child = shortcutsAndWidgets.getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.cellX <= x && x < lp.cellX + lp.spanX && lp.cellY <= y && y < lp.cellY + lp.spanY) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void removeView(View view) {
        if (view.getParent() == shortcutsAndWidgets) {
            markCellsForView(view, false);
            shortcutsAndWidgets.removeView(view);
        } else {
            super.removeView(view);
        }
    }

    @Override
    public void removeViewInLayout(View view) {
        markCellsForView(view, false);
        shortcutsAndWidgets.removeViewInLayout(view);
    }

    @Override
    public void removeAllViews() {
        clearOccupiedCells();
        shortcutsAndWidgets.removeAllViews();
    }

    @Override
    public void removeAllViewsInLayout() {
        if (shortcutsAndWidgets.getChildCount() > 0) {
            clearOccupiedCells();
            shortcutsAndWidgets.removeAllViewsInLayout();
        }
    }

    /**
     * Moves a child to a new cell with an animation; with adjustOccupied the cells it leaves are
     * freed and the new ones taken. A null child is not moved.
     */
    public boolean animateChildToPosition(final View child, int cellX, int cellY, int duration, int delay,
            boolean permanent, boolean adjustOccupied) {
        if (child == null || child.getParent() != shortcutsAndWidgets) {
            return false;
        }
        final LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (adjustOccupied) {
            markCellsForView(child, false);
        }
        final int oldX = lp.x;
        final int oldY = lp.y;
        lp.cellX = cellX;
        lp.cellY = cellY;
        if (adjustOccupied) {
            markCellsForView(child, true);
        }
        lp.animating = false;
        lp.setup(cellWidth, cellHeight);
        final int newX = lp.x;
        final int newY = lp.y;
        lp.x = oldX;
        lp.y = oldY;
        lp.animating = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                lp.x = Math.round(oldX + (newX - oldX) * f);
                lp.y = Math.round(oldY + (newY - oldY) * f);
                child.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                lp.animating = false;
                child.requestLayout();
            }
        });
        animator.start();
        return true;
    }

    // ---- cell occupancy ----

    public boolean isOccupied(int x, int y) {
        return x >= 0 && y >= 0 && x < countX && y < countY && occupied[x][y];
    }

    void markCellsForView(View view, boolean value) {
        if (view == null || view.getParent() != shortcutsAndWidgets) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        markCells(lp.cellX, lp.cellY, lp.spanX, lp.spanY, value);
    }

    private void markCells(int cellX, int cellY, int spanX, int spanY, boolean value) {
        for (int x = cellX; x < cellX + spanX && x < countX; x++) {
            for (int y = cellY; y < cellY + spanY && y < countY; y++) {
                if (x >= 0 && y >= 0) {
                    occupied[x][y] = value;
                }
            }
        }
    }

    private void clearOccupiedCells() {
        for (int x = 0; x < countX; x++) {
            for (int y = 0; y < countY; y++) {
                occupied[x][y] = false;
            }
        }
    }

    /** Takes the cells again from the items now in the layout, and lays them out anew. */
    public void refreshCells() {
        clearOccupiedCells();
        for (int i = 0; i < shortcutsAndWidgets.getChildCount(); i++) {
            markCellsForView(shortcutsAndWidgets.getChildAt(i), true);
        }
        requestLayout();
        invalidate();
    }

    private boolean isAreaVacant(int cellX, int cellY, int spanX, int spanY) {
        if (cellX < 0 || cellY < 0 || cellX + spanX > countX || cellY + spanY > countY) {
            return false;
        }
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (occupied[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Finds the first free area of spanX by spanY cells, row by row from the top left, and puts its
     * top-left cell into out (which may be null). Returns whether there was one.
     */
    public boolean findCellForSpan(int[] out, int spanX, int spanY) {
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                if (isAreaVacant(x, y, spanX, spanY)) {
                    if (out != null) {
                        out[0] = x;
                        out[1] = y;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /** Finds the first free square of span by span cells. */
    public boolean findVacantCell(int[] out, int span) {
        return findCellForSpan(out, span, span);
    }

    /** The area of spanX by spanY cells, taken or not, whose middle is nearest the pixel. */
    public int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, int[] result) {
        return findNearestArea(pixelX, pixelY, spanX, spanY, false, result);
    }

    /** The free area of spanX by spanY cells whose middle is nearest the pixel; -1s when none. */
    public int[] findNearestVacantArea(int pixelX, int pixelY, int spanX, int spanY, int[] result) {
        return findNearestArea(pixelX, pixelY, spanX, spanY, true, result);
    }

    private int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, boolean vacantOnly, int[] result) {
        if (result == null) {
            result = new int[2];
        }
        result[0] = -1;
        result[1] = -1;
        double best = Double.MAX_VALUE;
        int[] center = new int[2];
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                if (vacantOnly && !isAreaVacant(x, y, spanX, spanY)) {
                    continue;
                }
                cellToCenterPoint(x, y, spanX, spanY, center);
                double distance = Math.hypot(center[0] - pixelX, center[1] - pixelY);
                if (distance < best) {
                    best = distance;
                    result[0] = x;
                    result[1] = y;
                }
            }
        }
        return result;
    }

    /** The middle of an area of cells, in this layout's coordinates. */
    public void cellToCenterPoint(int cellX, int cellY, int spanX, int spanY, int[] result) {
        result[0] = getPaddingLeft() + cellX * cellWidth + spanX * cellWidth / 2;
        result[1] = getPaddingTop() + cellY * cellHeight + spanY * cellHeight / 2;
    }

    /** The cell under a point of this layout (clamped to the grid). */
    public void pointToCell(int x, int y, int[] result) {
        result[0] = cellWidth == 0 ? 0 : (x - getPaddingLeft()) / cellWidth;
        result[1] = cellHeight == 0 ? 0 : (y - getPaddingTop()) / cellHeight;
        result[0] = Math.max(0, Math.min(result[0], countX - 1));
        result[1] = Math.max(0, Math.min(result[1], countY - 1));
    }

    /** Narrows an item's span to the home screen's grid. */
    public static void clampItemSpan(AppItemTag item) {
        DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
        item.spanX = Math.max(1, Math.min(item.spanX, (int) grid.numColumns));
        item.spanY = Math.max(1, Math.min(item.spanY, (int) grid.numRows));
    }

    // ---- touch ----

    /** The cell touched last, with the item in it (cellView) if there was one. */
    public Object getPressedCell() {
        return pressedCell;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            setPressedCellForPoint((int) ev.getX(), (int) ev.getY());
        }
        return false;
    }

    private void setPressedCellForPoint(int touchX, int touchY) {
        int x = touchX + getScrollX() - getPaddingLeft();
        int y = touchY + getScrollY() - getPaddingTop();
        pressedCell.cellView = null;
        for (int i = shortcutsAndWidgets.getChildCount() - 1; i >= 0; i--) {
            View child = shortcutsAndWidgets.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            child.getHitRect(tempRect);
            if (tempRect.contains(x, y)) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                pressedCell.cellView = child;
                pressedCell.cellX = lp.cellX;
                pressedCell.cellY = lp.cellY;
                pressedCell.spanX = lp.spanX;
                pressedCell.spanY = lp.spanY;
                break;
            }
        }
        if (pressedCell.cellView == null) {
            int[] cell = new int[2];
            pointToCell(touchX, touchY, cell);
            pressedCell.cellX = cell[0];
            pressedCell.cellY = cell[1];
            pressedCell.spanX = 1;
            pressedCell.spanY = 1;
        }
        pressedCell.screenId = screenId;
        setTag(pressedCell);
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        for (int i = 0; i < shortcutsAndWidgets.getChildCount(); i++) {
            shortcutsAndWidgets.getChildAt(i).cancelLongPress();
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    // ---- drawing ----

    /** Draws the icon's press outline behind it; null clears it. */
    public void setPressedIcon(BubbleTextView icon) {
        setPressedIcon(icon, icon == null ? null : icon.getShadowBitmap());
    }

    @Override
    public void setPressedIcon(BubbleTextView icon, Bitmap background) {
        pressedIcon = background == null ? null : icon;
        pressedOutline = background;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHighlights(canvas);
        if (pressedIcon != null && pressedOutline != null) {
            // The outline is larger than the icon view by the same padding on each side.
            int padding = pressedIcon.getHalfIconSize();
            canvas.drawBitmap(pressedOutline, getPaddingLeft() + pressedIcon.getLeft() - padding,
                    getPaddingTop() + pressedIcon.getTop() - padding, null);
        }
    }

    public void setBackgroundAlpha(float alpha) {
        backgroundAlpha = alpha;
        Drawable background = getBackground();
        if (background != null) {
            background.setAlpha(Math.round(alpha * 255));
        }
        invalidate();
    }

    public float getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public void enableHardwareLayers(boolean hasLayers) {
        shortcutsAndWidgets.setLayerType(hasLayers ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE, null);
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        shortcutsAndWidgets.setChildrenDrawingCacheEnabled(enabled);
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        shortcutsAndWidgets.setChildrenDrawnWithCacheEnabled(enabled);
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (fixedCellWidth < 0 && countX > 0) {
            cellWidth = (width - getPaddingLeft() - getPaddingRight()) / countX;
        }
        if (fixedCellHeight < 0 && countY > 0) {
            cellHeight = (height - getPaddingTop() - getPaddingBottom()) / countY;
        }
        if (fixedWidth >= 0 && fixedHeight >= 0) {
            width = fixedWidth;
            height = fixedHeight;
        } else if (folderLayout) {
            width = getDesiredWidth();
            height = getDesiredHeight();
        }
        setMeasuredDimension(width, height);
        shortcutsAndWidgets.setCellDimensions(cellWidth, cellHeight);
        shortcutsAndWidgets.measure(
                MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        shortcutsAndWidgets.layout(getPaddingLeft(), getPaddingTop(),
                r - l - getPaddingRight(), b - t - getPaddingBottom());
    }

    /**
     * Where an item sits in a CellLayout: its top-left cell and how many cells it spans. x and y
     * are its pixel position, worked out from the cell size at layout.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int spanX = 1;
        public int spanY = 1;
        public int x;
        public int y;
        boolean animating;

        public LayoutParams(int cellX, int cellY, int spanX, int spanY) {
            super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.spanX = spanX;
            this.spanY = spanY;
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /** Works out width, height, x and y from the cell size; an animating item keeps x and y. */
        void setup(int cellWidth, int cellHeight) {
            width = spanX * cellWidth - leftMargin - rightMargin;
            height = spanY * cellHeight - topMargin - bottomMargin;
            if (!animating) {
                x = cellX * cellWidth + leftMargin;
                y = cellY * cellHeight + topMargin;
            }
        }

        @Override
        public String toString() {
            return "(" + cellX + ", " + cellY + ")";
        }
    }

    // ---- folders area: the drop rings of folder icons ----

    private final java.util.ArrayList<CellMetrics> highlights = new java.util.ArrayList<CellMetrics>();

    /** Draws the folder icon's drop ring under its cell until the ring is gone. */
    void addHighlight(CellMetrics highlight) {
        if (!highlights.contains(highlight)) {
            highlights.add(highlight);
        }
        invalidate();
    }

    private void drawHighlights(Canvas canvas) {
        for (java.util.Iterator<CellMetrics> it = highlights.iterator(); it.hasNext();) {
            if (!it.next().drawIn(this, canvas)) {
                it.remove();
            }
        }
    }
}
