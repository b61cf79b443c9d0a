package com.example.search;

/**
 * Guides a user sent here to search: opens the search box with the keyboard, as a tap on the
 * search bar does.
 */
final class GuideRunnable implements Runnable {
    private final SearchActivity activity;

    GuideRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onClick(activity.findViewById(ViewIds.search_bar));
    }
}
