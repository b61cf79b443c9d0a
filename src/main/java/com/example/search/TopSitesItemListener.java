package com.example.search;

import com.example.search.adapter.OnItemClickListener;
import com.example.search.model.WebItem;
import com.example.search.util.FileUtils;

/**
 * Opens a tapped top site in the browser.
 */
final class TopSitesItemListener implements OnItemClickListener {
    private final SearchActivity activity;

    TopSitesItemListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(WebItem item) {
        FileUtils.openUrl(activity, item.url);
    }
}
