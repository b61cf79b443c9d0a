package com.welrovan.folder;

/**
 * A built-in widget being added to the home screen: its catalogue entry (WidgetFactory) with the
 * span it will take.
 */
public class PendingAddCustomWidgetInfo extends PendingAddItemInfo {
    /** The entry: its type is the widget's code (8080 cleaner, ...). */
    public AppInfo customWidget;

    public PendingAddCustomWidgetInfo(AppInfo customWidget) {
        this.customWidget = customWidget;
        itemType = Favorites.ITEM_TYPE_CUSTOM_WIDGET;
        spanX = customWidget.spanX;
        spanY = customWidget.spanY;
        minSpanX = customWidget.minSpanX;
        minSpanY = customWidget.minSpanY;
    }
}
