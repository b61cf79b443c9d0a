package com.ol.launcher.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Splits a label into PinyinTokens, spelling each Chinese character in pinyin without tones
 * through ICU's Han-Latin transliterator. Whitespace ends a token and is dropped.
 */
final class PinyinManager {
    private static PinyinManager instance;
    private final Transliterator transliterator;

    private PinyinManager() {
        transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-Ascii; Any-Lower");
    }

    static synchronized PinyinManager getInstance() {
        if (instance == null) {
            instance = new PinyinManager();
        }
        return instance;
    }

    ArrayList<PinyinToken> getTokens(String input) {
        ArrayList<PinyinToken> tokens = new ArrayList<PinyinToken>();
        if (input == null) {
            return tokens;
        }
        StringBuilder run = new StringBuilder();
        int runType = PinyinToken.LATIN;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (Character.isWhitespace(c)) {
                addRun(tokens, run, runType);
            } else if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                addRun(tokens, run, runType);
                String spelled = transliterator.transliterate(String.valueOf(c)).trim();
                if (spelled.length() > 0 && spelled.charAt(0) < 128) {
                    tokens.add(new PinyinToken(PinyinToken.PINYIN, String.valueOf(c), spelled));
                } else {
                    tokens.add(new PinyinToken(PinyinToken.UNKNOWN, String.valueOf(c), String.valueOf(c)));
                }
            } else {
                int type = c < 128 ? PinyinToken.LATIN : PinyinToken.UNKNOWN;
                if (run.length() > 0 && type != runType) {
                    addRun(tokens, run, runType);
                }
                runType = type;
                run.append(c);
            }
        }
        addRun(tokens, run, runType);
        return tokens;
    }

    private static void addRun(ArrayList<PinyinToken> tokens, StringBuilder run, int type) {
        if (run.length() > 0) {
            tokens.add(new PinyinToken(type, run.toString(), run.toString()));
            run.setLength(0);
        }
    }
}
