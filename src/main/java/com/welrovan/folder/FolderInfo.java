package com.welrovan.folder;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * A folder (itemType 2; -2 a super folder) and the shortcuts it holds. Its contents are the
 * ItemInfo2 rows whose container is the folder's id.
 */
public class FolderInfo extends AppItemTag {
    /** The folder's shortcuts (AppInfo, in practice ItemInfo2); {@link #items} is the same list. */
    public final ArrayList contents = new ArrayList();
    public final ArrayList items = contents;
    public final ArrayList listeners = new ArrayList();
    public boolean opened;
    public boolean isGameFolder;
    public boolean isToolboxFolder;
    public boolean isPersistent;
    public boolean useStyledPreview;
    public boolean hidden;
    public boolean locked;
    public boolean pinned;
    public boolean animating;
    public boolean useCustomIcon;
    public Bitmap customIcon;

    public FolderInfo() {
        itemType = Favorites.ITEM_TYPE_FOLDER;
    }

    /** Adds the item and tells the listeners. */
    public void add(AppInfo item) {
        contents.add(item);
        for (int i = 0; i < listeners.size(); i++) {
            ((FolderListener) listeners.get(i)).onAdd(item);
        }
        itemsChanged();
    }

    public void addItem(ItemInfo2 item) {
        add(item);
    }

    /** Removes the item and tells the listeners. */
    public void remove(AppInfo item, boolean immediately) {
        contents.remove(item);
        for (int i = 0; i < listeners.size(); i++) {
            ((FolderListener) listeners.get(i)).onRemove(item, immediately);
        }
        itemsChanged();
    }

    /** Removes the item without telling the listeners. */
    public void removeItem(AppInfo item) {
        contents.remove(item);
    }

    public void addListener(FolderListener listener) {
        listeners.add(listener);
    }

    public void removeListener(FolderListener listener) {
        listeners.remove(listener);
    }

    public void refreshItems() {
        itemsChanged();
    }

    private void itemsChanged() {
        for (int i = 0; i < listeners.size(); i++) {
            ((FolderListener) listeners.get(i)).onItemsChanged();
        }
        if (icon != null) {
            icon.refreshPreview();
        }
    }

    public static boolean isHiddenIn(Context context, long folderId) {
        return hasId(context, "hidden_folder_ids", folderId);
    }

    public static boolean isLockedIn(Context context, long folderId) {
        return hasId(context, "locked_folder_ids", folderId);
    }

    public static boolean isPinnedIn(Context context, long folderId) {
        return hasId(context, "pinned_folder_ids", folderId);
    }

    /** Whether the id is in the ";"-separated list stored under key in the launcher prefs. */
    private static boolean hasId(Context context, String key, long folderId) {
        String ids = context.getSharedPreferences("com.ol.launcher.prefs", Context.MODE_PRIVATE).getString(key, "");
        for (String id : ids.split(";")) {
            if (id.equals(String.valueOf(folderId))) {
                return true;
            }
        }
        return false;
    }

    // ---- folders area: the icon of the folder ----

    /** The folder's icon on the home screen, redrawn when the items change. */
    DropTarget icon;

    public void setIcon(DropTarget icon) {
        this.icon = icon;
    }
}
