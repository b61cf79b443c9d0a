package com.example.search.model;

/**
 * The sentence of the day with the address of its picture.
 */
public class SentenceBean {
    private final String sentence;
    private final String imageUrl;

    public SentenceBean(String sentence, String imageUrl) {
        this.sentence = sentence;
        this.imageUrl = imageUrl;
    }

    public String getSentence() {
        return sentence;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
