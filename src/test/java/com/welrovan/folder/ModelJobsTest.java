package com.welrovan.folder;

import static com.welrovan.folder.ModelTestSupport.*;
import static org.junit.Assert.*;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.ol.launcher.setting.SettingsProvider.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The model's jobs, each from the Launcher's start. */
@RunWith(RobolectricTestRunner.class)
public class ModelJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartFillsHomeScreenAndDockFromDefaults() {
        installApp(context, "com.android.dialer", "Phone", false);
        installApp(context, "com.android.settings", "Settings", false);
        installApp(context, "com.whatsapp", "WhatsApp", false);
        Launcher launcher = start();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        assertEquals("N Style", prefs.getAll().get("pref_drawer_style"));
        assertEquals(Boolean.TRUE, prefs.getAll().get("pref_drawer_enable_quick_A_Z_bar"));
        assertEquals(0, prefs.getAll().get("pref_drawer_indicator_mode"));
        assertEquals("0", prefs.getAll().get("pref_key_folder_preview_background"));
        assertFalse(context.getSharedPreferences("com.ol.launcher.prefs", 0).contains("EMPTY_DATABASE_CREATED"));

        // The small phone layout: search and 3x1 weather widgets on screen 0, apps on screen 1,
        // the popular WhatsApp from cell (0,1) on; the dock with the phone and the all-apps button.
        assertEquals("null@0:0,0 null@0:0,1 Settings@1:0,0 WhatsApp@1:0,1", rows(context, -100));
        assertEquals("Phone@1000:0,0 Apps@1200:2,0", rows(context, -101));
        assertEquals(6, launcher.workspaceItems.size());
        assertEquals(8081, ((AppInfo) launcher.workspaceItems.get(0)).type);
        assertEquals(8094, ((AppInfo) launcher.workspaceItems.get(1)).type);
        assertEquals(LauncherDatabaseHelper.ACTION_ALL_APPS, launcher.workspaceItems.get(5).getIntent().getAction());
        assertEquals(new ComponentName("com.android.dialer", "com.android.dialer.Main"),
                launcher.workspaceItems.get(3).getIntent().getComponent());
        assertEquals("[0, 1]", launcher.workspaceScreens.toString());
    }

    @Test
    public void homeScreenChangesAreStoredAndReloadedAfterRestart() {
        ActivityController<Launcher> first = controller();
        AppItemTag button = first.get().workspaceItems.get(2);
        LauncherModel.moveItemInDatabase(first.get(), button, -100, 1, 3, 1);
        first.pause().stop().destroy();

        Launcher restarted = start();
        assertEquals("Apps@1:3,1", rows(context, -100).replaceAll("null@0:\\S+ ", ""));
        AppItemTag reloaded = restarted.workspaceItems.get(2);
        assertEquals(1, reloaded.screenId);
        assertEquals(3, reloaded.cellX);
        assertEquals("Apps", reloaded.title);
    }

    @Test
    public void installedUpdatedAndRemovedAppsReachAppListAndHomeScreen() {
        installApp(context, "com.whatsapp", "WhatsApp", false);
        installApp(context, "com.android.dialer", "Phone", false);
        Launcher launcher = start();
        installApp(context, "com.example.notes", "Notes", false);
        sendPackageBroadcast(context, Intent.ACTION_PACKAGE_ADDED, "com.example.notes");
        settle(launcher);
        assertTrue(hasApp(launcher, "Notes"));

        // The home screen's WhatsApp is replaced by a relabelled version; the dock's Phone changes.
        installApp(context, "com.whatsapp", "WhatsApp Business", false);
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", "com.whatsapp", null))
                .putExtra(Intent.EXTRA_REPLACING, true));
        installApp(context, "com.android.dialer", "Dialer", false);
        sendPackageBroadcast(context, Intent.ACTION_PACKAGE_CHANGED, "com.android.dialer");
        settle(launcher);
        assertTrue(hasApp(launcher, "WhatsApp Business"));
        assertEquals("WhatsApp Business@1:0,1", rows(context, -100).replaceAll("null@0:\\S+ ", ""));
        BubbleTextView whatsApp = (BubbleTextView) launcher.workspace.getScreenWithId(1).getChildAt(0, 1);
        assertEquals("WhatsApp Business", whatsApp.getText().toString());
        assertEquals("Dialer", ((BubbleTextView) launcher.getCellLayout(-101, 0).getChildAt(0, 0)).getText().toString());

        shadowRemove(context, "com.whatsapp");
        sendPackageBroadcast(context, Intent.ACTION_PACKAGE_REMOVED, "com.whatsapp");
        settle(launcher);
        assertFalse(hasApp(launcher, "WhatsApp Business"));
        assertEquals("null@0:0,0 null@0:0,1", rows(context, -100));
    }

    @Test
    public void everyFullRebindKeepsOneDockViewPerDockItem() {
        installApp(context, "com.android.dialer", "Phone", false);
        Launcher launcher = start();
        for (int i = 0; i < 3; i++) {
            // The theme store applies a theme: the whole home screen is bound again.
            context.sendBroadcast(
                    new Intent("com.ol.launcher.ACTION_APPLY_THEME").putExtra("EXTRA_THEME_PKG", "native"));
            settle(launcher);
        }
        assertEquals(2, launcher.getCellLayout(-101, 0).getShortcutsAndWidgets().getChildCount());
    }

    @Test
    public void shortcutFromOutsideTakesFirstFreeCell() {
        Launcher launcher = start();
        context.sendBroadcast(installShortcut("Example", "http://example.com/"));
        settle(launcher);
        assertEquals("Example@1:0,0", rows(context, -100).replaceAll("null@0:\\S+ ", ""));
        AppItemTag added = launcher.workspaceItems.get(launcher.workspaceItems.size() - 1);
        assertEquals("Example", added.title);
        assertEquals(Uri.parse("http://example.com/"), added.getIntent().getData());
    }

    @Test
    public void homeScreenOpensOnItsDefaultScreenAndBindsWhilePausedWaitForTheResume() {
        AppSettings.setDefaultScreen(context, 1);
        ActivityController<Launcher> home = controller();
        Launcher launcher = home.get();
        assertEquals(1, launcher.workspace.getCurrentPage());

        home.pause();
        context.sendBroadcast(installShortcut("Example", "http://example.com/"));
        settle(launcher);
        assertEquals("saved at once", "Example@1:0,0", rows(context, -100).replaceAll("null@0:\\S+ ", ""));
        CellLayout page = launcher.workspace.getScreenWithId(1);
        assertNull("shown only when the home screen is back", page.getChildAt(0, 0));
        home.resume();
        assertEquals("Example", ((AppItemTag) page.getChildAt(0, 0).getTag()).title);
    }

    @Test
    public void settingsAreReadAndWrittenThroughOneStore() {
        start();
        assertEquals("Horizontal", AppSettings.getDrawerStyle(context));
        AppSettings.setDrawerStyle(context, "N Style");
        AppSettings.setGridRows(context, 6);
        AppSettings.setGridColumns(context, 5);
        assertEquals("N Style", PreferenceManager.getDefaultSharedPreferences(context).getString("pref_drawer_slide_orientation", null));
        DeviceProfile profile = LauncherApp.getInstance().getDynamicGrid().reload();
        assertEquals(6, (int) profile.numRows);
        assertEquals(5, (int) profile.numColumns);
    }

    static Intent installShortcut(String name, String uri) {
        return new Intent(InstallShortcutReceiver.ACTION_INSTALL_SHORTCUT)
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, name)
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    static void shadowRemove(Context context, String pkg) {
        org.robolectric.Shadows.shadowOf(context.getPackageManager()).removePackage(pkg);
    }
}
