/*
 * Default helper whose two methods both return the first character of the input, or an empty
 * string for null or empty input; subclasses override them.
 */
package com.ol.launcher.util;

public class BasePinyinHelper {

    final LabelResolver source;

    public BasePinyinHelper(LabelResolver source) {
        this.source = source;
    }

    public String getPinyin(String name) {
        return (name != null && name.length() > 0) ? name.substring(0, 1) : "";
    }
    public String getSectionLetter(String word) {
        return (word != null && word.length() > 0) ? word.substring(0, 1) : "";
    }
}
