package com.welrovan.sidebar.adapter;

import android.content.Context;

import java.util.List;

/**
 * The sidebar's news stories, shown and opened as on the search screen.
 */
public class NewsAdapter extends com.example.search.adapter.NewsAdapter {
    public NewsAdapter(Context context, List news, String country) {
        super(context, news, country);
    }
}
