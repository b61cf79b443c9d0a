package com.example.search;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.welrovan.folder.Launcher;

import java.util.concurrent.Callable;

/** Starts the search screen from the Launcher as the drawer's search bar does, against the loopback server. */
public final class SearchTestSupport {
    private SearchTestSupport() {
    }

    public static SearchActivity openFromLauncher(boolean grantStorage) throws Exception {
        loopback.LoopbackServer.start();
        Application app = RuntimeEnvironment.getApplication();
        if (grantStorage) {
            shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE");
        }
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.startActivity(new Intent(launcher, SearchActivity.class));
        Intent sent = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(SearchActivity.class, sent).setup().get();
    }

    /** Runs the main looper until the condition holds (background fetches answer on it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.call());
    }

    /** Lets the main looper draw a frame, so that lists lay out their items. */
    public static void layout() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    public static void installApp(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }
}
