package com.ol.launcher.compat;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import java.util.HashMap;

/**
 * Labels of app widget providers, loaded once each.
 */
public final class IconCache {
    private static IconCache instance;
    private final Context context;
    private final HashMap<String, String> labels = new HashMap<String, String>();

    private IconCache(Context context) {
        this.context = context;
    }

    public static synchronized IconCache getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new IconCache(app);
        }
        return instance;
    }

    public synchronized String getLabel(AppWidgetProviderInfo info) {
        String key = info.provider.flattenToString();
        String label = labels.get(key);
        if (label == null) {
            label = info.loadLabel(context.getPackageManager());
            label = label != null ? label.trim() : "";
            labels.put(key, label);
        }
        return label;
    }
}
