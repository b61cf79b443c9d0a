package com.ol.launcher.drawer;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The apps started most recently, newest last, kept for the drawer's recent row and the most-used
 * folder.
 */
public final class DrawerUpdater {
    private static final int MAX_RECENT = 20;
    private static final String KEY = "drawer_recent_apps";
    private static DrawerUpdater instance;
    private final Context context;

    private DrawerUpdater(Context context) {
        this.context = context;
    }

    public static synchronized DrawerUpdater getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new DrawerUpdater(app);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("com.ol.launcher.prefs", Context.MODE_PRIVATE);
    }

    /** The flattened components of the recent apps, oldest first. */
    public synchronized List<String> getRecentApps() {
        String s = prefs().getString(KEY, "");
        ArrayList<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(s)) {
            list.addAll(Arrays.asList(s.split(";")));
        }
        return list;
    }

    /** Moves the started component to the end of the recent apps. */
    public synchronized void update(ComponentName component) {
        List<String> list = getRecentApps();
        String name = component.flattenToString();
        list.remove(name);
        list.add(name);
        while (list.size() > MAX_RECENT) {
            list.remove(0);
        }
        save(list);
    }

    /** Drops the removed package's apps from the recent apps. */
    public synchronized void removePackage(String packageName) {
        List<String> list = getRecentApps();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).startsWith(packageName + "/")) {
                list.remove(i);
            }
        }
        save(list);
    }

    private void save(List<String> list) {
        prefs().edit().putString(KEY, TextUtils.join(";", list)).commit();
    }
}
