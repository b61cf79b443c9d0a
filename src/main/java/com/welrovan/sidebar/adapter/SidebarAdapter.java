package com.welrovan.sidebar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.ol.R;

import java.util.List;

/**
 * The sidebar's one list: first a row with the grid of tools, then the news stories.
 */
public class SidebarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TOOLS = 0;
    private static final int NEWS = 1;
    private final Context context;
    private final ToolsAdapter toolsAdapter;
    private final NewsAdapter newsAdapter;

    public SidebarAdapter(Context context, ToolsAdapter toolsAdapter, NewsAdapter newsAdapter, List news, List tools,
                          String country) {
        this.context = context;
        this.toolsAdapter = toolsAdapter;
        this.newsAdapter = newsAdapter;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TOOLS : NEWS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == NEWS) {
            return newsAdapter.onCreateViewHolder(parent, viewType);
        }
        RecyclerView row = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.sidebar_tools_row, parent, false);
        row.setAdapter(toolsAdapter);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position > 0) {
            newsAdapter.onBindViewHolder((com.example.search.adapter.NewsAdapter.Holder) holder, position - 1);
        }
    }

    @Override
    public int getItemCount() {
        return 1 + newsAdapter.getItemCount();
    }
}
