package com.welrovan.folder;

import android.content.Context;
import android.widget.FrameLayout;

import com.ol.launcher.allapps.AllAppsRecyclerView;

/**
 * A drawer page holding the apps' scrolling grid (HomeScreenView).
 */
public class AppsRecyclerPage extends FrameLayout {
    private final HomeScreenView content;

    public AppsRecyclerPage(Context context, HomeScreenView content) {
        super(context);
        this.content = content;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public AllAppsRecyclerView getRecyclerView() {
        return (AllAppsRecyclerView) content.recyclerView;
    }
}
