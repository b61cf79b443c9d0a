package com.welrovan.folder;

import android.content.ComponentName;
import android.content.Intent;

/**
 * A shortcut on the home screen, in the dock or in a folder (itemType 0 for an app, 1 for any
 * other intent). The AddItemsTask and PackageUpdateTask call it ShortcutItem.
 */
public class ItemInfo2 extends AppInfo {
    /** Ad fields of the folder's recommended items (AdItemInfo). */
    public String clickParam;
    public String clickUrl;

    public ItemInfo2() {
        itemType = Favorites.ITEM_TYPE_SHORTCUT;
    }

    /** A shortcut that starts the component, with its label and icon from the icon cache. */
    public ItemInfo2(ComponentName component, DefaultIcons icons) {
        itemType = Favorites.ITEM_TYPE_APPLICATION;
        intent = makeLaunchIntent(component);
        packageName = component.getPackageName();
        if (icons != null) {
            title = icons.getTitle(component, user);
            iconBitmap = icons.getIcon(component, user);
        }
    }

    /** A shortcut with the title, intent and icon of the given item. */
    public ItemInfo2(AppInfo info) {
        super(info);
        id = NO_ID;
        if (info instanceof AppInfoItem) {
            itemType = Favorites.ITEM_TYPE_APPLICATION;
        }
        if (packageName == null && intent != null && intent.getComponent() != null) {
            packageName = intent.getComponent().getPackageName();
        }
    }

    @Override
    public ItemInfo2 getItemInfo() {
        return this;
    }

    static Intent makeLaunchIntent(ComponentName component) {
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(component)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }
}
