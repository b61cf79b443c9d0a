package com.example.search;

import android.text.TextUtils;

import com.example.search.util.DataParser;
import com.example.search.util.FileUtils;
import com.example.search.util.HttpHelper;

import java.io.IOException;

/**
 * Caches the fetched hot words in HotWord.txt with the time of the fetch and shows the next six;
 * when the fetch fails it shows the cached words, however old.
 */
final class HotWordCallback implements HttpHelper.Callback {
    private final SearchActivity activity;

    HotWordCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String body) {
        try {
            FileUtils.writeFile("HotWord.txt", body);
            activity.saveTimestamp(FileUtils.HOT_WORD_TIME);
        } catch (IOException e) {
            e.printStackTrace();
        }
        activity.hotWords = DataParser.parseHotWords(body);
        activity.showHotWords();
    }

    @Override
    public void onFailure(IOException e) {
        String cached = FileUtils.readFile("HotWord.txt");
        if (!TextUtils.isEmpty(cached)) {
            activity.hotWords = DataParser.parseHotWords(cached);
            activity.showHotWords();
        }
    }
}
