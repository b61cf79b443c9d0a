package com.example.search;

import android.view.View;

import com.example.search.util.DataParser;
import com.example.search.util.FileUtils;
import com.example.search.util.HttpHelper;

import java.io.IOException;

/**
 * Caches the fetched top sites in TopSites.txt and shows their card; when the fetch fails the
 * card stays hidden.
 */
final class TopSitesCallback implements HttpHelper.Callback {
    private final SearchActivity activity;

    TopSitesCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String body) {
        try {
            FileUtils.writeFile("TopSites.txt", body);
        } catch (IOException e) {
            e.printStackTrace();
        }
        activity.topSites = DataParser.parseTopSites(body);
        activity.topSitesAdapter.setItems(activity.topSites);
        activity.topSitesAdapter.notifyDataSetChanged();
        activity.topSitesContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(IOException e) {
    }
}
