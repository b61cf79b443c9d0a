package com.welrovan.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.welrovan.ol.R;

/**
 * A row of dots, one per page of a PagedView, with the current page's dot marked.
 */
public class PageIndicator extends LinearLayout {
    /** Dots, one per page. */
    public static final int DEFAULT_MODE = 0;

    private int mode = DEFAULT_MODE;
    private int activePage;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setMode(int mode) {
        this.mode = mode;
        setActivePage(activePage);
    }

    public int getMode() {
        return mode;
    }

    public void setPageCount(int count) {
        int size = getResources().getDimensionPixelSize(R.dimen.page_indicator_dot_size);
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < count) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            addView(dot, lp);
        }
        setActivePage(activePage);
    }

    public void setActivePage(int page) {
        activePage = page;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundResource(i == page
                    ? R.drawable.page_indicator_current : R.drawable.page_indicator_dot);
        }
    }

    public int getActivePage() {
        return activePage;
    }

    // ads: the recommendation screen's pager (com.ol.ad.PageChangeListener) marks pages by this name.
    public void selectPage(int page) {
        setActivePage(page);
    }
}
