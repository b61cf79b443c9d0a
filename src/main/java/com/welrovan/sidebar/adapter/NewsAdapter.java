package com.welrovan.sidebar.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.welrovan.ol.R;

import java.util.List;

/**
 * The sidebar's news stories, shown and opened as on the search screen, on light rows so that
 * their text reads on the dark sidebar.
 */
public class NewsAdapter extends com.example.search.adapter.NewsAdapter {
    public NewsAdapter(Context context, List news, String country) {
        super(context, news, country);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = super.onCreateViewHolder(parent, viewType);
        holder.itemView.setBackgroundResource(R.color.search_card);
        return holder;
    }
}
