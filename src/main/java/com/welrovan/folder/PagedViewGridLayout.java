package com.welrovan.folder;

import android.content.Context;
import android.widget.GridLayout;

/**
 * A page of widgets or wallpapers in the edit-mode panel: a grid of cellCountX columns and
 * cellCountY rows. A layout listener runs once after the next layout.
 */
public class PagedViewGridLayout extends GridLayout {
    private final int cellCountX;
    private final int cellCountY;
    private Runnable onLayoutListener;

    public PagedViewGridLayout(Context context, int cellCountX, int cellCountY) {
        super(context, null, 0);
        this.cellCountX = cellCountX;
        this.cellCountY = cellCountY;
    }

    public int getCellCountX() {
        return cellCountX;
    }

    public int getCellCountY() {
        return cellCountY;
    }

    public void setOnLayoutListener(Runnable listener) {
        onLayoutListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (onLayoutListener != null) {
            onLayoutListener.run();
        }
    }

    public void removeAllViewsOnPage() {
        removeAllViews();
        onLayoutListener = null;
        setLayerType(LAYER_TYPE_NONE, null);
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        super.setChildrenDrawingCacheEnabled(enabled);
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }
}
