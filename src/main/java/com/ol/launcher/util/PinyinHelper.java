/*
 * Overrides the base helper using PinyinManager tokens. getPinyin joins a token string for the
 * whole name, while getSectionLetter does the same for the first character only and keeps the
 * first letter of the result in lower case. When PinyinManager returns no tokens, both methods
 * fall back to the base behaviour of returning the first character.
 */
package com.ol.launcher.util;

import android.text.TextUtils;

import java.util.ArrayList;

final class PinyinHelper extends BasePinyinHelper{


    PinyinHelper(LabelResolver source) {
        super(source);
    }

    @Override
    public final String getPinyin(String name) {

        String result = "";

        ArrayList<PinyinToken> tokens = PinyinManager.getInstance().getTokens(name);
        if (tokens.size() > 0) {

            StringBuilder sb = new StringBuilder();

            // Tokens of type 2 contribute their target text and every other token contributes its
            // source text, joined by single spaces with none leading or trailing.
            for (PinyinToken token : tokens) {
                if (2 == token.type) {
                    if (sb.length() > 0) {
                        sb.append(' ');
                    }
                    sb.append(token.target);
                } else {
                    if (sb.length() > 0) {
                        sb.append(' ');
                    }
                    sb.append(token.source);
                }
            }

            result = sb.toString();

        } else {
            result = super.getPinyin(name);
        }

        return result;

    }

    @Override
    public final String getSectionLetter(String word){
        String sectionLetter = "";
        if(TextUtils.isEmpty(word)) return sectionLetter;
        //取第一个字符，拆分拼音
        ArrayList<PinyinToken> tokens = PinyinManager.getInstance().getTokens(word.substring(0,1));
        if (tokens.size() > 0) {

            StringBuilder sb = new StringBuilder();

            for (PinyinToken token : tokens) {
                if (2 == token.type) {
                    if (sb.length() > 0) {
                        sb.append(' ');
                    }
                    sb.append(token.target);
                } else {
                    if (sb.length() > 0) {
                        sb.append(' ');
                    }
                    sb.append(token.source);
                }
            }
            // Only the first character of the joined string is kept and lower-cased, whereas the
            // fallback path returns the character with its case unchanged.
            sectionLetter = sb.toString().substring(0,1).toLowerCase();

        } else {
            sectionLetter = super.getPinyin(word);
        }
        return sectionLetter;
    }

}
