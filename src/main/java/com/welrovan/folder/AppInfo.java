package com.welrovan.folder;

import android.content.ComponentName;
import android.content.ContentValues;
import android.graphics.Bitmap;

/**
 * A home item with an icon. Built as {@code new AppInfo(code, 5)} it is the entry of a built-in
 * widget, whose {@link #type} is its code (8080 cleaner, 8081 search, ...; stored in the
 * appWidgetId column); it is also the base of the shortcut (ItemInfo2) and the app-list entry
 * (AppInfoItem). See {@link AppItemTag} for the whole hierarchy.
 */
public class AppInfo extends AppItemTag {
    /** The built-in widget code of an itemType-5 item. */
    public int type;
    public String packageName;
    public Bitmap iconBitmap;
    public boolean usingLowResIcon;

    public AppInfo() {
    }

    public AppInfo(int type, int itemType) {
        this.type = type;
        this.itemType = itemType;
    }

    public AppInfo(AppInfo info) {
        super(info);
        type = info.type;
        packageName = info.packageName;
        iconBitmap = info.iconBitmap;
        usingLowResIcon = info.usingLowResIcon;
    }

    public void setIcon(Bitmap icon) {
        iconBitmap = icon;
    }

    /**
     * The item's icon. Without one yet, the icon cache (when given) loads it for the intent's
     * component.
     */
    public Bitmap getIcon(DefaultIcons icons) {
        if (iconBitmap == null && icons != null) {
            ComponentName component = intent != null ? intent.getComponent() : null;
            if (component != null) {
                iconBitmap = icons.getIcon(component, user);
                usingLowResIcon = false;
            }
        }
        return iconBitmap;
    }

    /** This item as a shortcut that a folder or the home screen can hold. */
    public ItemInfo2 getItemInfo() {
        return new ItemInfo2(this);
    }

    @Override
    public void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        if (itemType == Favorites.ITEM_TYPE_CUSTOM_WIDGET) {
            values.put("appWidgetId", type);
        }
    }
}
