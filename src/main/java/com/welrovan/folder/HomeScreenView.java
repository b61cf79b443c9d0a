package com.welrovan.folder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;

import com.ol.launcher.allapps.AllAppsRecyclerView;
import com.ol.launcher.util.LabelResolver;
import com.ol.launcher.widget.RulerView;
import com.welrovan.ol.R;

/**
 * The drawer's apps as one scrolling grid (an AllAppsRecyclerView of columnCount columns) under an
 * overlay that fades once the grid is filled; the A-Z ruler (fastScroller) marks the letters of
 * the first and last rows shown.
 */
public class HomeScreenView extends FrameLayout {
    final AppsCustomizePagedView appsView;
    final BaseRecyclerView recyclerView;
    final View overlay;
    final RulerView fastScroller;
    final LabelResolver sectionIndexer = LabelResolver.getInstance();
    final int columnCount;

    public HomeScreenView(Context context, AppsCustomizePagedView appsView, RulerView ruler, int columnCount) {
        super(context);
        this.appsView = appsView;
        this.fastScroller = ruler;
        this.columnCount = columnCount;
        AllAppsRecyclerView list = new AllAppsRecyclerView(context, null);
        list.setLayoutManager(new GridLayoutManager(context, columnCount));
        list.addOnScrollListener(new FastScrollListener(this));
        recyclerView = list;
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        overlay = new View(context);
        addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        post(new HideViewRunnable(this));
    }

    /** Fills the grid with the apps, in order. */
    public void setApps(final java.util.List<AppInfoItem> apps) {
        ((AllAppsRecyclerView) recyclerView).setApps(apps);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View icon = LayoutInflater.from(getContext()).inflate(R.layout.apps_customize_application, parent, false);
                icon.setOnLongClickListener(appsView);
                return new RecyclerView.ViewHolder(icon) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((PagedViewIcon) holder.itemView).bindShortcut(apps.get(position), appsView);
            }

            @Override
            public int getItemCount() {
                return apps.size();
            }
        });
    }
}
