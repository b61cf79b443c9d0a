package com.welrovan.folder;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;

import com.welrovan.ol.R;

/**
 * The fast-scroll thumb of a BaseRecyclerView (or of the drawer's list, which only moves it):
 * thumbOffset is the thumb's top left in the list; a drag that starts on it scrolls the list and
 * shows the section reached in the popup.
 */
public class BaseRecyclerViewFastScrollBar {
    public final Point thumbOffset = new Point(-1, -1);
    private final BaseRecyclerView recyclerView;
    private final BaseRecyclerViewFastScrollPopup popup;
    private final Paint thumbPaint = new Paint();
    private final int thumbWidth;
    private final int thumbHeight;
    private final int touchInset;
    private boolean dragging;

    public BaseRecyclerViewFastScrollBar(BaseRecyclerView recyclerView, Resources res) {
        this.recyclerView = recyclerView;
        popup = recyclerView != null ? new BaseRecyclerViewFastScrollPopup(recyclerView, res) : null;
        thumbWidth = res.getDimensionPixelSize(R.dimen.container_fastscroll_thumb_width);
        thumbHeight = res.getDimensionPixelSize(R.dimen.container_fastscroll_thumb_height);
        touchInset = res.getDimensionPixelSize(R.dimen.container_fastscroll_thumb_touch_inset);
        thumbPaint.setColor(res.getColor(R.color.container_fastscroll_thumb));
    }

    public int getWidth() {
        return thumbWidth;
    }

    /** Whether (x, y), in the list's coordinates, is on or near the thumb. */
    public boolean isNearThumb(int x, int y) {
        return x >= thumbOffset.x - touchInset && x < thumbOffset.x + thumbWidth + touchInset
                && y >= thumbOffset.y - touchInset && y < thumbOffset.y + thumbHeight + touchInset;
    }

    /** Puts the thumb at the given fraction (0 to 1) of the track. */
    void setThumbProgress(float progress) {
        if (recyclerView != null) {
            thumbOffset.set(recyclerView.getWidth() - thumbWidth,
                    Math.round(progress * (recyclerView.getHeight() - thumbHeight)));
        }
    }

    /** Puts the thumb scrollOffset pixels down the track (a list that moves the thumb itself). */
    public void setScrollOffset(int scrollOffset) {
        thumbOffset.y = scrollOffset;
    }

    boolean handleTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = isNearThumb(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float track = Math.max(1, recyclerView.getHeight() - thumbHeight);
                    float progress = Math.max(0f, Math.min(1f, (y - thumbHeight / 2f) / track));
                    String section = recyclerView.scrollToPositionAtProgress(progress);
                    popup.setText(section);
                    popup.setPopupVisible(section.length() > 0);
                    recyclerView.invalidate(popup.getPopupRect(recyclerView, y));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    popup.setPopupVisible(false);
                }
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    public void draw(Canvas canvas) {
        if (thumbOffset.x >= 0) {
            canvas.drawRect(thumbOffset.x, thumbOffset.y, thumbOffset.x + thumbWidth,
                    thumbOffset.y + thumbHeight, thumbPaint);
        }
        if (popup != null) {
            popup.draw(canvas);
        }
    }
}
