package com.welrovan.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.example.search.SearchActivity;
import com.ol.ad.ProFeatureStore;
import com.ol.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.ol.launcher.locker.UnlockPatternActivity;
import com.ol.launcher.setting.SettingsProvider;
import com.ol.launcher.setting.pref.DrawerSortingPrefActivity;
import com.ol.launcher.widget.MenuItem2;
import com.ol.launcher.widget.RulerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import com.welrovan.ol.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The drawer's jobs from the Launcher's start, drawn as on a device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawerJobsTest {
    /** Starts the Launcher with the apps installed, skips the first-run guide and taps the dock's Apps button. */
    static Launcher openDrawer(String... labels) {
        for (String label : labels) {
            ModelTestSupport.installApp(RuntimeEnvironment.getApplication(), packageOf(label), label, false);
        }
        Launcher launcher = ModelTestSupport.start();
        launcher.loadingTerms.findViewById(R.id.the_first_jump).performClick();
        return tapAppsButton(launcher);
    }

    /** Taps the dock's Apps button and draws the window with the open drawer. */
    static Launcher tapAppsButton(Launcher launcher) {
        appsButton(launcher).performClick();
        idle(1000);
        draw(launcher);
        return launcher;
    }

    /** The dock's Apps button. */
    static View appsButton(Launcher launcher) {
        ItemContainer dock = launcher.getCellLayout(Favorites.CONTAINER_HOTSEAT, 0).getShortcutsAndWidgets();
        View button = null;
        for (int i = 0; i < dock.getChildCount(); i++) {
            if (Launcher.isAllAppsIntent(((AppItemTag) dock.getChildAt(i).getTag()).getIntent())) {
                button = dock.getChildAt(i);
            }
        }
        return button;
    }

    /** Draws the Launcher's window as the screen would. */
    static void draw(Launcher launcher) {
        View root = launcher.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    static String packageOf(String label) {
        return "pkg.app" + Math.abs(label.hashCode());
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The titles of the apps and folders on the drawer's page, in order. */
    static String pageTitles(Launcher launcher, int page) {
        CellLayout layout = (CellLayout) launcher.appsCustomizeContent.getPageAt(page);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < layout.getShortcutsAndWidgets().getChildCount(); i++) {
            sb.append(((AppItemTag) layout.getShortcutsAndWidgets().getChildAt(i).getTag()).title).append(',');
        }
        return sb.toString();
    }

    /** The icon of the app on the drawer's first page. */
    static PagedViewIcon icon(Launcher launcher, String title) {
        ItemContainer page = ((CellLayout) launcher.appsCustomizeContent.getPageAt(0)).getShortcutsAndWidgets();
        for (int i = 0; i < page.getChildCount(); i++) {
            if (title.contentEquals(((AppItemTag) page.getChildAt(i).getTag()).title)) {
                return (PagedViewIcon) page.getChildAt(i);
            }
        }
        return null;
    }

    /** Text of the colour reads on the background: their lightness differs by half at least. */
    static void assertReadable(int text, int background) {
        assertTrue(Math.abs(lightness(text) - lightness(background)) > 0.5);
    }

    static double lightness(int c) {
        return (0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c)) / 255;
    }

    @Test
    public void dockAppsButtonOpensTheSortedDrawerThatDrawsAndBackClosesIt() {
        Launcher launcher = openDrawer("Zeta", "alpha", "Mango");
        assertTrue(launcher.isAllAppsVisible());
        assertEquals(View.VISIBLE, launcher.appsTabHost.getVisibility());
        assertEquals(1f, launcher.appsTabHost.getAlpha(), 0.01f);
        assertEquals("alpha,Mango,OL Launcher,Zeta,", pageTitles(launcher, 0));
        assertEquals(View.VISIBLE, launcher.appsTabHost.pageIndicator.getVisibility());

        launcher.onBackPressed();
        idle(1000);
        assertFalse(launcher.isAllAppsVisible());
        assertEquals(View.GONE, launcher.appsTabHost.getVisibility());
    }

    static String[] alphabetApps() {
        String[] labels = new String[26];
        for (int i = 0; i < 26; i++) {
            labels[i] = (char) ('A' + i) + "pp";
        }
        return labels;
    }

    @Test
    public void drawerStyleNPagesUpAndDown() {
        Launcher launcher = pickDrawerStyle(openDrawer(alphabetApps()), 1);
        View second = launcher.appsCustomizeContent.getPageAt(1);
        assertEquals(0, second.getLeft());
        assertEquals(launcher.appsCustomizeContent.getHeight(), second.getTop());
    }

    /** Picks the drawer style's row (0 pages, 1 N Style, 2 List) in the drawer settings, then reopens the drawer. */
    static Launcher pickDrawerStyle(Launcher launcher, int row) {
        return pickDrawerSetting(launcher, "pref_drawer_slide_orientation", row);
    }

    /** Picks the row of the list setting in the drawer settings (from the drawer's menu), then reopens the drawer. */
    static Launcher pickDrawerSetting(Launcher launcher, String key, int row) {
        pickMenu(launcher, R.string.menu_drawersetting);
        DrawerPrefActivity settings = SettingsTestSupport.startNext(launcher, DrawerPrefActivity.class);
        SettingsTestSupport.click(settings, key);
        SettingsTestSupport.pickRow(row);
        launcher.onBackPressed();
        idle(1000);
        return tapAppsButton(launcher);
    }

    @Test
    public void pageTransitionTurnsTheDraggedPagesAsChosen() {
        Launcher launcher = openDrawer(alphabetApps());
        for (String paid : new String[] {"Cube", "Tablet", "Zoom"}) {
            ProFeatureStore.unlock(launcher, "pref_drawer_transition_effect" + paid);
        }
        ArrayList<String> looks = new ArrayList<String>();
        for (int row = 0; row < 4; row++) {
            View page = pickDrawerSetting(launcher, "pref_drawer_transition_effect", row).appsCustomizeContent.getPageAt(0);
            Rect r = new Rect();
            launcher.getDragLayer().getDescendantRectRelativeToSelf(page, r);
            long t = SystemClock.uptimeMillis();
            for (int[] move : new int[][] {{MotionEvent.ACTION_DOWN, 90}, {MotionEvent.ACTION_MOVE, 80}, {MotionEvent.ACTION_MOVE, 50}}) {
                launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t, move[0], r.left + r.width() * move[1] / 100f, r.centerY(), 0));
            }
            // the first page is dragged a third of the way out
            looks.add(page.getRotationY() + "@" + page.getPivotX() + "x" + page.getScaleX());
            // and the next page comes in with its apps
            assertTrue(pageTitles(launcher, 1).startsWith("Ppp,"));
            launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
            idle(1000);
        }
        assertEquals("0.0@" + (launcher.appsCustomizeContent.getWidth() / 2f) + "x1.0", looks.get(0));
        assertEquals(4, new java.util.HashSet<String>(looks).size());
    }

    /** Closes the open drawer, taps the Apps button and runs the main thread until the drawer's open animation starts. */
    static AppsCustomizeTabHost reopening(Launcher launcher) {
        launcher.onBackPressed();
        idle(1000);
        appsButton(launcher).performClick();
        while (!launcher.stateAnimation.isStarted()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return launcher.appsTabHost;
    }

    @Test
    public void drawerOpensWithTheAnimationChosenInTheGuideOrTheSettings() {
        View terms = ModelTestSupport.start().loadingTerms;
        for (int id : new int[] {R.id.the_first_next, R.id.the_second_next, R.id.the_third_next, R.id.fourth_right_select, R.id.the_fourth_next}) {
            terms.findViewById(id).performClick();
        }
        // started again: the guide's Circle grows from the Apps button
        Launcher launcher = ModelTestSupport.start();
        Rect button = new Rect();
        launcher.getDragLayer().getDescendantRectRelativeToSelf(appsButton(launcher), button);
        AppsCustomizeTabHost drawer = reopening(tapAppsButton(launcher));
        assertEquals(0f, drawer.revealRadius, 0f);
        assertEquals(button.exactCenterX(), drawer.revealX, 1f);
        assertEquals(button.exactCenterY(), drawer.revealY, 1f);

        // the settings' Zoom (paid) zooms from the middle, Slide up starts a drawer's height below
        ProFeatureStore.unlock(launcher, "pref_drawer_transition_animationZoom");
        assertEquals(0.5f, reopening(pickDrawerSetting(launcher, "pref_drawer_transition_animation", 2)).getScaleX(), 0f);
        drawer = reopening(pickDrawerSetting(launcher, "pref_drawer_transition_animation", 0));
        assertEquals(drawer.getHeight(), drawer.getTranslationY(), 0f);
        idle(1000);
        assertEquals(0f, drawer.getTranslationY(), 0f);
    }

    @Test
    public void drawerStyleListShowsOneSortedList() {
        Launcher launcher = pickDrawerStyle(openDrawer("Zeta", "alpha", "Mango"), 2);
        assertEquals(1, launcher.appsCustomizeContent.getChildCount());
        ListView list = ((AppsListPage) launcher.appsCustomizeContent.getPageAt(0)).getListView();
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("alpha", String.valueOf(((AppItemTag) list.getAdapter().getItem(0)).title));
        assertEquals("Zeta", String.valueOf(((AppItemTag) list.getAdapter().getItem(3)).title));
        list.getChildAt(0).performClick();
        idle(1000);
        assertEquals(packageOf("alpha"), shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void draggingOnTheRulerTurnsToTheLettersPage() {
        Launcher launcher = openDrawer(alphabetApps());
        AppsCustomizePagedView pager = launcher.appsCustomizeContent;
        assertTrue(pager.getChildCount() > 1);
        assertEquals(0, pager.getCurrentPageIndex());

        RulerView ruler = launcher.appsTabHost.pageIndicator;
        float pitch = (ruler.getHeight() - ruler.getPaddingTop() - ruler.getPaddingBottom()) / 28f;
        float y = ruler.getPaddingTop() + ("@#ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf('Z') + 0.5f) * pitch;
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, y, 0));
        idle(1000);
        assertEquals(pager.getChildCount() - 1, pager.getCurrentPageIndex());
        assertTrue(pageTitles(launcher, pager.getCurrentPageIndex()).contains("Zpp"));
    }

    @Test
    public void tappingAnAppStartsItAndLongPressingDragsItOut() {
        Launcher launcher = openDrawer("Notes");
        PagedViewIcon notes = icon(launcher, "Notes");
        notes.performClick();
        idle(1000);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(packageOf("Notes"), started.getComponent().getPackageName());

        assertTrue(notes.performLongClick());
        assertTrue(launcher.getDragController().isDragging());
        assertEquals(View.INVISIBLE, launcher.appsTabHost.getVisibility());
        long t = SystemClock.uptimeMillis();
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
        idle(1000);
        assertFalse(launcher.getDragController().isDragging());
        assertFalse(launcher.isAllAppsVisible());
        assertTrue(ModelTestSupport.rows(launcher, Favorites.CONTAINER_DESKTOP).contains("Notes@"));
    }

    /** Opens the drawer menu with the menu key and picks the entry with the title. */
    static void pickMenu(Launcher launcher, int title) {
        launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        ListPopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        assertTrue(popup.isShowing());
        ListAdapter entries = popup.getListView().getAdapter();
        for (int i = 0; i < entries.getCount(); i++) {
            if (launcher.getString(title).equals(((MenuItem2) entries.getItem(i)).title)) {
                popup.performItemClick(i);
            }
        }
        assertFalse(popup.isShowing());
        idle(500);
    }

    @Test
    public void drawerMenuOpensSortingAndEditAndKeepsFoldersForPro() {
        Launcher launcher = openDrawer("Notes");
        pickMenu(launcher, R.string.menu_apps_sort_style);
        assertEquals(DrawerSortingPrefActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        pickMenu(launcher, R.string.menu_create_folder);
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());

        pickMenu(launcher, R.string.apps_menu_edit);
        assertTrue(launcher.appsCustomizeContent.editing);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.dismiss_edit_button).getVisibility());
        launcher.onBackPressed();
        assertFalse(launcher.appsCustomizeContent.editing);
        assertTrue(launcher.isAllAppsVisible());
    }

    @Test
    public void customOrderFromTheSortScreenLeadsTheDrawer() {
        Launcher launcher = openDrawer("kayak", "Zither", "Maps");
        pickMenu(launcher, R.string.menu_apps_sort_style);
        DrawerSortingPrefActivity sorting = SettingsTestSupport.startNext(launcher, DrawerSortingPrefActivity.class);
        PreferenceFragment fragment = (PreferenceFragment) sorting.getFragmentManager().findFragmentById(android.R.id.content);
        fragment.findPreference("pref_apps_sort_new_second").performClick(fragment.getPreferenceScreen());
        SettingsTestSupport.pickRow(3);
        ShadowActivity.IntentForResult arrange = shadowOf(sorting).getNextStartedActivityForResult();
        DraggableGridViewPagerTestActivity order = Robolectric.buildActivity(DraggableGridViewPagerTestActivity.class,
                arrange.intent).setup().get();
        // Zither is tapped, then the first place.
        GridView grid = (GridView) order.findViewById(R.id.custom_order_grid);
        for (int i = 0; i < grid.getCount(); i++) {
            if ("Zither".equals(grid.getAdapter().getItem(i))) {
                grid.performItemClick(null, i, i);
            }
        }
        grid.performItemClick(null, 0, 0);
        order.findViewById(R.id.custom_order_done).performClick();
        shadowOf(sorting).receiveResult(arrange.intent, shadowOf(order).getResultCode(), null);

        launcher.onBackPressed();
        idle(1000);
        tapAppsButton(launcher);
        assertEquals("Zither,kayak,Maps,OL Launcher,", pageTitles(launcher, 0));
    }

    @Test
    public void quickAZBarSwitchedOffLeavesTheDrawer() {
        Launcher launcher = openDrawer("Notes");
        pickMenu(launcher, R.string.menu_drawersetting);
        DrawerPrefActivity settings = SettingsTestSupport.startNext(launcher, DrawerPrefActivity.class);
        SettingsTestSupport.click(settings, "pref_drawer_enable_quick_A_Z_bar");
        launcher.onBackPressed();
        idle(1000);
        tapAppsButton(launcher);
        assertEquals(View.GONE, launcher.appsTabHost.pageIndicator.getVisibility());
    }

    @Test
    public void sortOrderAndQuickAZBarPickedWithTheDrawerOpenShowOnReturn() {
        for (String label : new String[] {"kayak", "Zither", "Maps"}) {
            ModelTestSupport.installApp(RuntimeEnvironment.getApplication(), packageOf(label), label, false);
        }
        ActivityController<Launcher> home = ModelTestSupport.controller();
        Launcher launcher = home.get();
        launcher.loadingTerms.findViewById(R.id.the_first_jump).performClick();
        icon(tapAppsButton(launcher), "Zither").performClick();
        idle(1000);
        shadowOf(launcher).getNextStartedActivity();
        pickMenu(launcher, R.string.menu_apps_sort_style);
        DrawerSortingPrefActivity sorting = SettingsTestSupport.startNext(launcher, DrawerSortingPrefActivity.class);
        PreferenceFragment fragment = (PreferenceFragment) sorting.getFragmentManager().findFragmentById(android.R.id.content);
        fragment.findPreference("pref_apps_sort_new_second").performClick(fragment.getPreferenceScreen());
        SettingsTestSupport.pickRow(1);
        ModelTestSupport.settle(home.pause().stop().restart().resume().get());
        assertTrue(pageTitles(launcher, 0).startsWith("Zither,"));

        pickMenu(launcher, R.string.menu_drawersetting);
        SettingsTestSupport.click(SettingsTestSupport.startNext(launcher, DrawerPrefActivity.class), "pref_drawer_enable_quick_A_Z_bar");
        ModelTestSupport.settle(home.pause().stop().restart().resume().get());
        assertEquals(View.GONE, launcher.appsTabHost.pageIndicator.getVisibility());
    }

    @Test
    public void editModePagesStayShrunkThroughAPageTurnWithTheTransition() {
        Launcher launcher = openDrawer(alphabetApps());
        ProFeatureStore.unlock(launcher, "pref_drawer_transition_effectTablet");
        pickMenu(pickDrawerSetting(launcher, "pref_drawer_transition_effect", 2), R.string.apps_menu_edit);
        idle(1000);
        View page = launcher.appsCustomizeContent.getPageAt(0);
        Rect r = new Rect();
        launcher.getDragLayer().getDescendantRectRelativeToSelf(page, r);
        long t = SystemClock.uptimeMillis();
        for (int[] move : new int[][] {{MotionEvent.ACTION_DOWN, 90}, {MotionEvent.ACTION_MOVE, 80}, {MotionEvent.ACTION_MOVE, 10}}) {
            launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t, move[0], r.left + r.width() * move[1] / 100f, r.centerY(), 0));
        }
        assertTrue(page.getRotationY() != 0f);
        assertEquals(0.9f, page.getScaleX(), 0.001f);
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, r.left + r.width() / 10f, r.centerY(), 0));
        idle(1000);
        assertEquals(1, launcher.appsCustomizeContent.getCurrentPageIndex());
        assertEquals(0.9f, launcher.appsCustomizeContent.getPageAt(1).getScaleX(), 0.001f);
    }

    @Test
    public void editModeMovesAnAppAndTheDrawerKeepsItsPlace() {
        Launcher launcher = openDrawer("kayak", "Zither", "Maps");
        pickMenu(launcher, R.string.apps_menu_edit);
        idle(1000);
        Rect first = new Rect();
        launcher.getDragLayer().getDescendantRectRelativeToSelf(icon(launcher, "kayak"), first);
        assertTrue(icon(launcher, "Zither").performLongClick());
        long t = SystemClock.uptimeMillis();
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, first.centerX(), first.centerY(), 0));
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, first.centerX(), first.centerY(), 0));
        idle(1000);
        assertTrue(launcher.isAllAppsVisible());
        assertEquals("Zither,kayak,Maps,OL Launcher,", pageTitles(launcher, 0));

        launcher.onBackPressed();
        launcher.onBackPressed();
        idle(1000);
        tapAppsButton(launcher);
        assertEquals("Zither,kayak,Maps,OL Launcher,", pageTitles(launcher, 0));
    }

    @Test
    public void editModeAppHeldAtTheEdgeTurnsThePageAndLeavesNoPicture() {
        for (String label : alphabetApps()) {
            ModelTestSupport.installApp(RuntimeEnvironment.getApplication(), packageOf(label), label, false);
        }
        ActivityController<Launcher> home = ModelTestSupport.controller();
        Launcher launcher = home.get();
        launcher.loadingTerms.findViewById(R.id.the_first_jump).performClick();
        pickMenu(tapAppsButton(launcher), R.string.apps_menu_edit);
        idle(1000);
        DragLayer layer = launcher.getDragLayer();
        FolderTestSupport.drag(launcher, icon(launcher, "App"), layer.getWidth() - 2, 200, 700);
        assertEquals(1, launcher.appsCustomizeContent.getCurrentPageIndex());
        assertTrue(pageTitles(launcher, 1).contains("App,"));
        for (int i = 0; i < layer.getChildCount(); i++) {
            assertFalse(layer.getChildAt(i) instanceof DragView);
        }
        // Home closes the drawer in its edit mode: an icon held at the edge turns the home screen again.
        home.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        idle(1000);
        FolderTestSupport.drag(launcher, appsButton(launcher), layer.getWidth() - 2, 200, 700);
        assertEquals(1, launcher.workspace.getCurrentPage());
    }

    @Test
    public void newFolderOfChosenAppsStaysInTheDrawerAfterARestart() throws Exception {
        Launcher launcher = openDrawer("kayak", "Zither", "Maps");
        ProFeatureStore.unlock(launcher, "pref_drawer_folders");
        // OK with no app chosen makes no folder
        pickMenu(launcher, R.string.menu_create_folder);
        ShadowActivity.IntentForResult none = shadowOf(launcher).getNextStartedActivityForResult();
        ChoseAppsActivity empty = Robolectric.buildActivity(ChoseAppsActivity.class, none.intent).setup().get();
        empty.findViewById(R.id.chose_apps_ok).performClick();
        shadowOf(launcher).receiveResult(none.intent, shadowOf(empty).getResultCode(), shadowOf(empty).getResultIntent());
        idle(1000);
        assertEquals("kayak,Maps,OL Launcher,Zither,", pageTitles(launcher, 0));
        pickMenu(launcher, R.string.menu_create_folder);
        ShadowActivity.IntentForResult chooser = shadowOf(launcher).getNextStartedActivityForResult();
        ChoseAppsActivity chose = Robolectric.buildActivity(ChoseAppsActivity.class, chooser.intent).setup().get();
        ListView apps = (ListView) chose.findViewById(R.id.chose_apps_list);
        for (int i = 0; i < apps.getCount(); i++) {
            if (!"Maps".equals(apps.getAdapter().getItem(i))) {
                apps.performItemClick(null, i, i);
            }
        }
        chose.findViewById(R.id.chose_apps_ok).performClick();
        shadowOf(launcher).receiveResult(chooser.intent, shadowOf(chose).getResultCode(), shadowOf(chose).getResultIntent());
        idle(1000);
        String folder = launcher.getString(R.string.folder_name);
        assertEquals("Maps,OL Launcher," + folder + ",", pageTitles(launcher, 0));

        launcher = tapAppsButton(ModelTestSupport.start());
        assertEquals("Maps,OL Launcher," + folder + ",", pageTitles(launcher, 0));
        ItemContainer page = ((CellLayout) launcher.appsCustomizeContent.getPageAt(0)).getShortcutsAndWidgets();
        assertEquals(2, ((FolderInfo) page.getChildAt(2).getTag()).contents.size());
        // a tap opens it; back closes the folder, then the drawer
        page.getChildAt(2).performClick();
        idle(1000);
        assertNotNull(launcher.getOpenFolder());
        launcher.onBackPressed();
        idle(1000);
        assertNull(launcher.getOpenFolder());
        assertTrue(launcher.isAllAppsVisible());
        // the drawer's search finds the apps in its folder
        launcher.onSearchRequested();
        assertEquals(Arrays.asList("kayak"), search(launcher, "kay"));
        launcher.onBackPressed();

        // the list style shows the folder after the apps too
        ListView list = ((AppsListPage) pickDrawerStyle(launcher, 2).appsCustomizeContent.getPageAt(0)).getListView();
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(2) instanceof FolderInfo);
    }

    @Test
    public void drawerColourMenuStoresTheStyleAndRestarts() {
        Launcher launcher = openDrawer();
        pickMenu(launcher, R.string.menu_drawer_color);
        ListView styles = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        styles.performItemClick(null, 1, 1);
        assertEquals("Dark", SettingsProvider.AppSettings.getDrawerBgColorStyle(launcher));
        assertEquals(0xf0212121, SettingsProvider.AppSettings.getDrawerBgColor(launcher));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // started again, the drawer's labels read on the dark background
        launcher = tapAppsButton(ModelTestSupport.start());
        assertReadable(icon(launcher, "OL Launcher").getCurrentTextColor(), 0xf0212121);
    }

    @Test
    public void darkBackgroundPickedInTheDrawersSettingsShowsOnReturn() {
        ActivityController<Launcher> home = ModelTestSupport.controller();
        Launcher launcher = home.get();
        launcher.loadingTerms.findViewById(R.id.the_first_jump).performClick();
        tapAppsButton(launcher);
        pickMenu(launcher, R.string.menu_drawersetting);
        DrawerPrefActivity settings = SettingsTestSupport.startNext(launcher, DrawerPrefActivity.class);
        SettingsTestSupport.click(settings, "pref_drawer_bg_color_style");
        SettingsTestSupport.pickRow(1);
        home.pause().stop().restart().resume();
        ModelTestSupport.settle(launcher);
        int background = ((ColorDrawable) launcher.findViewById(R.id.apps_customize_bg).getBackground()).getColor();
        assertTrue(lightness(background) < 0.5);
        assertReadable(icon(launcher, "OL Launcher").getCurrentTextColor(), background);
    }

    @Test
    public void drawerSettingsIconScaleLabelSizeAndColourReachTheDrawer() {
        Launcher launcher = openDrawer("Notes");
        PagedViewIcon before = icon(launcher, "Notes");
        assertReadable(before.getCurrentTextColor(), 0xf0ffffff);
        float labelSize = before.getTextSize();
        pickMenu(launcher, R.string.menu_drawersetting);
        DrawerPrefActivity settings = SettingsTestSupport.startNext(launcher, DrawerPrefActivity.class);
        SettingsTestSupport.click(settings, "pref_drawer_icon_scale");
        ((SeekBar) SettingsTestSupport.dialog().findViewById(R.id.drawerIconSizeseekBar)).setProgress(160);
        SettingsTestSupport.confirm();
        SettingsTestSupport.click(settings, "pref_drawer_text_size");
        ((SeekBar) SettingsTestSupport.dialog().findViewById(R.id.drawerIconSizeseekBar)).setProgress(160);
        SettingsTestSupport.confirm();
        SettingsTestSupport.click(settings, "pref_drawer_icon_label_color");
        ((com.android.colorpicker.ColorPickerPreference) settings.findPreference("pref_drawer_icon_label_color"))
                .getDialog().getWindow().getDecorView().findViewWithTag(0xFFF44336).performClick();
        launcher.onBackPressed();
        idle(1000);
        PagedViewIcon after = icon(tapAppsButton(launcher), "Notes");
        int iconSize = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile().iconSizePx;
        assertEquals((int) (iconSize * 1.5f), after.getCompoundDrawables()[1].getBounds().width());
        assertTrue(after.getTextSize() > labelSize);
        assertEquals(0xFFF44336, after.getCurrentTextColor());
    }

    static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void hiddenAppsLeaveTheOpenDrawerOnReturnAndShowBehindThePattern() {
        Launcher launcher = openDrawer("kayak", "Zither", "Maps");
        pickMenu(launcher, R.string.menu_hide_app);
        ShadowActivity.IntentForResult open = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(HideAppsShowActivity.class.getName(), open.intent.getComponent().getClassName());

        HideAppsShowActivity hidden = Robolectric.buildActivity(HideAppsShowActivity.class, open.intent).setup().get();
        hidden.findViewById(R.id.hide_app_edit_button).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(hidden).getNextStartedActivityForResult();
        assertEquals(33, chooser.requestCode);
        ArrayList<String> packages = new ArrayList<String>(Arrays.asList(packageOf("kayak"), packageOf("Zither")));
        shadowOf(hidden).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ChoseAppsActivity.EXTRA_APPS, packages));
        SimpleHideAppsView shown = (SimpleHideAppsView) hidden.findViewById(R.id.hide_app_viewgroup);
        assertEquals(2, shown.appItems.size());
        // The labels and the three buttons' words read on the screen.
        int background = ((ColorDrawable) ((ViewGroup) hidden.findViewById(android.R.id.content)).getChildAt(0)
                .getBackground()).getColor();
        assertReadable(((TextView) shown.getChildAt(0)).getCurrentTextColor(), background);
        for (int id : new int[] {R.id.hide_app_tip_button, R.id.hide_app_notify_button, R.id.hide_app_edit_button}) {
            TextView button = (TextView) hidden.findViewById(id);
            assertFalse(button.getText().toString().isEmpty());
            assertReadable(button.getCurrentTextColor(), background);
        }

        hidden.onBackPressed();
        shadowOf(launcher).receiveResult(open.intent, shadowOf(hidden).getResultCode(), null);
        assertEquals(View.VISIBLE, launcher.appsTabHost.contentLayout.getVisibility());
        assertEquals("Maps,OL Launcher,", pageTitles(launcher, 0));

        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("pref_hide_apps_lock", true)
                .putString("pref_hide_apps_pattern", "0124").commit();
        pickMenu(launcher, R.string.menu_hide_app);
        ShadowActivity.IntentForResult unlock = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(UnlockPatternActivity.class.getName(), unlock.intent.getComponent().getClassName());
        shadowOf(launcher).receiveResult(unlock.intent, Activity.RESULT_OK, new Intent());
        assertEquals(HideAppsShowActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLockedHiddenAppsScreenStaysOpenOnReturnFromItsOwnEdit() {
        Launcher launcher = openDrawer("Zither", "Maps");
        launcher.onBackPressed();
        SettingsTestSupport.lockHiddenApp(launcher, "0125", "Maps");
        tapAppsButton(launcher);
        pickMenu(launcher, R.string.menu_hide_app);
        SettingsTestSupport.answerPattern(launcher, "0125");
        ActivityController<HideAppsShowActivity> screen = Robolectric.buildActivity(HideAppsShowActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup();
        HideAppsShowActivity hidden = screen.get();
        hidden.findViewById(R.id.hide_app_edit_button).performClick();
        screen.pause().stop();
        ShadowActivity.IntentForResult chooser = shadowOf(hidden).getNextStartedActivityForResult();
        ChoseAppsActivity chose = Robolectric.buildActivity(ChoseAppsActivity.class, chooser.intent).setup().get();
        ListView list = (ListView) chose.findViewById(R.id.chose_apps_list);
        for (int i = 0; i < list.getCount(); i++) {
            list.setItemChecked(i, "Zither".equals(list.getItemAtPosition(i)) || "Maps".equals(list.getItemAtPosition(i)));
        }
        chose.findViewById(R.id.chose_apps_ok).performClick();
        screen.restart();
        shadowOf(hidden).receiveResult(chooser.intent, shadowOf(chose).getResultCode(), shadowOf(chose).getResultIntent());
        screen.resume();
        assertFalse(hidden.isFinishing());
        assertEquals(2, ((SimpleHideAppsView) hidden.findViewById(R.id.hide_app_viewgroup)).appItems.size());
        // Any other return while locked closes it, so the pattern asks again.
        screen.pause().stop().restart();
        assertTrue(hidden.isFinishing());
    }

    @Test
    public void hidingAnAppKeepsAnotherWhosePackageEndsTheSame() throws Exception {
        ModelTestSupport.installApp(RuntimeEnvironment.getApplication(), "com.maps.app", "Atlas", false);
        ModelTestSupport.installApp(RuntimeEnvironment.getApplication(), "maps.app", "Maps Lite", false);
        Launcher launcher = openDrawer();
        pickMenu(launcher, R.string.menu_hide_app);
        ShadowActivity.IntentForResult open = shadowOf(launcher).getNextStartedActivityForResult();
        HideAppsShowActivity hidden = Robolectric.buildActivity(HideAppsShowActivity.class, open.intent).setup().get();
        hidden.findViewById(R.id.hide_app_edit_button).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(hidden).getNextStartedActivityForResult();
        ChoseAppsActivity chose = Robolectric.buildActivity(ChoseAppsActivity.class, chooser.intent).setup().get();
        ((ListView) chose.findViewById(R.id.chose_apps_list)).performItemClick(null, 0, 0);
        chose.findViewById(R.id.chose_apps_ok).performClick();
        shadowOf(hidden).receiveResult(chooser.intent, shadowOf(chose).getResultCode(), shadowOf(chose).getResultIntent());
        hidden.onBackPressed();
        shadowOf(launcher).receiveResult(open.intent, shadowOf(hidden).getResultCode(), null);
        assertEquals("Maps Lite,OL Launcher,", pageTitles(launcher, 0));
        launcher.onSearchRequested();
        assertEquals(Arrays.asList("Maps Lite"), search(launcher, "map"));
    }

    @Test
    public void hiddenAppsTitleAndDrawerFolderLabelsShowOnTheirBackgrounds() {
        Launcher launcher = openDrawer("kayak", "Maps");
        ProFeatureStore.unlock(launcher, "pref_drawer_folders");
        pickMenu(launcher, R.string.menu_create_folder);
        ShadowActivity.IntentForResult chooser = shadowOf(launcher).getNextStartedActivityForResult();
        ChoseAppsActivity chose = Robolectric.buildActivity(ChoseAppsActivity.class, chooser.intent).setup().get();
        ((ListView) chose.findViewById(R.id.chose_apps_list)).performItemClick(null, 0, 0);
        chose.findViewById(R.id.chose_apps_ok).performClick();
        shadowOf(launcher).receiveResult(chooser.intent, shadowOf(chose).getResultCode(), shadowOf(chose).getResultIntent());
        idle(1000);
        ItemContainer page = ((CellLayout) launcher.appsCustomizeContent.getPageAt(0)).getShortcutsAndWidgets();
        TextView folderLabel = (TextView) page.getChildAt(2).findViewById(R.id.folder_icon_name);
        assertReadable(folderLabel.getCurrentTextColor(), 0xf0ffffff);

        pickMenu(launcher, R.string.menu_hide_app);
        HideAppsShowActivity hidden = Robolectric.buildActivity(HideAppsShowActivity.class,
                shadowOf(launcher).getNextStartedActivityForResult().intent).setup().get();
        idle(100);
        TextView title = (TextView) hidden.findViewById(R.id.hide_apps_show_title);
        assertEquals(1, title.getLineCount());
    }

    /** Types the query into the drawer's search panel and waits for the filter's rows. */
    static ArrayList<String> search(Launcher launcher, String query) throws InterruptedException {
        AppsYaHooSearchView panel = launcher.searchOverlay;
        panel.resultRows = new ArrayList();
        panel.searchEdit.setText(query);
        for (int i = 0; i < 100 && panel.resultRows.isEmpty(); i++) {
            Thread.sleep(10);
            idle(10);
        }
        idle(100);
        ArrayList<String> found = new ArrayList<String>();
        for (Object row : panel.resultRows) {
            for (Object app : (ArrayList) row) {
                found.add(String.valueOf(((AppInfoItem) app).title));
            }
        }
        return found;
    }

    @Test
    public void searchPanelMatchesPrefixesInitialsAndPinyinAndStartsTheApp() throws Exception {
        Launcher launcher = openDrawer("Google Maps", "Gmail", "Camera", "\u5fae\u4fe1");
        assertTrue(launcher.onSearchRequested());
        assertEquals(View.VISIBLE, launcher.searchOverlay.getVisibility());
        assertEquals(Arrays.asList("Gmail", "Google Maps"), search(launcher, "gm"));
        assertEquals(Arrays.asList("Google Maps"), search(launcher, "map"));
        assertEquals(Arrays.asList("\u5fae\u4fe1"), search(launcher, "wx"));
        assertEquals(Arrays.asList("\u5fae\u4fe1"), search(launcher, "weix"));

        search(launcher, "came");
        ListView rows = (ListView) launcher.searchOverlay.findViewById(R.id.search_results);
        assertReadable(((TextView) rows.getChildAt(0).findViewById(R.id.app_0)).getCurrentTextColor(),
                ((ColorDrawable) launcher.searchOverlay.getBackground()).getColor());
        rows.getChildAt(0).findViewById(R.id.app_0).performClick();
        assertEquals(packageOf("Camera"), shadowOf(launcher).getNextStartedActivity().getPackage());
        assertFalse(launcher.searchOverlay.isShowing);

        launcher.onSearchRequested();
        launcher.searchOverlay.searchEdit.setText("ol launcher");
        launcher.searchOverlay.findViewById(R.id.search_web).performClick();
        Intent web = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(AppsYaHooSearchView.searchUrl + "ol%20launcher", web.getDataString());
    }

    @Test
    public void anUninstalledAppLeavesTheDrawerAndItsSearch() throws Exception {
        Launcher launcher = openDrawer("Notes", "Maps");
        launcher.onSearchRequested();
        assertEquals(Arrays.asList("Notes"), search(launcher, "no"));
        shadowOf(launcher.getPackageManager()).removePackage(packageOf("Notes"));
        ModelTestSupport.sendPackageBroadcast(launcher, Intent.ACTION_PACKAGE_REMOVED, packageOf("Notes"));
        ModelTestSupport.settle(launcher);
        assertFalse(pageTitles(launcher, 0).contains("Notes"));
        assertTrue(search(launcher, "no").isEmpty());
    }

    @Test
    public void anAppInstalledWhileTheDrawerIsOpenShowsInItAndItsSearch() throws Exception {
        Launcher launcher = openDrawer("Maps");
        ModelTestSupport.installApp(launcher, packageOf("Zinnia Bank"), "Zinnia Bank", false);
        ModelTestSupport.sendPackageBroadcast(launcher, Intent.ACTION_PACKAGE_ADDED, packageOf("Zinnia Bank"));
        ModelTestSupport.settle(launcher);
        assertTrue(pageTitles(launcher, 0).contains("Zinnia Bank"));
        launcher.onSearchRequested();
        assertEquals(Arrays.asList("Zinnia Bank"), search(launcher, "zin"));
    }

    @Test
    public void searchBarOpensTheSearchScreen() {
        Launcher launcher = openDrawer();
        View bar = launcher.findViewById(R.id.apps_drawer_search_container);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(1000);
        assertEquals(SearchActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appsSelectScreenReturnsThePickedAppsOrNothingOnCancel() {
        ModelTestSupport.installApp(RuntimeEnvironment.getApplication(), "pkg.b", "Books", false);
        ModelTestSupport.installApp(RuntimeEnvironment.getApplication(), "pkg.a", "Alarm", false);
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), AppsSelectActivity.class)
                .putExtra(AppsSelectActivity.EXTRA_SELECT_MODE, 201).putExtra(Intent.EXTRA_TITLE, "Work");
        AppsSelectActivity screen = Robolectric.buildActivity(AppsSelectActivity.class, pick).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.chose_apps_list);
        assertEquals("Alarm", list.getAdapter().getItem(0));
        list.performItemClick(null, 1, 1);
        screen.findViewById(R.id.chose_apps_ok).performClick();
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(Arrays.asList(new ComponentName("pkg.b", "pkg.b.Main")),
                result.getParcelableArrayListExtra(AppsSelectActivity.EXTRA_APPS));
        assertEquals("Work", result.getStringExtra(AppsSelectActivity.EXTRA_GROUP_TITLE));

        screen = Robolectric.buildActivity(AppsSelectActivity.class, pick).setup().get();
        screen.findViewById(R.id.chose_apps_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void widgetsTabRevealsTheWidgetList() {
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("pkg.clock", "pkg.clock.ClockWidget");
        provider.providerInfo = new ActivityInfo();
        provider.providerInfo.packageName = "pkg.clock";
        provider.providerInfo.name = "pkg.clock.ClockWidget";
        provider.providerInfo.nonLocalizedLabel = "Big clock";
        provider.providerInfo.applicationInfo = new ApplicationInfo();
        provider.minWidth = 100;
        provider.minHeight = 100;
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).addInstalledProvider(provider);
        Launcher launcher = openDrawer("Notes");
        launcher.showWidgets();
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.apps_widgets_reveal).getVisibility());
        idle(1000);
        assertEquals(View.INVISIBLE, launcher.findViewById(R.id.apps_widgets_reveal).getVisibility());
        assertEquals(ContentMode.Widgets, launcher.appsCustomizeContent.getContentType());
        assertEquals(View.GONE, launcher.appsTabHost.tabsContainer.getVisibility());
        assertEquals(View.GONE, launcher.appsTabHost.pageIndicator.getVisibility());
        PagedViewGridLayout page = (PagedViewGridLayout) launcher.appsCustomizeContent.getPageAt(0);
        TextView name = (TextView) page.getChildAt(0).findViewById(R.id.widget_name);
        assertTrue(name.getText().toString().startsWith("Big clock"));
        assertFalse(launcher.transitionListener.isAnimating());

        launcher.onBackPressed();
        idle(1000);
        assertEquals(View.GONE, launcher.appsTabHost.getVisibility());
        assertFalse(launcher.isAllAppsVisible());
    }
}
