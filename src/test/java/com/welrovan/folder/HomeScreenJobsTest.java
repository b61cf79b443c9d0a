package com.welrovan.folder;

import static com.welrovan.folder.ModelTestSupport.installApp;
import static com.welrovan.folder.ModelTestSupport.rows;
import static com.welrovan.folder.SettingsTestSupport.answerPattern;
import static com.welrovan.folder.SettingsTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import com.ol.accessibility.NotificationAccessibilityService;
import com.ol.launcher.setting.SettingsProvider.AppSettings;
import com.welrovan.ol.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen's jobs, each from the Launcher's start: show, tap, drag and drop, redraw. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ComponentName settings;
    private ActivityController<Launcher> home;
    private Launcher launcher;

    @Before
    public void setUp() {
        AppSettings.setShowLoadingTerms(context, false);
        settings = installApp(context, "com.android.settings", "Settings", false);
        installApp(context, "com.android.contacts", "Contacts", false);
        installApp(context, "com.android.dialer", "Phone", false);
        home = ModelTestSupport.controller();
        launcher = home.get();
    }

    private CellLayout dock() {
        return launcher.getCellLayout(Favorites.CONTAINER_HOTSEAT, 0);
    }

    private BubbleTextView icon(String title) {
        for (int page = 0; page <= launcher.workspace.getChildCount(); page++) {
            CellLayout layout = page < launcher.workspace.getChildCount() ? (CellLayout) launcher.workspace.getChildAt(page) : dock();
            ItemContainer items = layout.getShortcutsAndWidgets();
            for (int i = 0; i < items.getChildCount(); i++) {
                if (items.getChildAt(i) instanceof BubbleTextView
                        && title.equals(((BubbleTextView) items.getChildAt(i)).getText().toString())) {
                    return (BubbleTextView) items.getChildAt(i);
                }
            }
        }
        return null;
    }

    private void touch(int action, float x, float y) {
        MotionEvent ev = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        launcher.getDragLayer().dispatchTouchEvent(ev);
        ev.recycle();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A swipe up from the middle of the view, as the dock sees it. */
    private void swipeUp(View view) {
        Rect r = new Rect();
        launcher.getDragLayer().getDescendantRectRelativeToSelf(view, r);
        touch(MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
        touch(MotionEvent.ACTION_MOVE, r.centerX(), r.centerY() - 5);
        touch(MotionEvent.ACTION_MOVE, r.centerX(), r.centerY() - 40);
        touch(MotionEvent.ACTION_MOVE, r.centerX(), r.centerY() - 120);
        touch(MotionEvent.ACTION_UP, r.centerX(), r.centerY() - 120);
    }

    /** The middle of a cell of the layout, in drag layer coordinates. */
    private int[] cellCenter(CellLayout layout, int x, int y) {
        Rect r = new Rect();
        launcher.getDragLayer().getDescendantRectRelativeToSelf(layout, r);
        int[] center = new int[2];
        layout.cellToCenterPoint(x, y, 1, 1, center);
        return new int[] {r.left + center[0], r.top + center[1]};
    }

    @Test
    public void homeScreenShowsItsPagesAndSwipesBetweenThem() {
        assertNotNull(launcher.findViewById(R.id.drag_layer));
        Workspace workspace = launcher.workspace;
        assertEquals("[0, 1]", workspace.getScreenOrder().toString());
        BubbleTextView settingsIcon = icon("Settings");
        assertSame(workspace.getScreenWithId(1), settingsIcon.getParent().getParent());
        assertEquals(0, ((CellLayout.LayoutParams) settingsIcon.getLayoutParams()).cellX);
        assertNotNull(settingsIcon.getIconDrawable());
        assertEquals(2, launcher.pageIndicator.getChildCount());

        int width = workspace.getWidth();
        int y = workspace.getHeight() / 2;
        assertEquals(0, workspace.getCurrentPage());
        touch(MotionEvent.ACTION_DOWN, width * 0.8f, y);
        touch(MotionEvent.ACTION_MOVE, width * 0.6f, y);
        touch(MotionEvent.ACTION_MOVE, width * 0.3f, y);
        touch(MotionEvent.ACTION_UP, width * 0.2f, y);
        idle(500);
        assertEquals(1, workspace.getCurrentPage());
        assertEquals(1, launcher.pageIndicator.getActivePage());
        assertEquals(width, workspace.getScrollX());

        // A tap on the pages while they still turn back leaves them resting on a page.
        touch(MotionEvent.ACTION_DOWN, width * 0.2f, y);
        touch(MotionEvent.ACTION_MOVE, width * 0.4f, y);
        touch(MotionEvent.ACTION_MOVE, width * 0.7f, y);
        touch(MotionEvent.ACTION_UP, width * 0.8f, y);
        touch(MotionEvent.ACTION_DOWN, width * 0.5f, y);
        touch(MotionEvent.ACTION_UP, width * 0.5f, y);
        idle(500);
        assertEquals(workspace.getCurrentPage() * width, workspace.getScrollX());
    }

    @Test
    public void tapStartsTheAppAfterTheLaunchCircle() {
        icon("Settings").performClick();
        assertNull(shadowOf(launcher).getNextStartedActivity());
        idle(Launcher.LAUNCH_REVEAL_DURATION + 50);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(settings, started.getComponent());
    }

    @Test
    public void tapOnAnAppThatIsGoneShowsNotFound() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(context.getPackageManager()).removePackage("com.android.settings");
        icon("Settings").performClick();
        idle(Launcher.LAUNCH_REVEAL_DURATION + 50);
        assertEquals(context.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(0, launcher.rootLayer.getCircleRadius());
    }

    @Test
    public void longPressDragsAnIconToAnotherPageAndSavesThePlace() {
        Workspace workspace = launcher.workspace;
        workspace.setCurrentPage(1);
        BubbleTextView settingsIcon = icon("Settings");
        int[] from = cellCenter((CellLayout) workspace.getChildAt(1), 0, 0);
        touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
        idle(700);
        assertTrue(launcher.getDragController().isDragging());
        assertEquals(View.INVISIBLE, settingsIcon.getVisibility());

        // Resting near the left side turns to page 1.
        touch(MotionEvent.ACTION_MOVE, from[0] + 10, from[1]);
        touch(MotionEvent.ACTION_MOVE, 2, from[1]);
        idle(DragController.SCROLL_DELAY + PagedView.SNAP_DURATION + 100);
        assertEquals(0, workspace.getCurrentPage());

        CellLayout page1 = (CellLayout) workspace.getChildAt(0);
        int[] to = cellCenter(page1, 2, 3);
        touch(MotionEvent.ACTION_MOVE, to[0], to[1]);
        touch(MotionEvent.ACTION_UP, to[0], to[1]);
        idle(300);
        assertSame(settingsIcon, page1.getChildAt(2, 3));
        assertEquals(View.VISIBLE, settingsIcon.getVisibility());
        assertTrue(rows(context, -100), rows(context, -100).contains("Settings@0:2,3"));
    }

    @Test
    public void badgeCountRedrawsTheIcon() {
        BubbleTextView settingsIcon = icon("Settings");
        // three notifications of the app, as the badge service sees them
        NotificationAccessibilityService badges = Robolectric.setupService(NotificationAccessibilityService.class);
        for (int i = 0; i < 3; i++) {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
            event.setPackageName("com.android.settings");
            event.setParcelableData(new Notification());
            badges.onAccessibilityEvent(event);
        }
        idle(10);
        Bitmap badged = ((FastBitmapDrawable) settingsIcon.getCompoundDrawables()[1]).getBitmap();
        int radius = Math.round(Math.min(badged.getWidth() / 3f, 9 * context.getResources().getDisplayMetrics().density));
        assertEquals(Color.RED, badged.getPixel(badged.getWidth() - radius, radius / 3));
    }

    @Test
    public void anAppChosenInTheSecuritySettingsKeepsItsIconAndAsksForThePattern() {
        Bitmap own = ((FastBitmapDrawable) icon("Settings").getIconDrawable()).getBitmap();
        SettingsTestSupport.lockApp(launcher, "0125", "Settings");

        // back on the home screen, the app keeps its own icon and a tap asks for the pattern first
        home.pause().stop().restart().resume();
        ModelTestSupport.settle(launcher);
        BubbleTextView settingsIcon = icon("Settings");
        assertTrue(settingsIcon.getIconDrawable() instanceof FastBitmapDrawable
                && own.sameAs(((FastBitmapDrawable) settingsIcon.getIconDrawable()).getBitmap()));
        settingsIcon.performClick();
        idle(Launcher.LAUNCH_REVEAL_DURATION + 50);
        answerPattern(launcher, "0125");
        idle(Launcher.LAUNCH_REVEAL_DURATION + 50);
        assertEquals(settings, shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void whileHiddenAppsAreLockedTheirIconAndTheDrawerSettingsHideAppsRowAskForThePattern() {
        SettingsTestSupport.lockHiddenApp(launcher, "0125", "Settings");
        home.pause().stop().restart().resume();
        ModelTestSupport.settle(launcher);
        icon("Settings").performClick();
        idle(Launcher.LAUNCH_REVEAL_DURATION + 50);
        answerPattern(launcher, "0125");
        idle(Launcher.LAUNCH_REVEAL_DURATION + 50);
        assertEquals(settings, shadowOf(launcher).getNextStartedActivity().getComponent());

        LauncherSetting setting = SettingsTestSupport.openSettings(launcher);
        click(setting, "pref_drawer_settings");
        DrawerPrefActivity drawer = SettingsTestSupport.startNext(setting, DrawerPrefActivity.class);
        for (String pattern : new String[] {"0124", null}) {
            click(drawer, "pref_hide_apps");
            answerPattern(drawer, pattern);
            assertNull(shadowOf(drawer).getNextStartedActivity());
        }
        click(drawer, "pref_hide_apps");
        answerPattern(drawer, "0125");
        assertEquals(ChoseAppsActivity.class.getName(), shadowOf(drawer).getNextStartedActivity().getComponent().getClassName());
    }

    /** Moves the dragged item onto the bar's target with the id and lets it go. */
    private void dropOn(int targetId) {
        idle(10);
        Rect r = new Rect();
        launcher.getDragLayer().getDescendantRectRelativeToSelf(launcher.findViewById(targetId), r);
        touch(MotionEvent.ACTION_MOVE, r.centerX(), r.centerY());
        touch(MotionEvent.ACTION_UP, r.centerX(), r.centerY());
        idle(500);
    }

    /** Opens the drawer, drops its app with the title on the edit target and returns the editor's name field. */
    private EditText editDrawerApp(String title) {
        icon("Apps").performClick();
        idle(1000);
        CellLayout page = (CellLayout) launcher.appsCustomizeContent.getPageAt(0);
        View app = null;
        for (int i = 0; i < page.getShortcutsAndWidgets().getChildCount(); i++) {
            View entry = page.getShortcutsAndWidgets().getChildAt(i);
            app = title.contentEquals(((PagedViewIcon) entry).getText()) ? entry : app;
        }
        assertTrue(app.performLongClick());
        assertEquals(View.VISIBLE, launcher.dropTargetBar.getVisibility());
        assertEquals(View.GONE, launcher.findViewById(R.id.delete_target).getVisibility());
        dropOn(R.id.edit_target);
        return (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.item_editor_name);
    }

    @Test
    public void dropOfADrawerAppOnTheEditTargetRenamesTheAppForGood() {
        EditText name = editDrawerApp("Contacts");
        assertEquals("Contacts", name.getText().toString());
        name.setText("People");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        idle(1000);
        assertTrue(launcher.isAllAppsVisible());
        assertTrue(DrawerJobsTest.pageTitles(launcher, 0).contains("People,"));

        home.pause().stop().destroy();
        assertTrue(ModelTestSupport.hasApp(ModelTestSupport.start(), "People"));
    }

    @Test
    public void theItemEditorRefusesAnEmptyNameWithAHintAndTheAppKeepsItsName() {
        editDrawerApp("Settings").setText("");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertEquals(context.getString(R.string.item_editor_name_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ModelTestSupport.hasApp(launcher, "Settings"));
    }

    @Test
    public void homeItemsDraggedOntoTheRemoveTargetAreDeleted() {
        View weather = launcher.workspace.getScreenWithId(0).getChildAt(0, 1);
        WidgetFrameTest.hold(launcher, weather, 700, false);
        assertEquals(View.VISIBLE, launcher.dropTargetBar.getVisibility());
        assertEquals(View.GONE, launcher.findViewById(R.id.edit_target).getVisibility());
        dropOn(R.id.delete_target);
        assertNull(weather.getParent());
        assertEquals(View.GONE, launcher.dropTargetBar.getVisibility());

        BubbleTextView phone = icon("Phone");
        int[] from = cellCenter(dock(), 0, 0);
        touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
        idle(700);
        dropOn(R.id.delete_target);
        assertNull(phone.getParent());
        assertFalse(rows(context, -100).contains("null@0:0,1"));
        assertEquals("Apps@1200:2,0", rows(context, -101));
    }

    @Test
    public void theAppsButtonDroppedOnTheRemoveTargetStaysInTheDock() {
        BubbleTextView apps = icon("Apps");
        int[] from = cellCenter(dock(), 2, 0);
        touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
        idle(700);
        assertTrue(launcher.getDragController().isDragging());
        dropOn(R.id.delete_target);
        assertSame(apps, dock().getChildAt(2, 0));
        assertEquals(View.VISIBLE, apps.getVisibility());
        assertEquals("Phone@1000:0,0 Apps@1200:2,0", rows(context, -101));
    }

    @Test
    @Config(shadows = {EditModeJobsTest.RealTabHost.class, EditModeJobsTest.RealTabSpec.class})
    public void homeKeyClosesTheDrawerWithItsSearchPanelAndTheEditModePanel() {
        Intent homeKey = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        icon("Apps").performClick();
        idle(1000);
        assertTrue(launcher.onSearchRequested());
        home.newIntent(homeKey);
        idle(1000);
        assertFalse(launcher.isAllAppsVisible());
        assertFalse(launcher.searchOverlay.isShowing);
        assertEquals(View.GONE, launcher.appsTabHost.getVisibility());

        CellLayout page = (CellLayout) launcher.workspace.getPageView(0);
        page.onInterceptTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
                page.getWidth() - 5, page.getHeight() - 5, 0));
        page.performLongClick();
        assertEquals(View.VISIBLE, launcher.editModePanel.getVisibility());
        home.newIntent(homeKey);
        assertEquals(View.GONE, launcher.editModePanel.getVisibility());
    }

    /** The title of the dialog shown last, which is dismissed. */
    private static String dismissLatestDialog() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        return ((android.widget.TextView) dialog.findViewById(R.id.dialog_title)).getText().toString();
    }

    @Test
    @Config(shadows = {EditModeJobsTest.RealTabHost.class, EditModeJobsTest.RealTabSpec.class})
    public void onALockedDesktopALongPressOnTheHomeScreenOrTheDockShowsTheTipAndStartsNothing() {
        LauncherSetting setting = SettingsTestSupport.openSettings(launcher);
        SettingsTestSupport.click(setting, "pref_desktop_lock");
        home.pause().stop().restart().resume();
        ModelTestSupport.settle(launcher);
        int[] phone = cellCenter(dock(), 0, 0);
        touch(MotionEvent.ACTION_DOWN, phone[0], phone[1]);
        idle(700);
        touch(MotionEvent.ACTION_UP, phone[0], phone[1]);
        idle(Launcher.LAUNCH_REVEAL_DURATION + 50);
        assertFalse(launcher.getDragController().isDragging());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals("The desktop is locked", dismissLatestDialog());

        int[] empty = cellCenter((CellLayout) launcher.workspace.getChildAt(0), 3, 3);
        touch(MotionEvent.ACTION_DOWN, empty[0], empty[1]);
        idle(700);
        touch(MotionEvent.ACTION_UP, empty[0], empty[1]);
        assertFalse(Launcher.isEditMode);
        assertEquals("The desktop is locked", dismissLatestDialog());
    }

    @Test
    public void aDockFolderHoldingTheAppsButtonDroppedOnTheRemoveTargetStaysInTheDock() {
        dragToDock(dock(), 2, 0, 0);
        FolderIcon folder = (FolderIcon) dock().getChildAt(0, 0);
        int[] from = cellCenter(dock(), 0, 0);
        touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
        idle(700);
        dropOn(R.id.delete_target);
        assertSame(folder, dock().getChildAt(0, 0));
        folder.performClick();
        idle(500);
        ((View) folder.folder.getItemViews().get(1)).performClick();
        idle(1000);
        assertTrue(launcher.isAllAppsVisible());
    }

    @Test
    public void resetTheDesktopBringsBackTheAppsButton() {
        SettingsTestSupport.click(SettingsTestSupport.openSettings(launcher), "pref_reset_layout");
        SettingsTestSupport.confirm();
        restart();
        assertEquals("Phone@1000:0,0 Apps@1200:2,0", rows(context, -101));
        icon("Apps").performClick();
        idle(1000);
        assertTrue(launcher.isAllAppsVisible());
    }

    @Test
    public void exitInTheSettingsEndsTheLauncher() {
        LauncherSetting setting = SettingsTestSupport.openSettings(launcher);
        SettingsTestSupport.click(setting, "pref_exit_launcher");
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void longPressDragsAnIconToTheDockAndSavesThePlace() {
        launcher.workspace.setCurrentPage(1);
        BubbleTextView settingsIcon = icon("Settings");
        int[] from = cellCenter((CellLayout) launcher.workspace.getChildAt(1), 0, 0);
        touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
        idle(700);
        int[] to = cellCenter(dock(), 4, 0);
        touch(MotionEvent.ACTION_MOVE, from[0] + 10, from[1] + 10);
        touch(MotionEvent.ACTION_MOVE, to[0], to[1]);
        touch(MotionEvent.ACTION_UP, to[0], to[1]);
        idle(300);
        assertSame(settingsIcon, dock().getChildAt(4, 0));
        assertTrue(rows(context, -101), rows(context, -101).contains("Settings@1400:4,0"));
    }

    /** Long-presses the item in the cell of the layout and drops it on the dock's cell. */
    private void dragToDock(CellLayout layout, int x, int y, int dockCell) {
        int[] from = cellCenter(layout, x, y);
        touch(MotionEvent.ACTION_DOWN, from[0], from[1]);
        idle(700);
        int[] to = cellCenter(dock(), dockCell, 0);
        touch(MotionEvent.ACTION_MOVE, from[0] + 10, from[1] + 10);
        touch(MotionEvent.ACTION_MOVE, to[0], to[1]);
        touch(MotionEvent.ACTION_UP, to[0], to[1]);
        idle(300);
    }

    private void restart() {
        home.pause().stop().destroy();
        home = ModelTestSupport.controller();
        launcher = home.get();
    }

    @Test
    public void aDockIconKeepsItsCellThroughAnUpdateAFolderMadeOnItAndRestarts() {
        launcher.workspace.setCurrentPage(1);
        dragToDock((CellLayout) launcher.workspace.getChildAt(1), 0, 0, 3);
        restart();
        installApp(context, "com.android.settings", "Settings 2", false);
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.fromParts("package", "com.android.settings", null))
                .putExtra(Intent.EXTRA_REPLACING, true));
        ModelTestSupport.sendPackageBroadcast(context, Intent.ACTION_PACKAGE_CHANGED, "com.android.settings");
        ModelTestSupport.settle(launcher);
        restart();
        assertEquals("Settings 2", ((BubbleTextView) dock().getChildAt(3, 0)).getText().toString());

        // Phone dropped onto it makes a folder in its cell.
        dragToDock(dock(), 0, 0, 3);
        restart();
        assertNull(dock().getChildAt(0, 0));
        assertEquals("Settings 2,Phone,", EditModeJobsTest.titles(((FolderIcon) dock().getChildAt(3, 0)).getInfo()));
    }

    @Test
    public void swipeUpOnADockIconRunsItsGestureAndOnADockFolderOpensIt() {
        BubbleTextView phone = icon("Phone");
        long id = ((AppItemTag) phone.getTag()).id;
        ComponentName contacts = new ComponentName("com.android.contacts", "com.android.contacts.Main");
        com.ol.launcher.setting.SettingsProvider.AppSettings.putString(context, "pref_dock_gestures",
                id + ";3;1;" + contacts.getPackageName() + ";" + contacts.getClassName());
        swipeUp(phone);
        assertNotNull("the icon bounces", phone.getAnimation());
        idle(Launcher.LAUNCH_REVEAL_DURATION + 50);
        assertEquals(contacts, shadowOf(launcher).getNextStartedActivity().getComponent());
        assertNull(phone.getAnimation());

        FolderIcon folder = launcher.addFolder(dock(), 1300, 3, 0);
        idle(10);
        swipeUp(folder);
        assertSame(folder.folder, launcher.getOpenFolder());
    }
}
