package com.example.search;

import com.example.search.adapter.OnItemClickListener;
import com.example.search.model.WebItem;
import com.example.search.util.FileUtils;

/**
 * Opens the search of a tapped hot word in the browser.
 */
final class HotWordItemListener implements OnItemClickListener {
    private final SearchActivity activity;

    HotWordItemListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(WebItem item) {
        FileUtils.openUrl(activity, item.url);
    }
}
