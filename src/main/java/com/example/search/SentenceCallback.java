package com.example.search;

import android.content.Context;
import android.text.TextUtils;

import com.example.search.model.SentenceBean;
import com.example.search.util.DataParser;
import com.example.search.util.FileUtils;
import com.example.search.util.HttpHelper;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows the fetched sentence of the day and caches it in OneWord.txt with today's date as
 * "downTime" in the "engine_style" preferences, the file loadContent reads it from; when the
 * fetch fails it shows the cached sentence of an earlier day, if any.
 */
final class SentenceCallback implements HttpHelper.Callback {
    private final SearchActivity activity;
    private final String cachedSentence;

    SentenceCallback(SearchActivity activity, String cachedSentence) {
        this.activity = activity;
        this.cachedSentence = cachedSentence;
    }

    @Override
    public void onResponse(String body) {
        try {
            FileUtils.writeFile("OneWord.txt", body);
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            activity.getSharedPreferences("engine_style", Context.MODE_PRIVATE).edit().putString("downTime", today).commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
        show(body);
    }

    @Override
    public void onFailure(IOException e) {
        if (!TextUtils.isEmpty(cachedSentence)) {
            show(cachedSentence);
        }
    }

    private void show(String text) {
        SentenceBean bean = DataParser.parseSentence(text);
        activity.sentenceText.setText(bean.getSentence());
        if (!TextUtils.isEmpty(bean.getImageUrl())) {
            Picasso.with(activity).load(bean.getImageUrl()).placeholder(DrawableIds.image_placeholder)
                    .error(DrawableIds.image_placeholder).into(activity.sentenceImage);
        }
    }
}
