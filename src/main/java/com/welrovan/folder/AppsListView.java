package com.welrovan.folder;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ol.launcher.util.LabelResolver;
import com.ol.launcher.widget.RulerView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The drawer's list style: the drawer folders (by name) and apps one under another in a ListView,
 * with a scroll thumb at the side; the A-Z ruler (scrollIndicator) marks the letters of the first
 * and last rows shown (ListScrollListener).
 */
public class AppsListView extends FrameLayout {
    /** A ListView that tells how far it has scrolled. */
    static class OffsetListView extends ListView {
        OffsetListView(Context context) {
            super(context);
        }

        @Override
        public int computeVerticalScrollOffset() {
            return super.computeVerticalScrollOffset();
        }
    }

    final OffsetListView listView;
    final LabelResolver indexer = LabelResolver.getInstance();
    final RulerView scrollIndicator;
    final BaseRecyclerViewFastScrollBar scrollBar;

    public AppsListView(Context context, RulerView ruler) {
        super(context);
        setWillNotDraw(false);
        scrollIndicator = ruler;
        scrollBar = new BaseRecyclerViewFastScrollBar(null, getResources());
        listView = new OffsetListView(context);
        listView.setOnScrollListener(new ListScrollListener(this));
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Sorts the folders by name; they go before the apps. */
    void sortFolders(ArrayList<FolderInfo> folders) {
        Collections.sort(folders, new AppNameComparator2(this));
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        scrollBar.thumbOffset.x = getWidth() - scrollBar.getWidth();
        scrollBar.draw(canvas);
    }
}
