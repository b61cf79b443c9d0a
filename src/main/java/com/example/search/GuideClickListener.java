package com.example.search;

import android.view.View;

/**
 * A tap on the date box starts the search guide at once.
 */
final class GuideClickListener implements View.OnClickListener {
    private final SearchActivity activity;

    GuideClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new GuideRunnable(activity).run();
    }
}
