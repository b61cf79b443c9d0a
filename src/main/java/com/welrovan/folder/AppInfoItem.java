package com.welrovan.folder;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.ol.launcher.compat.ActivityInfoCompat;
import com.ol.launcher.compat.LauncherUser;

/**
 * An installed app of the app list (also called ShortcutInfo). {@link #makeShortcut()} makes the
 * ItemInfo2 that the home screen, dock or a folder holds for it.
 */
public class AppInfoItem extends AppInfo {
    public ComponentName componentName;
    /** "game" for games, which the AddItemsTask puts into the game folder. */
    public String category;
    public long firstInstallTime;
    /** The kind of folder an entry of the edit mode's folder list makes (256 folder, 257 super...). */
    public int folderType;

    /** An entry of the edit mode's lists (itemType 1); the installed apps below are itemType 0. */
    public AppInfoItem() {
        itemType = Favorites.ITEM_TYPE_SHORTCUT;
    }

    public AppInfoItem(ResolveInfo info, LoadCallback icons) {
        this();
        componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        category = categoryOf(info.activityInfo.applicationInfo);
        setComponent(componentName);
        if (icons != null) {
            icons.updateShortcut(this, null, false);
        }
    }

    public AppInfoItem(Context context, ActivityInfoCompat info, LauncherUser user, LoadCallback icons) {
        this();
        componentName = info.getComponentName();
        this.user = user;
        firstInstallTime = info.getFirstInstallTime();
        category = categoryOf(info.getApplicationInfo());
        setComponent(componentName);
        if (icons != null) {
            icons.updateShortcut(this, info, false);
        }
    }

    /** "game" for an app that its manifest marks as a game, else null. */
    static String categoryOf(ApplicationInfo info) {
        if (info == null) {
            return null;
        }
        boolean game = (info.flags & ApplicationInfo.FLAG_IS_GAME) != 0
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && info.category == ApplicationInfo.CATEGORY_GAME);
        return game ? "game" : null;
    }

    private void setComponent(ComponentName component) {
        itemType = Favorites.ITEM_TYPE_APPLICATION;
        intent = ItemInfo2.makeLaunchIntent(component);
        packageName = component.getPackageName();
        container = NO_ID;
    }

    public ItemInfo2 makeShortcut() {
        return new ItemInfo2(this);
    }

    @Override
    public ItemInfo2 getItemInfo() {
        return makeShortcut();
    }
}
