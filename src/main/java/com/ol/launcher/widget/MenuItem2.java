package com.ol.launcher.widget;

/**
 * One entry of a SimpleSpinner's menu: an id that the selection listener switches on (also the
 * value that SimpleSpinner.filterEntries matches), a title and an icon (0 for none).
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
}
