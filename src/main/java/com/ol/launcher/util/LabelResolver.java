package com.ol.launcher.util;

/**
 * Spells app labels for the drawer: resolve gives the label's words with Chinese characters in
 * pinyin (what the search matches against), getSectionName the letter the label files under in
 * the A-Z index ("#" for a label that starts with neither a letter nor a Chinese character).
 */
public final class LabelResolver {
    private static LabelResolver instance;
    private final BasePinyinHelper helper;

    private LabelResolver() {
        helper = new PinyinHelper(this);
    }

    public static synchronized LabelResolver getInstance() {
        if (instance == null) {
            instance = new LabelResolver();
        }
        return instance;
    }

    public String resolve(String label) {
        return label == null ? "" : helper.getPinyin(label);
    }

    public String getSectionName(CharSequence label) {
        String letter = helper.getSectionLetter(label == null ? "" : label.toString().trim());
        if (letter.length() == 0) {
            return "";
        }
        char c = Character.toUpperCase(letter.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
