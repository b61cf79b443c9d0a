package com.welrovan.folder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.welrovan.ol.R;

/**
 * The ring that grows under a folder icon's cell while an item dragged over it can be dropped
 * in (CellLayout draws it), and the size of the folder previews: iconSize is the preview's side
 * and iconPadding its inner margin, both set when the first icon is made, in pixels before the
 * icon scale.
 */
final class CellMetrics {
    static int iconSize;
    static int iconPadding;

    private static final float ACCEPT_SCALE = 1.3f;

    private final FolderIcon icon;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CellLayout parent;
    private int cellX;
    private int cellY;
    private float ringScale = 1f;
    private boolean shown;
    private boolean shrinking;
    private ValueAnimator animator;

    CellMetrics(Launcher launcher, FolderIcon icon) {
        this.icon = icon;
        DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
        iconSize = grid.defaultIconSize;
        iconPadding = launcher.getResources().getDimensionPixelSize(R.dimen.folder_preview_padding);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(launcher.getResources().getDisplayMetrics().density * 2);
        paint.setColor(launcher.getResources().getColor(R.color.folder_drop_ring));
    }

    void setCell(int x, int y) {
        cellX = x;
        cellY = y;
    }

    void setParent(CellLayout layout) {
        parent = layout;
    }

    /** Grows the ring: the item may be dropped into the folder. */
    void update() {
        if (shown && !shrinking) {
            return;
        }
        shown = true;
        shrinking = false;
        animateTo(ACCEPT_SCALE, null);
    }

    /** Shrinks the ring away. */
    void reset() {
        if (!shown || shrinking) {
            return;
        }
        shrinking = true;
        animateTo(1f, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!shrinking) {
                    return;
                }
                shrinking = false;
                shown = false;
                if (parent != null) {
                    parent.invalidate();
                }
            }
        });
    }

    private void animateTo(float scale, AnimatorListenerAdapter listener) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(ringScale, scale);
        animator.setDuration(100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ringScale = (Float) animation.getAnimatedValue();
                if (parent != null) {
                    parent.invalidate();
                }
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    /** Draws the ring in layout; false once it is gone from there. */
    boolean drawIn(CellLayout layout, Canvas canvas) {
        if (!shown || parent != layout) {
            return false;
        }
        int[] center = new int[2];
        layout.cellToCenterPoint(cellX, cellY, 1, 1, center);
        float scale = FolderIcon.getScaleFactor(icon.getContext(), icon.getInfo());
        canvas.drawCircle(center[0], center[1], iconSize * scale / 2f * ringScale, paint);
        return true;
    }
}
