package com.example.search;

import android.view.View;

import com.example.search.util.DataParser;
import com.example.search.util.FileUtils;
import com.example.search.util.HttpHelper;

import java.io.IOException;

/**
 * Caches the fetched news in News.txt with the time of the fetch, stops the spinner and shows the
 * country's stories; a failed fetch or an unreadable answer goes to the news fallback.
 */
final class NewsCallback implements HttpHelper.Callback {
    private final SearchActivity activity;

    NewsCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String body) {
        try {
            activity.newsItems = DataParser.parseNews(body, activity.locationArgs.getString("country"));
            FileUtils.writeFile("News.txt", body);
            activity.saveTimestamp(FileUtils.NEWS_TIME);
        } catch (Exception e) {
            activity.showNewsFallback();
            return;
        }
        activity.newsSpinAnimator.cancel();
        activity.newsIcon.setVisibility(View.GONE);
        activity.newsAdapter.setItems(activity.newsItems);
        activity.newsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(IOException e) {
        activity.showNewsFallback();
    }
}
