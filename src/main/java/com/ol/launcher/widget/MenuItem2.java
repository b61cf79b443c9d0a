package com.ol.launcher.widget;

/**
 * One entry of a SimpleSpinner's menu: its number (read as id by the menu's owner and as value by
 * the spinner's entry filter), its title and its icon.
 */
public class MenuItem2 {
    public final int id;
    public final int value;
    public final String title;
    public final int iconRes;

    public MenuItem2(int id, String title, int iconRes) {
        this.id = id;
        this.value = id;
        this.title = title;
        this.iconRes = iconRes;
    }

    @Override
    public String toString() {
        return title;
    }
}
