package com.welrovan.folder;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.os.Bundle;

/**
 * An Android app widget on the home screen (itemType 4), or one picked in the widget list that is
 * waiting to be bound.
 */
public class LauncherWidgetInfo extends PendingAddItemInfo {
    public int appWidgetId = -1;
    public AppWidgetProviderInfo info;
    public int icon;
    public int previewImage;
    public Bundle bindOptions;
    /** The host view made for the widget while it is being added. */
    public AppWidgetHostView boundWidget;

    public LauncherWidgetInfo(int appWidgetId, ComponentName provider) {
        itemType = Favorites.ITEM_TYPE_APPWIDGET;
        this.appWidgetId = appWidgetId;
        this.componentName = provider;
    }

    public LauncherWidgetInfo(AppWidgetProviderInfo info) {
        this(-1, info.provider);
        this.info = info;
        this.icon = info.icon;
        this.previewImage = info.previewImage;
    }

    public LauncherWidgetInfo(LauncherWidgetInfo other) {
        copyFrom(other);
        appWidgetId = other.appWidgetId;
        componentName = other.componentName;
        info = other.info;
        icon = other.icon;
        previewImage = other.previewImage;
        bindOptions = other.bindOptions == null ? null : (Bundle) other.bindOptions.clone();
    }

    @Override
    public void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put("appWidgetId", appWidgetId);
        values.put("appWidgetProvider", componentName != null ? componentName.flattenToString() : null);
    }
}
