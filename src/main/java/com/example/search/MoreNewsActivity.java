package com.example.search;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.example.search.adapter.NewsAdapter;
import com.example.search.util.DataParser;
import com.example.search.util.FileUtils;
import com.example.search.util.HttpHelper;
import com.welrovan.ol.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * All the news of the country given in the extra "<package>.country": the cached copy, or a fresh
 * fetch (cached in turn) when there is none.
 */
public class MoreNewsActivity extends Activity implements HttpHelper.Callback {
    private NewsAdapter adapter;
    private String country;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_news_activity);
        country = getIntent().getBundleExtra(getPackageName() + ".country").getString("country");
        adapter = new NewsAdapter(this, new ArrayList(), country);
        ((RecyclerView) findViewById(R.id.more_news_list)).setAdapter(adapter);
        String cached = FileUtils.readFile("News.txt");
        if (!TextUtils.isEmpty(cached)) {
            show(cached);
        } else {
            try {
                Bundle params = new Bundle();
                params.putString("country", country);
                HttpHelper.fetch(this, this, "https://203.0.113.10:8002/news/news.php", params);
            } catch (IOException e) {
                onFailure(e);
            }
        }
    }

    @Override
    public void onResponse(String body) {
        if (show(body)) {
            try {
                FileUtils.writeFile("News.txt", body);
                FileUtils.saveTime(this, FileUtils.NEWS_TIME);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean show(String text) {
        try {
            List news = DataParser.parseNews(text, country);
            adapter.setItems(news);
            adapter.notifyDataSetChanged();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onFailure(IOException e) {
        e.printStackTrace();
    }
}
