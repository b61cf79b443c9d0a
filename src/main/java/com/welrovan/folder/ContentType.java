package com.welrovan.folder;

/**
 * The tabs of the edit-mode panel, as EditModePagedView.setContentType takes them: the tool tab
 * (the special folders), the apps, the widgets and the wallpapers.
 */
public final class ContentType {
    public static final int FOLDERS = 0;
    public static final int APPLICATIONS = 1;
    public static final int WIDGETS = 2;
    public static final int WALLPAPERS = 3;

    private ContentType() {
    }
}
