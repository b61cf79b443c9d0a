package com.welrovan.folder;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.ol.launcher.setting.SettingsProvider;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

/** Starting the Launcher, placing built-in widgets on it and installing apps, for the widget tests. */
public final class WidgetTestSupport {
    private WidgetTestSupport() {
    }

    /** Starts the Launcher past its first-run terms, which would hide the home screen. */
    public static Launcher start() {
        SettingsProvider.AppSettings.setShowLoadingTerms(RuntimeEnvironment.getApplication(), false);
        return ModelTestSupport.start();
    }

    /**
     * Places a built-in widget of the type, as the drawer's widget list does, in the first free
     * area of the first page (4 cells wide, 2 high for the frame and the analog clock), and lets
     * it settle.
     */
    public static View place(Launcher launcher, int type) {
        AppInfo entry = new AppInfo(type, Favorites.ITEM_TYPE_CUSTOM_WIDGET);
        entry.spanX = 4;
        entry.spanY = type == 8087 || type == 8090 ? 2 : 1;
        long screen = launcher.workspace.getScreenOrder().get(0);
        int[] cell = {-1, -1};
        launcher.addCustomWidget(new PendingAddCustomWidgetInfo(entry), Favorites.CONTAINER_DESKTOP, screen, cell,
                new int[] {entry.spanX, entry.spanY});
        shadowOf(Looper.getMainLooper()).idle();
        return launcher.workspace.getScreenWithId(screen).getChildAt(cell[0], cell[1]);
    }

    /** Installs an app whose activity pkg/.Main answers the intent's action and categories. */
    public static ComponentName installActivity(Context context, String pkg, Intent intent) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".Main";
        activity.applicationInfo = info.applicationInfo;
        activity.exported = true;
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).addOrUpdateActivity(activity);
        ComponentName component = new ComponentName(pkg, activity.name);
        IntentFilter filter = new IntentFilter(intent.getAction());
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (intent.getCategories() != null) {
            for (String category : intent.getCategories()) {
                filter.addCategory(category);
            }
        }
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
        return component;
    }

    /** Sets the memory that ActivityManager reports, in megabytes. */
    public static ActivityManager setMemory(Context context, long totalMb, long availMb) {
        ActivityManager am = (ActivityManager) context.getSystemService(ActivityManager.class);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = totalMb << 20;
        info.availMem = availMb << 20;
        shadowOf(am).setMemoryInfo(info);
        return am;
    }

    /** Makes the package a running background (cached) app. */
    public static void runInBackground(ActivityManager am, String pkg) {
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo(pkg, 4321, new String[] {pkg});
        app.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(app));
    }

    /** Runs the main looper, with the given time passing, while AsyncTasks work on their own threads. */
    public static void settle(long millis) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 20));
        }
    }
}
