package com.welrovan.folder;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starting the Launcher, installing and removing apps, and reading the favorites table. */
final class ModelTestSupport {
    private ModelTestSupport() {
    }

    static Launcher start() {
        return settle(Robolectric.buildActivity(Launcher.class).setup().get());
    }

    static ActivityController<Launcher> controller() {
        ActivityController<Launcher> c = Robolectric.buildActivity(Launcher.class).setup();
        settle(c.get());
        return c;
    }

    /** Runs the model's worker and the main thread until both are idle. */
    static Launcher settle(Launcher launcher) {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(launcher.getModel().getWorkerLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    /** Installs an app with one launcher activity, pkg/.Main, labelled label. */
    static ComponentName installApp(Context context, String pkg, String label, boolean game) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.category = game ? ApplicationInfo.CATEGORY_GAME : ApplicationInfo.CATEGORY_UNDEFINED;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".Main";
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = info.applicationInfo;
        activity.exported = true;
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).addOrUpdateActivity(activity);
        ComponentName component = new ComponentName(pkg, activity.name);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
        return component;
    }

    static void sendPackageBroadcast(Context context, String action, String pkg) {
        context.sendBroadcast(new Intent(action, Uri.fromParts("package", pkg, null)));
    }

    /** The titles of the favorites rows of the container, as "title@screen:x,y". */
    static String rows(Context context, long container) {
        Cursor c = context.getContentResolver().query(Favorites.CONTENT_URI,
                new String[] {"title", "screen", "cellX", "cellY"}, "container=?",
                new String[] {String.valueOf(container)}, "_id");
        StringBuilder sb = new StringBuilder();
        while (c.moveToNext()) {
            sb.append(c.getString(0)).append('@').append(c.getLong(1)).append(':').append(c.getInt(2)).append(',')
                    .append(c.getInt(3)).append(' ');
        }
        c.close();
        return sb.toString().trim();
    }

    static boolean hasApp(Launcher launcher, String title) {
        for (AppInfoItem app : launcher.allApps) {
            if (title.equals(String.valueOf(app.title))) {
                return true;
            }
        }
        return false;
    }
}
