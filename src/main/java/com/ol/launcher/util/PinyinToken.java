package com.ol.launcher.util;

/**
 * A piece of a label as PinyinManager splits it: a run of Latin letters (type LATIN), one Chinese
 * character with its pinyin spelling in target (type PINYIN), or anything else (type UNKNOWN).
 */
final class PinyinToken {
    static final int LATIN = 1;
    static final int PINYIN = 2;
    static final int UNKNOWN = 3;

    final int type;
    final String source;
    final String target;

    PinyinToken(int type, String source, String target) {
        this.type = type;
        this.source = source;
        this.target = target;
    }
}
