package com.welrovan.folder;

import android.content.ContentValues;
import android.content.Intent;

import com.ol.launcher.compat.LauncherUser;

/**
 * Root of every item the launcher shows: the tag of each icon view and one row of the favorites
 * table. The hierarchy, in which every cast of the code holds:
 * <pre>
 * AppItemTag                      position, size, title and intent of any item
 *  +- AppInfo                     a home item with an icon: a built-in widget entry (itemType 5,
 *  |   |                          {@link AppInfo#type}) and the base of the two below
 *  |   +- ItemInfo2               a shortcut on the home screen, dock or in a folder (itemType 0, 1);
 *  |   |                          the ShortcutItem of the tasks
 *  |   +- AppInfoItem             an installed app of the app list, also named ShortcutInfo;
 *  |                              {@link AppInfoItem#makeShortcut()} turns it into an ItemInfo2
 *  +- FolderInfo                  a folder (itemType 2) and its contents
 *  +- LauncherWidgetInfo          an Android app widget (itemType 4)
 *  +- com.ol.launcher.model.SectionInfo   a section entry of the widget list
 * </pre>
 * Containers: -100 the home screen, -101 the dock, a folder's id for its contents. A dock item's
 * screen is packed as 1000 + cell * 100 + screen.
 */
public class AppItemTag {
    public static final int NO_ID = -1;

    public long id = NO_ID;
    public int itemType;
    public long container = NO_ID;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    /** The dock cell of a dock item, unpacked from its screen by Hotseat.splitScreenAndCell. */
    public int cell;
    public int spanX = 1;
    public int spanY = 1;
    public int minSpanX = 1;
    public int minSpanY = 1;
    public int rank;
    public CharSequence title;
    public Intent intent;
    public LauncherUser user = LauncherUser.myUser();

    public AppItemTag() {
    }

    public AppItemTag(AppItemTag info) {
        copyFrom(info);
    }

    public void copyFrom(AppItemTag info) {
        id = info.id;
        itemType = info.itemType;
        container = info.container;
        screenId = info.screenId;
        cellX = info.cellX;
        cellY = info.cellY;
        cell = info.cell;
        spanX = info.spanX;
        spanY = info.spanY;
        minSpanX = info.minSpanX;
        minSpanY = info.minSpanY;
        rank = info.rank;
        title = info.title;
        intent = info.intent;
        user = info.user;
    }

    public Intent getIntent() {
        return intent;
    }

    /** Writes this item's columns of the favorites table. */
    public void onAddToDatabase(ContentValues values) {
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screenId);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
        values.put("rank", rank);
        values.put("title", title != null ? title.toString() : null);
        values.put("intent", intent != null ? intent.toUri(0) : null);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(id=" + id + " type=" + itemType + " container=" + container
                + " screen=" + screenId + " cell=" + cellX + "," + cellY + " span=" + spanX + "," + spanY
                + " title=" + title + ")";
    }
}
