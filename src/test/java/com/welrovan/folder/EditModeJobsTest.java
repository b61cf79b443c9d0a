package com.welrovan.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.ol.ad.ProFeatureStore;
import com.ol.kkwidget.WidgetKindsTest;
import com.ol.kkwidget.StylePickerActivity;
import com.ol.kkwidget.search.SelectSearchStyleActivity;
import com.ol.launcher.drawer.DrawerUpdater;
import com.ol.launcher.setting.SettingsProvider.AppSettings;
import com.ol.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.ol.wallpaper.TransparentWpaperService;
import com.welrovan.ol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.ArrayList;

/** The edit-mode panel's jobs from the Launcher's start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EditModeJobsTest.RealTabHost.class, EditModeJobsTest.RealTabSpec.class})
public class EditModeJobsTest {
    /** TabHost's own tabs (Robolectric's ShadowTabHost keeps them in a list instead). */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** Starts the Launcher with the apps (games when named "Game...") and long-presses an empty spot of its page. */
    public static Launcher openPanel(String... apps) throws InterruptedException {
        for (String app : apps) {
            ModelTestSupport.installApp(RuntimeEnvironment.getApplication(), "pkg." + app.toLowerCase(), app, app.startsWith("Game"));
        }
        Launcher launcher = WidgetTestSupport.start();
        longPressEmptySpot(launcher);
        return launcher;
    }

    /** Long-presses an empty spot of the first page. */
    public static void longPressEmptySpot(Launcher launcher) throws InterruptedException {
        CellLayout page = (CellLayout) launcher.workspace.getPageView(0);
        page.onInterceptTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
                page.getWidth() - 5, page.getHeight() - 5, 0));
        page.performLongClick();
        WidgetTestSupport.settle(1000);
    }

    public static void tab(Launcher launcher, int index) throws InterruptedException {
        launcher.editModePanel.getTabWidget().getChildAt(index)
                .dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
        WidgetTestSupport.settle(2000);
    }

    /** The labels of the entries of the panel's pages, in order; with "*" after an entry whose preview shows. */
    static String labels(Launcher launcher) {
        StringBuilder sb = new StringBuilder();
        EditModePagedView pager = launcher.editModePanel.contentPager;
        for (int p = 0; p < pager.getChildCount(); p++) {
            collect(pager.getPageView(p), null, sb);
        }
        return sb.toString();
    }

    /** Appends the entries' labels to sb, or returns the entry labelled label. */
    static View collect(View v, String label, StringBuilder sb) {
        TextView name = v instanceof PagedViewIcon ? (TextView) v
                : v instanceof PagedViewWidget ? (TextView) v.findViewById(R.id.widget_name) : null;
        if (name != null) {
            if (name.getText().toString().equals(label)) {
                return v;
            }
            if (sb != null) {
                ImageView preview = (ImageView) v.findViewById(R.id.widget_preview);
                sb.append(name.getText()).append(preview != null && preview.getDrawable() != null ? "*," : ",");
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = collect(((ViewGroup) v).getChildAt(i), label, sb);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void tap(Launcher launcher, String label) throws InterruptedException {
        EditModePagedView pager = launcher.editModePanel.contentPager;
        View entry = null;
        for (int p = 0; entry == null && p < pager.getChildCount(); p++) {
            entry = collect(pager.getPageView(p), label, null);
        }
        assertNotNull(label, entry);
        entry.performClick();
        WidgetTestSupport.settle(1000);
    }

    /** The folder on the home screen with the title, as the model holds it. */
    static FolderInfo folder(String title) {
        for (AppItemTag item : LauncherModel.getWorkspaceItems()) {
            if (item instanceof FolderInfo && title.equals(String.valueOf(item.title))) {
                return (FolderInfo) item;
            }
        }
        return null;
    }

    static String titles(FolderInfo folder) {
        StringBuilder sb = new StringBuilder();
        for (Object item : folder.contents) {
            sb.append(((AppItemTag) item).title).append(',');
        }
        return sb.toString();
    }

    static void clickDialogButton(int id) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        WidgetTestSupport.settle(500);
    }

    @Test
    public void longPressOnAnEmptySpotOpensThePanelWithItsFourTabsAndBackClosesIt() throws InterruptedException {
        Launcher launcher = openPanel("Zeta");
        assertEquals(View.VISIBLE, launcher.editModePanel.getVisibility());
        assertEquals("Folder,Tool box,Most used,Game boost,Super folder,Private folder,", labels(launcher));
        assertEquals(1f, launcher.editModePanel.tabsContainer.getAlpha(), 0f);
        tab(launcher, 1);
        assertEquals("OL Launcher,Zeta,", labels(launcher));
        tab(launcher, 2);
        // The previews of the page shown have loaded; the others load as they come near.
        String widgets = labels(launcher).replace("*", "");
        assertTrue(labels(launcher).startsWith("System widgets*,System shortcuts*,Launcher actions*,Search bar*,"));
        assertEquals("System widgets,System shortcuts,Launcher actions,Search bar,Cleaner,Weather,Clock and weather,"
                + "Photo frame,Switches,Free style,Analog clock,Boost,Digital clock,", widgets);
        tab(launcher, 3);
        assertEquals("Wallpapers*,System wallpapers*,Color wallpaper*,Transparent*,", labels(launcher));

        launcher.onBackPressed();
        assertEquals(View.GONE, launcher.editModePanel.getVisibility());
        assertFalse(Launcher.isEditMode);
    }

    @Test
    public void tappingAnAppAddsItsShortcutToTheFirstFreeCellUntilThePageIsFull() throws InterruptedException {
        Launcher launcher = openPanel("Zeta");
        tab(launcher, 1);
        CellLayout page = (CellLayout) launcher.workspace.getPageView(0);
        long screen = launcher.workspace.getIdForScreen(page);
        int[] free = new int[2];
        assertTrue(page.findVacantCell(free, 1));
        tap(launcher, "Zeta");
        assertEquals("Zeta", ((TextView) page.getChildAt(free[0], free[1])).getText().toString());
        assertTrue(ModelTestSupport.rows(launcher, Favorites.CONTAINER_DESKTOP).contains("Zeta@" + screen + ":" + free[0] + "," + free[1]));

        while (page.findVacantCell(free, 1)) {
            tap(launcher, "Zeta");
        }
        tap(launcher, "Zeta");
        assertEquals("No more room on this page.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theToolsTabAddsAFolderOfPickedAppsTheToolBoxAndTheMostUsedFolder() throws InterruptedException {
        Launcher launcher = openPanel("Zeta", "Mango");
        DrawerUpdater.getInstance(launcher).update(new ComponentName("pkg.zeta", "pkg.zeta.Main"));
        DrawerUpdater.getInstance(launcher).update(new ComponentName("pkg.mango", "pkg.mango.Main"));
        tap(launcher, "Folder");
        ShadowActivity.IntentForResult chooser = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(ChoseAppsActivity.class.getName(), chooser.intent.getComponent().getClassName());
        ArrayList<ComponentName> picked = new ArrayList<ComponentName>();
        picked.add(new ComponentName("pkg.zeta", "pkg.zeta.Main"));
        shadowOf(launcher).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(ChoseAppsActivity.EXTRA_APPS, picked));
        assertEquals("Zeta,", titles(folder("Folder")));

        tap(launcher, "Tool box");
        FolderInfo toolBox = folder("Tool box");
        assertEquals("Battery,Apps manager,Data usage,T9 search,Edit mode,Screen off,Gestures,Switches,Lock desktop,",
                titles(toolBox));
        // Each entry does what its name says; the edit mode entry opens the panel again.
        launcher.onBackPressed();
        FolderIcon icon = null;
        ItemContainer items = ((CellLayout) launcher.workspace.getPageView(launcher.workspace.getCurrentPage())).getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i).getTag() == toolBox) {
                icon = (FolderIcon) items.getChildAt(i);
            }
        }
        icon.performClick();
        WidgetTestSupport.settle(500);
        while (shadowOf(launcher).getNextStartedActivity() != null) {
            // The screens started before (the chooser) are not the entries'.
        }
        StringBuilder opened = new StringBuilder();
        for (Object entry : icon.folder.getItemViews()) {
            ((View) entry).performClick();
            WidgetTestSupport.settle(300);
            Intent next = shadowOf(launcher).getNextStartedActivity();
            opened.append(next == null ? "-" : next.getComponent() != null ? next.getComponent().getShortClassName()
                    : next.getAction().substring(next.getAction().lastIndexOf('.') + 1)).append(',');
        }
        assertEquals("POWER_USAGE_SUMMARY,MANAGE_APPLICATIONS_SETTINGS,DATA_USAGE_SETTINGS,com.example.search.SearchActivity,-,"
                + "ADD_DEVICE_ADMIN,com.ol.launcher.setting.pref.GestureAndButtonsPrefActivity,WIRELESS_SETTINGS,-,", opened.toString());
        assertEquals(View.VISIBLE, launcher.editModePanel.getVisibility());
        assertTrue(AppSettings.isDesktopLocked(launcher));
        assertEquals("The desktop is locked",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
        // With the device admin granted, Screen off turns the screen off.
        shadowOf((android.app.admin.DevicePolicyManager) launcher.getSystemService(android.content.Context.DEVICE_POLICY_SERVICE))
                .setActiveAdmin(new ComponentName(launcher, DeviceAdminHomeButtonReceiver.class));
        ((View) icon.folder.getItemViews().get(5)).performClick();
        assertTrue(((android.app.KeyguardManager) launcher.getSystemService(android.content.Context.KEYGUARD_SERVICE)).isKeyguardLocked());

        tap(launcher, "Most used");
        assertEquals("Mango,Zeta,", titles(LauncherModel.folders.get(AppSettings.getMostUseFolderId(launcher))));
        tap(launcher, "Most used");
        assertEquals("There is a most used folder already.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
    }

    @Test
    public void theIntroDialogsShowOnceAndTheGameBoostAndPrivateFoldersFollow() throws InterruptedException {
        Launcher launcher = openPanel("Zeta", "Game One", "Game Two");
        tap(launcher, "Game boost");
        clickDialogButton(R.id.dialog_positive);
        assertNull(folder("Game boost"));
        tap(launcher, "Game boost");
        assertEquals("Game One,Game Two,", titles(folder("Game boost")));
        assertEquals(folder("Game boost").id, AppSettings.getGameFolderIds(launcher)[0]);
        tap(launcher, "Game boost");
        assertEquals("There is a game boost folder already.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());

        tap(launcher, "Super folder");
        clickDialogButton(R.id.dialog_positive);
        tap(launcher, "Super folder");
        assertNull(shadowOf(launcher).getNextStartedActivityForResult());
        ProFeatureStore.unlock(launcher, "pref_super_folder");
        tap(launcher, "Super folder");
        assertEquals(36, shadowOf(launcher).getNextStartedActivityForResult().requestCode);

        tap(launcher, "Private folder");
        assertEquals("Turn on the private folder in the security settings first.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        // The switch of the security settings' Security and privacy screen.
        LauncherSetting setting = SettingsTestSupport.openSettings(launcher);
        SettingsTestSupport.click(setting, "pref_security_privacy");
        SettingsTestSupport.click(SettingsTestSupport.startNext(setting, CommonSecurityAndPrivacyPrefActivity.class),
                "pref_private_folder");
        tap(launcher, "Private folder");
        ShadowActivity.IntentForResult chooser = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(69, chooser.requestCode);
        shadowOf(launcher).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra(ChoseAppsActivity.EXTRA_APPS, "pkg.zeta/pkg.zeta.Main;"));
        FolderInfo made = folder("Private folder");
        assertEquals("Zeta,", titles(made));
        assertEquals("pkg.zeta/pkg.zeta.Main;", AppSettings.getPrivateApps(launcher));
        assertTrue(LauncherModel.hasPrivateFolder());
        // Drawn, its icon keeps the private folder's own image.
        FolderIcon icon = (FolderIcon) launcher.getCellLayout(made.container, made.screenId).getChildAt(made.cellX, made.cellY);
        icon.draw(new android.graphics.Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(R.drawable.edit_mode_private_folder_preview,
                shadowOf(icon.previewBackground.getDrawable()).getCreatedFromResId());
    }

    /** The view of the built-in widget of the type on the first page, or null. */
    static View widget(Launcher launcher, int type) {
        ItemContainer items = ((CellLayout) launcher.workspace.getPageView(0)).getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            Object tag = items.getChildAt(i).getTag();
            if (tag instanceof AppInfo && ((AppInfo) tag).itemType == Favorites.ITEM_TYPE_CUSTOM_WIDGET && ((AppInfo) tag).type == type) {
                return items.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theWidgetsTabPlacesBuiltInWidgetsAtOnceOrOnceTheirStyleIsPicked() throws InterruptedException {
        Launcher launcher = openPanel();
        tab(launcher, 2);
        tap(launcher, "Boost");
        assertNotNull(widget(launcher, 8092));
        tap(launcher, "Free style");
        assertEquals("No more room on this page.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        tap(launcher, "Search bar");
        Intent style = shadowOf(launcher).getNextStartedActivity();
        assertEquals(launcher.getResources().getColor(R.color.workspace_bg), style.getIntExtra(StylePickerActivity.EXTRA_BACKGROUND_COLOR, 0));
        WidgetKindsTest.pick(style, SelectSearchStyleActivity.class, 1);
        WidgetTestSupport.settle(500);
        // Below the search bar and the clock of the default page, and saved.
        assertEquals(8081, ((AppInfo) ((CellLayout) launcher.workspace.getPageView(0)).getChildAt(0, 2).getTag()).type);
        assertTrue(ModelTestSupport.rows(launcher, Favorites.CONTAINER_DESKTOP).endsWith(":0,2"));
        assertNull(launcher.editModePanel.contentPager.pendingWidget);

        // A long press picks an entry up, and it is dropped on the page.
        EditModePagedView pager = launcher.editModePanel.contentPager;
        pager.setCurrentPage(2);
        WidgetTestSupport.settle(500);
        drag(launcher, collect(pager.getPageView(2), "Switches", null));
        assertNotNull(widget(launcher, 8089));
    }

    /**
     * Presses the entry until it is picked up and drops it on the empty part of the first page;
     * returns the app widget id the panel held while it was picked up.
     */
    static int drag(Launcher launcher, View entry) throws InterruptedException {
        Rect r = new Rect();
        launcher.getDragLayer().getDescendantRectRelativeToSelf(entry, r);
        touch(launcher, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
        WidgetTestSupport.settle(800);
        assertEquals(View.GONE, launcher.editModePanel.getVisibility());
        int held = launcher.editModePanel.contentPager.pendingWidgetId;
        CellLayout page = (CellLayout) launcher.workspace.getPageView(0);
        launcher.getDragLayer().getDescendantRectRelativeToSelf(page, r);
        int y = r.top + page.getCellHeight() * 7 / 2;
        touch(launcher, MotionEvent.ACTION_MOVE, r.left + 10, y);
        touch(launcher, MotionEvent.ACTION_UP, r.left + 10, y);
        WidgetTestSupport.settle(800);
        assertEquals(View.VISIBLE, launcher.editModePanel.getVisibility());
        return held;
    }

    static void touch(Launcher launcher, int action, float x, float y) {
        MotionEvent ev = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        launcher.getDragLayer().dispatchTouchEvent(ev);
        ev.recycle();
    }

    @Test
    public void aPressedSystemWidgetIsBoundAndDroppedWithItsIdOrThroughThePrompt() throws InterruptedException {
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.notes", "com.example.notes.NotesWidget");
        provider.providerInfo = new ActivityInfo();
        provider.providerInfo.nonLocalizedLabel = "Notes";
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        shadowOf(manager).addInstalledProvider(provider);
        shadowOf(manager).setAllowedToBindAppWidgets(true);
        Launcher launcher = openPanel();
        tab(launcher, 2);
        EditModePagedView pager = launcher.editModePanel.contentPager;
        pager.setCurrentPage(3);
        WidgetTestSupport.settle(500);
        View entry = collect(pager.getPageView(3), "Notes (1 × 1)", null);
        int bound = drag(launcher, entry);
        // Placed with the id bound when the entry was pressed (WidgetBindRunnable), whose view
        // (AddWidgetViewRunnable) waited on the drag layer.
        LauncherWidgetInfo placed = (LauncherWidgetInfo) LauncherModel.getWorkspaceItems().get(LauncherModel.getWorkspaceItems().size() - 1);
        assertEquals(launcher.workspace.getIdForScreen((CellLayout) launcher.workspace.getPageView(0)), placed.screenId);
        assertEquals(bound, placed.appWidgetId);
        assertEquals(provider.provider, manager.getAppWidgetInfo(bound).provider);

        shadowOf(manager).setAllowedToBindAppWidgets(false);
        drag(launcher, entry);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, shadowOf(launcher).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void theWallpaperTabOpensTheWallpaperChoices() throws InterruptedException {
        Launcher launcher = openPanel();
        tab(launcher, 3);
        tap(launcher, "Wallpapers");
        assertEquals("WALLPAPER", shadowOf(launcher).getNextStartedActivity().getStringExtra("EXTRA_TAB_STRING"));
        tap(launcher, "System wallpapers");
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_SET_WALLPAPER, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        tap(launcher, "Transparent");
        assertEquals(new ComponentName(launcher, TransparentWpaperService.class), shadowOf(launcher).getNextStartedActivity()
                .getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        tap(launcher, "Color wallpaper");
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(0xFFF44336).performClick();
        assertEquals(0xFFF44336, AppSettings.getColorWallpaper(launcher));
        assertEquals(0xFFF44336, shadowOf(WallpaperManager.getInstance(launcher)).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
    }

    @Test
    public void aWidgetPreviewFitsItsRoomAndIsKeptUntilItsPackageChanges() {
        LauncherApp app = (LauncherApp) RuntimeEnvironment.getApplication();
        ShortcutRemover previews = new ShortcutRemover(app);
        previews.setPreviewSize(40, 30, null);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName("com.example.notes", "com.example.notes.NotesWidget");
        info.minWidth = 300;
        info.minHeight = 100;
        Bitmap preview = (Bitmap) previews.getPreview(info);
        assertTrue(preview.getWidth() <= 40 && preview.getHeight() <= 30);
        String[] name = {"Widget:com.example.notes/com.example.notes.NotesWidget"};
        assertEquals(1, DatabaseUtils.queryNumEntries(app.getDb().getReadableDatabase(), "shortcut_and_widget_previews", "name=?", name));
        ShortcutRemover.removeShortcuts(app.getDb(), "com.example.notes");
        assertEquals(0, DatabaseUtils.queryNumEntries(app.getDb().getReadableDatabase(), "shortcut_and_widget_previews", "name=?", name));
    }
}
