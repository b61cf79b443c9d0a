package com.welrovan.folder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The app drawer's pager. Only what the model reads of it is here so far: whether the drawer holds
 * back list updates (then the PackageUpdateTask hands every new app on at once).
 */
public class AppsCustomizePagedView extends FrameLayout {
    static boolean updatesPaused;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
