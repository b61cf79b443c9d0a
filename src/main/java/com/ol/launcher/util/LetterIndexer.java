/*
 * Maps a string's first character to its position in ALPHABET and back. Empty input, or any
 * character outside A to Z, maps to 0, the '#' slot; for example, "b" is upper-cased and gives 2.
 */
package com.ol.launcher.util;

// 索引表：['#','A','B','C',...'X','Y','Z']
class LetterIndexer {
    private static final String ALPHABET = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public LetterIndexer() {
    }

    protected int getLetterIndex(String chara) {
        if (!chara.isEmpty()) {
            int i = LetterIndexer.ALPHABET.indexOf(chara.substring(0, 1).toUpperCase());
            return i != -1 ? i : 0;
        }
        return 0;
    }

    protected String getLetterAt(int index) {
        return LetterIndexer.ALPHABET.substring(index, index + 1);
    }
}
