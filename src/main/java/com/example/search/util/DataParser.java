package com.example.search.util;

import com.example.search.model.SentenceBean;
import com.example.search.model.WebItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the content server's answers (and their cached copies): the sentence of the day, the hot
 * words, the top sites and the news. A text that is not such an answer gives an empty result,
 * except for the news, whose callers show their fallback on the exception.
 */
public final class DataParser {
    private DataParser() {
    }

    public static SentenceBean parseSentence(String text) {
        try {
            JSONObject json = new JSONObject(text);
            return new SentenceBean(json.optString("sentence"), json.optString("image_url"));
        } catch (JSONException e) {
            return new SentenceBean("", "");
        }
    }

    public static List parseHotWords(String text) {
        List<WebItem> words = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(text).getJSONArray("hotwords");
            for (int i = 0; i < array.length(); i++) {
                JSONObject word = array.getJSONObject(i);
                words.add(new WebItem(word.getString("word"), word.optString("url"), "", "", ""));
            }
        } catch (JSONException e) {
            words.clear();
        }
        return words;
    }

    public static List parseTopSites(String text) {
        List<WebItem> sites = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(text).getJSONArray("sites");
            for (int i = 0; i < array.length(); i++) {
                JSONObject site = array.getJSONObject(i);
                sites.add(new WebItem(site.getString("name"), site.getString("url"), site.optString("icon"), "", ""));
            }
        } catch (JSONException e) {
            sites.clear();
        }
        return sites;
    }

    /** The stories of the answer if it is for the given country; the cache is shared, so another country's gives none. */
    public static List parseNews(String text, String country) throws JSONException {
        List<WebItem> news = new ArrayList<>();
        JSONObject json = new JSONObject(text);
        if (!json.getString("country").equalsIgnoreCase(country)) {
            return news;
        }
        JSONArray array = json.getJSONArray("news");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            news.add(new WebItem(item.getString("title"), item.getString("url"), item.optString("image"),
                    item.optString("source"), item.optString("time")));
        }
        return news;
    }
}
