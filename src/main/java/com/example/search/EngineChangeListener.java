package com.example.search;

import android.content.Context;
import android.widget.RadioGroup;

/**
 * Saves the checked search engine (google, bing or yahoo) in the "engine_style" preferences.
 */
final class EngineChangeListener implements RadioGroup.OnCheckedChangeListener {
    private final SearchActivity activity;

    EngineChangeListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String engine = checkedId == ViewIds.engine_bing ? "bing" : checkedId == ViewIds.engine_yahoo ? "yahoo" : "google";
        activity.getSharedPreferences("engine_style", Context.MODE_PRIVATE).edit().putString("engine_style", engine).commit();
    }
}
