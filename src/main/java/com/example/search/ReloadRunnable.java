package com.example.search;

import android.view.View;

import com.example.search.util.DataParser;
import com.example.search.util.FileUtils;

/**
 * The news fallback: stops the spinner and shows the cached news, however old; with none, the
 * stopped icon stays and a tap on it loads the content again.
 */
final class ReloadRunnable implements Runnable {
    private final SearchActivity activity;

    ReloadRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.newsSpinAnimator.cancel();
        try {
            activity.newsItems = DataParser.parseNews(FileUtils.readFile("News.txt"),
                    activity.locationArgs.getString("country"));
        } catch (Exception e) {
            activity.newsItems.clear();
        }
        activity.newsAdapter.setItems(activity.newsItems);
        activity.newsAdapter.notifyDataSetChanged();
        if (!activity.newsItems.isEmpty()) {
            activity.newsIcon.setVisibility(View.GONE);
            return;
        }
        activity.newsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.loadContent();
            }
        });
    }
}
