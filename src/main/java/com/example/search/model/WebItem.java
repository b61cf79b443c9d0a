package com.example.search.model;

/**
 * One entry of a content card: a hot word, a top site or a news story, with the page it opens.
 * Fields a card has no use for stay empty.
 */
public class WebItem {
    public final String title;
    public final String url;
    public final String image;
    public final String source;
    public final String time;

    public WebItem(String title, String url, String image, String source, String time) {
        this.title = title;
        this.url = url;
        this.image = image;
        this.source = source;
        this.time = time;
    }
}
