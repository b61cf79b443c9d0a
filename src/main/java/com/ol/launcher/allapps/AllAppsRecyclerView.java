package com.ol.launcher.allapps;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

import com.welrovan.folder.AppInfoItem;
import com.welrovan.folder.BaseRecyclerView;
import com.welrovan.folder.BaseRecyclerViewFastScrollBar;
import com.ol.launcher.util.LabelResolver;

import java.util.List;

/**
 * The drawer's apps as one grid that scrolls up and down, with the fast-scroll thumb: dragging it
 * jumps through the apps and shows the letter of the app reached.
 */
public class AllAppsRecyclerView extends BaseRecyclerView {
    private List<AppInfoItem> apps;

    public AllAppsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The apps the grid shows, in order. */
    public void setApps(List<AppInfoItem> apps) {
        this.apps = apps;
    }

    public BaseRecyclerViewFastScrollBar getScrollBar() {
        return scrollBar;
    }

    @Override
    protected String scrollToPositionAtProgress(float progress) {
        if (apps == null || apps.isEmpty()) {
            return "";
        }
        int position = Math.min(apps.size() - 1, (int) (progress * apps.size()));
        ((GridLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
        return LabelResolver.getInstance().getSectionName(String.valueOf(apps.get(position).title));
    }
}
