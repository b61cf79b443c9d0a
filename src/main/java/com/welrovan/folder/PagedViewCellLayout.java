package com.welrovan.folder;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A stand-in page of the edit-mode panel that is only measured: its size, less its padding, is
 * the room a widget preview may take.
 */
public class PagedViewCellLayout extends ViewGroup {
    public PagedViewCellLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /** The width left for the content. */
    public int getContentWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    public int getContentHeight() {
        return getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }
}
