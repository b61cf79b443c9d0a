package com.example.search.adapter;

import com.example.search.model.WebItem;

/**
 * Hears a tap on an entry of a content card.
 */
public interface OnItemClickListener {
    void onItemClick(WebItem item);
}
