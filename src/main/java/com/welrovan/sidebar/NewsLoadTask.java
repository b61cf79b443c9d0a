package com.welrovan.sidebar;

import android.os.AsyncTask;
import android.net.Uri;
import android.text.TextUtils;

import com.example.search.util.DataParser;
import com.example.search.util.FileUtils;
import com.ol.launcher.util.HttpHelper;

import java.io.IOException;
import java.util.List;

/**
 * Fetches the news of the sidebar's country while its refresh icon turns, caches the answer in
 * News.txt (shared with the search screen) and fills the sidebar's news list; when the fetch
 * fails it shows the cached news, however old.
 */
final class NewsLoadTask extends AsyncTask<String, Void, String> {
    private final SidebarContainerView view;

    NewsLoadTask(SidebarContainerView view) {
        this.view = view;
    }

    @Override
    protected void onPreExecute() {
        view.rotateAnimator.start();
    }

    @Override
    protected String doInBackground(String... urls) {
        String country = view.localeBundle.getString("country");
        try {
            return HttpHelper.get(Uri.parse(urls[0]).buildUpon().appendQueryParameter("country", country).build()
                    .toString(), null);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String body) {
        view.rotateAnimator.cancel();
        String text = body != null ? body : FileUtils.readFile("News.txt");
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            List news = DataParser.parseNews(text, view.localeBundle.getString("country"));
            if (body != null) {
                FileUtils.writeFile("News.txt", body);
                FileUtils.saveTime(view.getContext(), FileUtils.NEWS_TIME);
            }
            view.newsList.clear();
            view.newsList.addAll(news);
            view.sidebarAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
