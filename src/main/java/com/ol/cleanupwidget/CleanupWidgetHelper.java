package com.ol.cleanupwidget;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.welrovan.folder.LauncherApp;
import com.welrovan.folder.LauncherService;

import java.util.List;

/**
 * Memory figures and memory freeing for the boost and cleaner widgets and the launcher service,
 * over ActivityManager: figures in bytes; freeing kills the background processes of other apps.
 */
public final class CleanupWidgetHelper {
    private static Context appContext;

    private CleanupWidgetHelper() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public static long getTotalMemory() {
        return getMemoryInfo(appContext != null ? appContext : LauncherApp.getContext()).totalMem;
    }

    public static long getAvailableMemory(Context context) {
        return getMemoryInfo(context).availMem;
    }

    /** Kills the background processes of every other app (cached, empty and service ones). */
    public static void releaseMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                    && process.pkgList != null) {
                for (String pkg : process.pkgList) {
                    if (!pkg.equals(context.getPackageName())) {
                        am.killBackgroundProcesses(pkg);
                    }
                }
            }
        }
    }

    /**
     * Notes the memory in use, frees memory, then has the launcher service show how much was
     * released.
     */
    public static void cleanUp(Context context) {
        init(context);
        context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE).edit()
                .putLong("RemainMemorySize", getTotalMemory() - getAvailableMemory(context)).commit();
        releaseMemory(context);
        context.startService(new Intent(LauncherService.ACTION_CLEANUP_MEMORY).setClass(context, LauncherService.class));
    }
}
