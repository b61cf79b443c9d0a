package com.welrovan.folder;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.DisplayMetrics;

/**
 * The round preview area of a stacked-style folder icon: where it lies in the icon, the clip
 * that keeps the stacked items inside it, and the disc and rim drawn while an item dragged over
 * the icon may be dropped in (highlight) until clear.
 */
final class DragHelper {
    private static final int DISC_COLOR = 0x66ffffff;
    private static final int RIM_COLOR = 0xccffffff;

    FolderIcon icon;
    int previewSize;
    private int offsetX;
    private int offsetY;
    private float strokeWidth = 1f;
    private boolean highlighted;
    private final Path clip = new Path();

    DragHelper(FolderIcon icon) {
        this.icon = icon;
    }

    void attach(FolderIcon icon) {
        this.icon = icon;
        icon.invalidate();
    }

    /**
     * Places the preview: the folder icon size (which holds the icon scale) centred in availableSpace,
     * below topPadding and the folder's top margin.
     */
    void computeLayout(DisplayMetrics metrics, DeviceProfile grid, FolderIcon icon, int availableSpace,
            int topPadding) {
        previewSize = grid.folderIconSize;
        offsetX = (availableSpace - previewSize) / 2;
        offsetY = topPadding + grid.folderTopMargin;
        strokeWidth = metrics.density;
        clip.reset();
        clip.addCircle(offsetX + previewSize / 2f, offsetY + previewSize / 2f, previewSize / 2f, Path.Direction.CW);
    }

    void highlight(CellLayout layout, int cellX, int cellY) {
        if (!highlighted) {
            highlighted = true;
            icon.invalidate();
        }
    }

    void clear() {
        if (highlighted) {
            highlighted = false;
            icon.invalidate();
        }
    }

    /** The disc and rim show only while a drop is offered. */
    boolean isBackgroundHidden() {
        return !highlighted;
    }

    void drawBackground(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(DISC_COLOR);
        canvas.drawCircle(offsetX + previewSize / 2f, offsetY + previewSize / 2f, previewSize / 2f, paint);
    }

    void drawForeground(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth * 2);
        paint.setColor(RIM_COLOR);
        canvas.drawCircle(offsetX + previewSize / 2f, offsetY + previewSize / 2f, previewSize / 2f, paint);
    }

    void clipCanvas(Canvas canvas) {
        canvas.clipPath(clip);
    }

    float getContentOffsetX() {
        return offsetX;
    }

    float getContentOffsetY() {
        return offsetY;
    }

    float getDropOffsetX() {
        return offsetX;
    }

    float getDropOffsetY() {
        return offsetY;
    }
}
