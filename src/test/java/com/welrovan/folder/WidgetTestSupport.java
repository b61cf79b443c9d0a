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

import com.ol.kkwidget.CleanerWidget;
import com.ol.kkwidget.DigitalClockWidget;
import com.ol.kkwidget.clock.ClockWidget;
import com.ol.kkwidget.freestyle.FreeStyleWidget;
import com.ol.kkwidget.rahmen.FrameWidget;
import com.ol.kkwidget.search.SearchWidget;
import com.ol.launcher.setting.SettingsProvider;
import com.ol.switchwidget.SwitchWidget;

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

    /** Places a built-in widget of the type on the Launcher and lets it settle. */
    public static View place(Launcher launcher, int type) {
        View view;
        switch (type) {
            case 8080:
                view = new CleanerWidget(launcher);
                break;
            case 8093:
                view = new DigitalClockWidget(launcher);
                break;
            case 8090:
                view = new ClockWidget(launcher);
                break;
            case 8081:
                view = new SearchWidget(launcher, (int) LauncherApp.getLauncherProvider().getNextItemId());
                break;
            case 8089:
                view = new SwitchWidget(launcher, (int) LauncherApp.getLauncherProvider().getNextItemId());
                break;
            case 8091:
                view = new FreeStyleWidget(launcher, (int) LauncherApp.getLauncherProvider().getNextItemId());
                break;
            default:
                view = new FrameWidget(launcher, (int) LauncherApp.getLauncherProvider().getNextItemId());
                break;
        }
        // Until the Launcher places built-in widgets, the test puts the view into a free area of the first page.
        AppInfo item = new AppInfo(type, Favorites.ITEM_TYPE_CUSTOM_WIDGET);
        item.spanX = 4;
        item.spanY = type == 8087 || type == 8090 ? 2 : 1;
        view.setTag(item);
        long screen = launcher.workspace.getScreenOrder().get(0);
        int[] cell = new int[2];
        launcher.workspace.getScreenWithId(screen).findCellForSpan(cell, item.spanX, item.spanY);
        launcher.workspace.addInScreen(view, Favorites.CONTAINER_DESKTOP, screen, cell[0], cell[1], item.spanX, item.spanY);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** Installs an app whose activity pkg/.Main answers the intent's action. */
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
