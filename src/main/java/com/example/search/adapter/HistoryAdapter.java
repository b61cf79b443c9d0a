package com.example.search.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The apps last started from the search screen, shown and started as the suggestions are.
 */
public class HistoryAdapter extends SuggestionAdapter {
    public HistoryAdapter(Context context, ArrayList items) {
        super(items, context);
    }
}
