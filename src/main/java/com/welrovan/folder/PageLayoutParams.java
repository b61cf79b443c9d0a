package com.welrovan.folder;

import android.view.ViewGroup;

/**
 * Layout params of a page in a PagedView; every page fills the pager.
 */
public class PageLayoutParams extends ViewGroup.LayoutParams {
    public PageLayoutParams(int width, int height) {
        super(width, height);
    }
}
