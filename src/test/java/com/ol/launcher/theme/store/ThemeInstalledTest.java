package com.ol.launcher.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ol.launcher.setting.SettingsProvider;
import com.ol.launcher.util.StoragePaths;
import com.welrovan.folder.AppInfoItem;
import com.welrovan.folder.Launcher;
import com.welrovan.ol.R;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeInstalledTest {
    /**
     * Built-in, package and zip themes are listed; Apply moves the check mark and the Launcher
     * redraws the icons from the theme: its own icons, and the others on its back, mask and scale.
     */
    @Test
    public void listsThemesAndAppliesOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName dialer = installApp(app, "com.android.dialer", "com.android.dialer.DialtactsActivity");
        ComponentName plain = installApp(app, "pkg.plain", "pkg.plain.Main");
        Launcher launcher = settle(Robolectric.buildActivity(Launcher.class).setup().get());
        Bitmap own = icon(launcher, plain);
        ThemeTabActivity activity = setUp();
        GridView grid = (GridView) activity.installedView.getChildAt(0);
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals("Blue", name(grid, 7));
        assertEquals("Ocean", name(grid, 8));
        Idle.until(() -> grid.getChildCount() > 1);
        assertNotNull(((ImageView) grid.getChildAt(1).findViewById(R.id.image_view)).getDrawable());

        menuClick(grid, 1, 0);
        Idle.until(() -> activity.installedView.applyThemePkg.equals("com.ol.launcher.androidL"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent apply = sent.get(sent.size() - 1);
        assertEquals("com.ol.launcher.ACTION_APPLY_THEME", apply.getAction());
        assertEquals("com.ol.launcher.androidL", apply.getStringExtra("EXTRA_THEME_PKG"));
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.apply_icon).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(2).findViewById(R.id.apply_icon).getVisibility());

        settle(launcher);
        assertEquals(0xff3949ab, icon(launcher, dialer).getPixel(24, 24));
        // An app the theme doesn't map: its icon at the theme's scale (85%), under the theme's back
        // where the square mask left a frame of it, and showing through the mask inside.
        Bitmap themed = icon(launcher, plain);
        assertEquals(0, themed.getPixel(2, 24));
        assertEquals(0xffc5cae9, themed.getPixel(5, 24));
        assertTrue(own.getPixel(5, 24) != 0xffc5cae9);
        assertEquals(own.getPixel(24, 24), themed.getPixel(24, 24));
        assertEquals("com.ol.launcher.androidL", SettingsProvider.AppSettings.getThemePackageName(launcher));
    }

    /** Installs an app with one launcher activity. */
    private static ComponentName installApp(Application app, String pkg, String cls) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = cls;
        activity.applicationInfo = info.applicationInfo;
        activity.exported = true;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addOrUpdateActivity(activity);
        ComponentName component = new ComponentName(pkg, cls);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
        return component;
    }

    /** Runs the Launcher's model worker and the main thread until both are idle. */
    private static Launcher settle(Launcher launcher) {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            shadowOf(launcher.getModel().getWorkerLooper()).idle();
        }
        ShadowLooper.idleMainLooper();
        return launcher;
    }

    /** The icon of the component in the Launcher's app list. */
    private static Bitmap icon(Launcher launcher, ComponentName component) {
        for (Object app : launcher.getModel().getAllApps()) {
            if (((AppInfoItem) app).componentName.equals(component)) {
                return ((AppInfoItem) app).iconBitmap;
            }
        }
        return null;
    }

    /** The menu shares and rates a theme package, uninstalls it, and deletes a zip theme's folder and zip. */
    @Test
    public void menuSharesRatesUninstallsAndDeletes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThemeTabActivity activity = setUp();
        GridView grid = (GridView) activity.installedView.getChildAt(0);

        menuClick(grid, 7, 1);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .contains("Blue: https://play.google.com/store/apps/details?id=com.ol.launcher.theme.blue"));
        menuClick(grid, 7, 2);
        assertEquals("market://details?id=com.ol.launcher.theme.blue", shadowOf(activity).getNextStartedActivity().getDataString());
        menuClick(grid, 7, 3);
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.ol.launcher.theme.blue", uninstall.getDataString());

        menuClick(grid, 8, 1);
        assertFalse(new File(StoragePaths.themePath + "Ocean").exists());
        assertFalse(new File(StoragePaths.themePath + "Ocean.zip").exists());
        assertEquals(8, grid.getAdapter().getCount());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(ThemeOnlineView.ACTION_REFRESH, sent.get(sent.size() - 1).getAction());
    }

    /** A theme package, and a zip theme unpacked under the themes folder. */
    private static ThemeTabActivity setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo theme = new PackageInfo();
        theme.packageName = "com.ol.launcher.theme.blue";
        theme.applicationInfo = new ApplicationInfo();
        theme.applicationInfo.packageName = theme.packageName;
        theme.applicationInfo.nonLocalizedLabel = "Blue";
        shadowOf(app.getPackageManager()).installPackage(theme);
        StoragePaths.deleteRecursively(StoragePaths.themePath);
        new File(StoragePaths.themePath + "Ocean").mkdirs();
        new File(StoragePaths.themePath + "Ocean.zip").createNewFile();
        return Robolectric.buildActivity(ThemeTabActivity.class).setup().get();
    }

    /** Taps the theme at position and the menu's entry at item. */
    private static void menuClick(GridView grid, int position, int item) throws Exception {
        shadowOf(grid).performItemClick(position);
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        Idle.until(() -> menu.getChildCount() > item);
        shadowOf(menu).performItemClick(item);
    }

    private static String name(GridView grid, int position) {
        return ((android.widget.TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.theme_name)).getText().toString();
    }
}
