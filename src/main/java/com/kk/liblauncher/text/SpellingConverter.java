package com.kk.liblauncher.text;

import android.icu.text.Transliterator;
import android.os.Build;

import java.text.Normalizer;

/**
 * Spells a label in plain Latin letters, one word per syllable for scripts such as Chinese
 * ("微信" gives "wei xin", "Café" gives "Cafe"), so that a query can match an app by its spelling
 * and by the initials of that spelling. Before Android 10 only the accents are taken off.
 */
public final class SpellingConverter {
    private static SpellingConverter instance;
    private Transliterator transliterator;

    private SpellingConverter() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            transliterator = Transliterator.getInstance("Any-Latin; Latin-ASCII");
        }
    }

    public static synchronized SpellingConverter getInstance() {
        if (instance == null) {
            instance = new SpellingConverter();
        }
        return instance;
    }

    public String convert(String text) {
        String latin = transliterator != null ? transliterator.transliterate(text)
                : Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
        return latin.trim().replaceAll("\\s+", " ");
    }
}
