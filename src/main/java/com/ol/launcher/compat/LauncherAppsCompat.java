package com.ol.launcher.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the launchable activities of the installed apps through the package manager.
 */
public final class LauncherAppsCompat {
    private static LauncherAppsCompat instance;
    private final Context context;

    private LauncherAppsCompat(Context context) {
        this.context = context;
    }

    public static synchronized LauncherAppsCompat getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new LauncherAppsCompat(app);
        }
        return instance;
    }

    /** The launcher activities of one package, or of every app when packageName is null. */
    public List<ActivityInfoCompat> getActivityList(String packageName, LauncherUser user) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        ArrayList<ActivityInfoCompat> list = new ArrayList<ActivityInfoCompat>();
        if (infos != null) {
            for (ResolveInfo info : infos) {
                list.add(new ActivityInfoCompat(context, info, user));
            }
        }
        return list;
    }

    /** The launcher activity that the intent names, or null. */
    public ActivityInfoCompat resolveActivity(Intent intent, LauncherUser user) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            return null;
        }
        for (ActivityInfoCompat info : getActivityList(component.getPackageName(), user)) {
            if (info.getComponentName().equals(component)) {
                return info;
            }
        }
        return null;
    }
}
