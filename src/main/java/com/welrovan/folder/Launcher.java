package com.welrovan.folder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.ol.launcher.setting.SettingsProvider;
import com.ol.launcher.theme.ThemeIconResolver;
import com.ol.launcher.util.IntentUtils;
import com.ol.slidingmenu.lib.SlidingMenu;
import com.reveal.widget.RevealBackgroundView;
import com.welrovan.ol.R;
import com.welrovan.sidebar.SidebarContainerView;
import com.welrovan.sidebar.util.SidebarUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The home screen activity.
 */
public class Launcher extends Activity implements Callbacks, View.OnClickListener, View.OnLongClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        setupHomeViews();
        setupDrawer();
        setupThemes();
        startModel();
        setupSidebar();
        showLoadingTermsOnFirstRun();
        setupWidgets();
        setupBadges();
        registerReceiver(unlockReceiver, new IntentFilter("com.ol.launcher.UNLOCK_SUC_INTENT"));
        registerReceiver(exitReceiver, new IntentFilter("com.ol.launcher.broadcast.action_exit_launcher"));
        exitEditMode();
    }

    /** The settings' exit entry (ExitLauncherClickListener) ends the Launcher. */
    private final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /** A pro feature that an app's install unlocked (AppStateReceiver) is told to the user in a toast. */
    private final BroadcastReceiver unlockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("extra_unlock_toast", false)) {
                Toast.makeText(context, R.string.pro_feature_unlocked, Toast.LENGTH_LONG).show();
            }
        }
    };

    // ---- Home screen data: the model's start and what it binds ----

    /** A phone too short for five rows; set by LauncherApp before the first load. */
    static boolean isSmallPhone;
    private LauncherModel model;
    /** The home screen ids in order, as the model bound them. */
    final ArrayList<Long> workspaceScreens = new ArrayList<Long>();
    /** The items of the home screen and the dock, as the model bound them. */
    final ArrayList<AppItemTag> workspaceItems = new ArrayList<AppItemTag>();
    /** The app list, as the model bound it. */
    final ArrayList<AppInfoItem> allApps = new ArrayList<AppInfoItem>();

    private void startModel() {
        model = ((LauncherApp) getApplication()).getModel();
        model.initialize(this);
        model.startLoader();
    }

    public LauncherModel getModel() {
        return model;
    }

    @Override
    public void bindWorkspace(ArrayList<Long> screens, ArrayList<AppItemTag> items) {
        workspaceScreens.clear();
        workspaceScreens.addAll(screens);
        workspaceItems.clear();
        workspaceItems.addAll(items);
        bindItemRange(items, 0, items.size(), true);
        updateState(false);
        InstallShortcutReceiver.flushQueue(this);
    }

    @Override
    public void bindItemsAdded(ArrayList<Long> newScreens, ArrayList<AppItemTag> addNotAnimated,
            ArrayList<AppItemTag> addAnimated, ArrayList screenIds) {
        if (waitUntilResume(new AddItemsRunnable(this, newScreens, addNotAnimated, addAnimated, screenIds))) {
            return;
        }
        workspaceScreens.addAll(newScreens);
        ArrayList<AppItemTag> all = new ArrayList<AppItemTag>(addNotAnimated);
        all.addAll(addAnimated);
        ArrayList<AppItemTag> added = new ArrayList<AppItemTag>();
        for (AppItemTag item : all) {
            FolderInfo folder = LauncherModel.folders.get(item.container);
            if (item.container == Favorites.CONTAINER_DESKTOP || item.container == Favorites.CONTAINER_HOTSEAT) {
                added.add(item);
            } else if (folder != null) {
                // Put into a folder (a game into the game folder), the item is in its FolderInfo
                // already; added again through it, it shows in the folder, and only there.
                folder.removeItem((AppInfo) item);
                folder.add((AppInfo) item);
            }
        }
        workspaceItems.addAll(added);
        bindHomeViews(newScreens, added, false);
    }

    @Override
    public void bindItems(ArrayList<AppInfoItem> updated) {
        for (AppInfoItem app : updated) {
            for (int i = 0; i < allApps.size(); i++) {
                if (allApps.get(i).componentName.equals(app.componentName)) {
                    allApps.set(i, app);
                }
            }
            // The app's icons on the pages, in the dock and in their folders show its new title and icon.
            for (ViewGroup items : getItemContainers()) {
                for (int i = 0; i < items.getChildCount(); i++) {
                    refreshAppIcon(items.getChildAt(i), app, false);
                    if (items.getChildAt(i) instanceof FolderIcon) {
                        for (Object view : ((FolderIcon) items.getChildAt(i)).folder.getItemViews()) {
                            refreshAppIcon((View) view, app, true);
                        }
                    }
                }
            }
        }
    }

    /** An icon of the updated app takes its title and icon, drawn as its page, dock or folder draws them. */
    private void refreshAppIcon(View view, AppInfoItem app, boolean inFolder) {
        Intent intent = view.getTag() instanceof ItemInfo2 ? ((ItemInfo2) view.getTag()).getIntent() : null;
        if (!(view instanceof BubbleTextView) || intent == null || !app.componentName.equals(intent.getComponent())) {
            return;
        }
        ItemInfo2 item = (ItemInfo2) view.getTag();
        item.title = app.title;
        item.setIcon(app.iconBitmap);
        if (inFolder) {
            ((BubbleTextView) view).setCompoundDrawables(null, BadgeRenderer.createIconDrawable(this, app.iconBitmap, 4),
                    null, null);
            ((BubbleTextView) view).setText(app.title);
        } else {
            ((BubbleTextView) view).applyAppInfoWithUser(item, iconCache);
        }
    }

    @Override
    public void bindPackagesUpdate(ArrayList<String> packages, ArrayList<AppInfoItem> removed, boolean isRemove) {
        for (AppInfoItem app : removed) {
            removeApp(app.componentName);
        }
        if (isRemove) {
            removeItemViews(packages);
            removeFolderItems(packages);
            for (Iterator<AppItemTag> it = workspaceItems.iterator(); it.hasNext();) {
                AppItemTag item = it.next();
                ComponentName component = item.getIntent() != null ? item.getIntent().getComponent() : null;
                if (component != null && packages.contains(component.getPackageName())) {
                    it.remove();
                } else if (item instanceof FolderInfo) {
                    for (Iterator child = ((FolderInfo) item).contents.iterator(); child.hasNext();) {
                        Intent intent = ((AppItemTag) child.next()).getIntent();
                        if (intent != null && intent.getComponent() != null
                                && packages.contains(intent.getComponent().getPackageName())) {
                            child.remove();
                        }
                    }
                }
            }
            for (Iterator<AppInfoItem> it = allApps.iterator(); it.hasNext();) {
                if (packages.contains(it.next().componentName.getPackageName())) {
                    it.remove();
                }
            }
            removeAppsFromDrawer(packages);
        }
    }

    private void removeApp(ComponentName component) {
        for (Iterator<AppInfoItem> it = allApps.iterator(); it.hasNext();) {
            if (it.next().componentName.equals(component)) {
                it.remove();
            }
        }
    }

    @Override
    public void bindAppsAdded(ArrayList<AppInfoItem> apps) {
        for (AppInfoItem app : apps) {
            removeApp(app.componentName);
            allApps.add(app);
        }
        if (isAllAppsVisible()) {
            setDrawerApps();
        }
    }

    @Override
    public void bindAllApps(ArrayList apps) {
        allApps.clear();
        allApps.addAll(apps);
    }

    // ---- Home screen: views, clicks, drag and drop, state transitions ----

    /** Duration of the circle that grows from a tapped icon before its app starts. */
    static final int LAUNCH_REVEAL_DURATION = 200;
    /** The activity that opens the theme store. */
    static final String THEME_STORE_ACTIVITY = "com.ol.launcher.theme.store.KKStoreTabHostActivity";

    /** The id of the Launcher's app widget host. */
    static final int APPWIDGET_HOST_ID = 1024;

    /** How long an action waits after the home screen was asked to move to its page: one page snap. */
    static int actionDelay = PagedView.SNAP_DURATION;
    static boolean dockGesturesEnabled;
    static boolean dockFolderGestureEnabled = true;
    static boolean navigationBarTransparent;
    static boolean iconShadowEnabled = true;

    RootLayer rootLayer;
    Workspace workspace;
    /** The view laid over the home screen, if one is; the dock pages only while it is idle. */
    OverlayView overlayView;
    /** The dock: one page of icons that swipes on them run gestures on. */
    Hotseat hotseat;
    DragLayer dragLayer;
    DragController dragController;
    PageIndicator pageIndicator;
    SearchDropTargetBar dropTargetBar;
    /** A copy of a folder icon that its closing animation runs on, in rootLayer. */
    View folderAnimView;
    AnimatorSet stateAnimation;
    TransitionListener transitionListener = new TransitionListener();
    LauncherState state = LauncherState.WORKSPACE;
    /** The icon cache the item icons come from. */
    DefaultIcons iconCache;
    /** The first-run terms and drawer guide, while it shows. */
    LauncherLoadingTermsView loadingTerms;
    private AppWidgetHost appWidgetHost;

    private void setupHomeViews() {
        iconCache = LauncherApp.getInstance().getDefaultIcons();
        appWidgetHost = new AppWidgetHost(this, APPWIDGET_HOST_ID);
        navigationBarTransparent = (getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0;
        rootLayer = (RootLayer) findViewById(R.id.launcher);
        dragLayer = (DragLayer) findViewById(R.id.drag_layer);
        pageContainer = dragLayer;
        dragController = new DragController(dragLayer);
        workspace = (Workspace) findViewById(R.id.workspace);
        workspace.setup(this, dragController);
        hotseat = (Hotseat) findViewById(R.id.hotseat);
        hotseat.launcher = this;
        hotseat.rebuildScreens();
        hotseat.setOnLongClickListener(this);
        pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
        workspace.setPageIndicator(pageIndicator);
        dragController.setScrollTarget(workspace);
        // Added first, the workspace is asked last: the drop target buttons above it win.
        dragController.addDropTarget(workspace);
        dropTargetBar = (SearchDropTargetBar) findViewById(R.id.drop_target_bar);
        dropTargetBar.setup(this, dragController);
    }

    /** The page of the home screen with the screen id, or the dock's layout (container -101). */
    CellLayout getCellLayout(long container, long screenId) {
        if (container == Favorites.CONTAINER_HOTSEAT) {
            return hotseat == null ? null : (CellLayout) hotseat.getPageView(hotseat.getCurrentPage());
        }
        return workspace.getScreenWithId(screenId);
    }

    boolean isHotseatLayout(View layout) {
        return hotseat != null && layout != null && layout.getParent() == hotseat;
    }

    int getCurrentWorkspaceScreen() {
        return workspace.getCurrentPage();
    }

    /** Taps on home screen items: an item with an intent starts it. */
    public void onClick(View v) {
        if (transitionListener.isAnimating() || dragController.isDragging()) {
            return;
        }
        Object tag = v.getTag();
        if (v instanceof FolderIcon) {
            onClickFolderIcon((FolderIcon) v);
        }
        if (tag instanceof AppItemTag && !(tag instanceof FolderInfo)) {
            Intent intent = ((AppItemTag) tag).getIntent();
            if (isAllAppsIntent(intent)) {
                showAllApps(true, v);
            } else if (intent != null && intent.filterEquals(IntentUtils.buildIntent(getPackageName(), "launcher_edit_mode"))) {
                // The tool box's edit mode entry.
                closeFolder();
                showEditModePanel(true);
            } else if (intent != null && getPackageName().equals(intent.getScheme())) {
                // The tool box's other entries.
                HomeActions.runTool(this, v, intent.getData().getHost());
            } else if (intent != null) {
                startActivitySafely(v, new Intent(intent));
            }
        }
    }

    /** A long press on an item of a page or of the dock picks it up. */
    public boolean onLongClick(View v) {
        if (dragController.isDragging() || state != LauncherState.WORKSPACE) {
            return false;
        }
        if (SettingsProvider.AppSettings.isDesktopLocked(this) && !SettingsProvider.AppSettings.isLockEditAllowed(this)) {
            // A locked desktop starts no drag, no edit mode and no tap: the tip tells so, as in
            // folders, once (an icon's LongPressHelper would press it again).
            v.cancelLongPress();
            com.ol.launcher.util.WindowUtils.showDesktopLockedTip(this, rootLayer);
            return true;
        }
        if (!(v instanceof CellLayout)) {
            v = (View) v.getParent().getParent();
        }
        CellInfo cell = (CellInfo) v.getTag();
        if (cell != null && cell.cellView == null && !isHotseatLayout(v)) {
            // A long press on an empty spot of a page opens the edit-mode panel.
            showEditModePanel(true);
            return true;
        }
        if (cell == null || cell.cellView == null) {
            return false;
        }
        workspace.startDrag(cell);
        return true;
    }

    /** The editor of an item dragged onto the edit target; it returns to state when done. */
    ItemEditor openItemEditor(Object anchor, LauncherState state) {
        return new ItemEditor(this, state);
    }

    @Override
    protected void onStart() {
        super.onStart();
        appWidgetHost.startListening();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a launched app: the launch circle goes.
        rootLayer.setCircleRadius(0);
        dockGesturesEnabled = SettingsProvider.AppSettings.getDockGestures(this).length() > 0;
        runBindsOnResume();
        homeShowing = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        appWidgetHost.stopListening();
        homeShowing = false;
    }

    /**
     * Whether the home screen has been in front since it was last hidden (onStop). The system
     * pauses the Launcher before it hands it a home press, so paused can't tell this.
     */
    private boolean homeShowing;

    /**
     * The home key while the Launcher runs: what is open over the home screen closes; pressed
     * while the home screen shows with nothing open over it, it may turn the screen off.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME)) {
            if (homeShowing && !isAllAppsVisible() && !isEditMode && getOpenFolder() == null) {
                onHomePressedOnHome();
            }
            closeOpenPanels();
        }
    }

    /** Closes the drawer (and its search panel), an open folder and the edit-mode panel. */
    void closeOpenPanels() {
        hideAllApps(true);
        closeFolder();
        exitEditMode();
    }

    public AppWidgetHost getAppWidgetHost() {
        return appWidgetHost;
    }

    /** The first run shows the terms and the drawer guide over the home screen. */
    private void showLoadingTermsOnFirstRun() {
        if (!SettingsProvider.AppSettings.isShowLoadingTerms(this)) {
            return;
        }
        loadingTerms = (LauncherLoadingTermsView) getLayoutInflater().inflate(R.layout.launcher_loading_terms, rootLayer, false);
        rootLayer.addView(loadingTerms);
        loadingTerms.hideView(dragLayer);
        if (slidingMenu != null) {
            slidingMenu.setSlidingEnabled(false);
            loadingTerms.setSlidingMenu(slidingMenu);
        }
    }

    /**
     * Shows bound items: a page for each new screen id, then each item's view in its cell
     * (clearing the pages and the dock first when the whole home screen is bound again).
     */
    void bindHomeViews(ArrayList<Long> screens, ArrayList<AppItemTag> items, boolean all) {
        if (all) {
            workspace.removeAllScreens();
            // the dock's items come again too
            hotseat.rebuildScreens();
        }
        for (Long screenId : screens) {
            if (workspace.getScreenWithId(screenId) == null) {
                workspace.addScreen(screenId);
            }
        }
        for (AppItemTag item : items) {
            if (item.container == Favorites.CONTAINER_DESKTOP && workspace.getScreenWithId(item.screenId) == null) {
                workspace.addScreen(item.screenId);
            }
            int x = item.cellX;
            int y = item.cellY;
            if (item.container == Favorites.CONTAINER_HOTSEAT) {
                // A dock item's screen is packed with its cell: 1000 + cell * 100 + page.
                Hotseat.splitScreenAndCell(item);
                x = Hotseat.isTransposed() ? 0 : item.cell;
                y = Hotseat.isTransposed() ? hotseat.mapCellIndex(item.cell, item.cell) : 0;
            }
            View view = createItemView(item);
            if (view != null) {
                workspace.addInScreen(view, item.container, item.screenId, x, y, item.spanX, item.spanY);
            }
        }
    }

    /**
     * The view of an item: an icon for a shortcut, a folder's FolderIcon, an app widget's host
     * view, a built-in widget's view.
     */
    View createItemView(AppItemTag item) {
        if (item.itemType == Favorites.ITEM_TYPE_CUSTOM_WIDGET) {
            return createCustomWidgetView((AppInfo) item);
        }
        if (item instanceof ItemInfo2) {
            return createShortcut(workspace.getChildCount() > 0 ? (CellLayout) workspace.getChildAt(0) : null,
                    (ItemInfo2) item);
        }
        if (item instanceof FolderInfo) {
            return createFolderIcon((FolderInfo) item);
        }
        if (item instanceof LauncherWidgetInfo) {
            LauncherWidgetInfo widget = (LauncherWidgetInfo) item;
            AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(widget.appWidgetId);
            if (info == null) {
                return null;
            }
            AppWidgetHostView view = appWidgetHost.createView(this, widget.appWidgetId, info);
            view.setAppWidget(widget.appWidgetId, info);
            view.setTag(widget);
            return view;
        }
        return null;
    }

    /** An icon view (BubbleTextView) of the item, for a cell of the layout. */
    View createShortcut(CellLayout layout, AppInfo info) {
        BubbleTextView icon = (BubbleTextView) getLayoutInflater().inflate(R.layout.application,
                layout == null ? null : layout.getShortcutsAndWidgets(), false);
        icon.applyAppInfoWithUser(info.getItemInfo(), iconCache);
        if (info.getItemInfo() != info) {
            icon.setTag(info);
        }
        if (LauncherDatabaseHelper.ACTION_ALL_APPS.equals(info.getIntent() == null ? null : info.getIntent().getAction())) {
            // The all-apps button shows the theme's button image.
            icon.setCustomIcon(true, null);
        }
        icon.setOnClickListener(this);
        icon.setOnLongClickListener(this);
        return icon;
    }

    /**
     * A new notification count for the app "pkg;cls": its icons on the pages (and the dock) are
     * drawn again with the count as a badge.
     */
    public void updateIconBadge(String component, int count) {
        for (ViewGroup container : getItemContainers()) {
            workspace.post(new IconRefreshRunnable(this, component, container, count));
        }
    }

    /** The theme store's icons are drawn again, with the "new" dot when tint is set. */
    public void updateThemeIcons(boolean tint) {
        for (ViewGroup container : getItemContainers()) {
            workspace.post(new IconTintRunnable(this, container, "THEME", tint));
        }
    }

    /** The item containers of the pages and of the dock. */
    private ArrayList<ViewGroup> getItemContainers() {
        ArrayList<ViewGroup> containers = new ArrayList<ViewGroup>();
        for (int i = 0; i < workspace.getChildCount(); i++) {
            containers.add(((CellLayout) workspace.getChildAt(i)).getShortcutsAndWidgets());
        }
        CellLayout dock = getCellLayout(Favorites.CONTAINER_HOTSEAT, 0);
        if (dock != null) {
            containers.add(dock.getShortcutsAndWidgets());
        }
        return containers;
    }

    /** Takes the views of the removed packages' items off the pages and the dock. */
    void removeItemViews(ArrayList<String> packages) {
        for (ViewGroup items : getItemContainers()) {
            for (int i = items.getChildCount() - 1; i >= 0; i--) {
                View child = items.getChildAt(i);
                Object tag = child.getTag();
                Intent intent = tag instanceof AppItemTag ? ((AppItemTag) tag).getIntent() : null;
                if (intent != null && intent.getComponent() != null
                        && packages.contains(intent.getComponent().getPackageName())) {
                    ((CellLayout) items.getParent()).removeView(child);
                }
            }
        }
    }

    /** An app was started from the Launcher's own views (the sidebar): the home screen shows again. */
    public static void notifyLaunched(Context context) {
        if (context instanceof Launcher && ((Launcher) context).slidingMenu != null) {
            ((Launcher) context).slidingMenu.showContent();
        }
    }

    /**
     * Whether the component needs the pattern: one of the apps chosen in the security settings
     * while a pattern is set, or one of the hidden apps while they are locked.
     */
    public static boolean isLocked(Context context, ComponentName component) {
        if (!android.text.TextUtils.isEmpty(SettingsProvider.getPassword(context))
                && IntentUtils.parseComponentList(SettingsProvider.AppSettings.getSelectedApps(context)).contains(component)) {
            return true;
        }
        return SettingsProvider.AppSettings.isHideAppsLocked(context)
                && isHiddenPackage(SettingsProvider.AppSettings.getHiddenApps(context), component.getPackageName());
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    public DragController getDragController() {
        return dragController;
    }

    /**
     * Starts the intent once a circle has grown from the view (or the middle of the screen) over
     * the home screen; IntentLaunchListener starts it or shows why it can't.
     */
    public boolean startActivitySafely(View v, Intent intent) {
        if (intent != lockedLaunch && intent.getComponent() != null && isLocked(this, intent.getComponent())) {
            // A locked app asks for the pattern first; onActivityResult starts it.
            lockedLaunch = intent;
            com.ol.launcher.locker.UnlockPatternActivity.start(this, REQUEST_UNLOCK_APP, null, null);
            return true;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int[] center = {rootLayer.getWidth() / 2, rootLayer.getHeight() / 2};
        if (v != null) {
            center[0] = v.getWidth() / 2;
            center[1] = v.getHeight() / 2;
            BadgeRenderer.getLocationInAncestor(v, rootLayer, center, true);
        }
        rootLayer.setCircleCenter(center[0], center[1]);
        int radius = (int) Math.hypot(Math.max(center[0], rootLayer.getWidth() - center[0]),
                Math.max(center[1], rootLayer.getHeight() - center[1]));
        ValueAnimator reveal = ValueAnimator.ofInt(0, radius);
        reveal.setDuration(LAUNCH_REVEAL_DURATION);
        reveal.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rootLayer.setCircleRadius((Integer) animation.getAnimatedValue());
            }
        });
        reveal.addListener(new IntentLaunchListener(this, intent));
        reveal.start();
        return true;
    }

    /** Whether the system keeps the component from starting (it is disabled). */
    static boolean isLaunchBlocked(Launcher launcher, ComponentName component) {
        return component != null && launcher.getPackageManager().getComponentEnabledSetting(component)
                == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }

    /** Whether the intent opens the theme store. */
    static boolean isThemeIntent(Intent intent) {
        return intent != null && intent.getComponent() != null
                && THEME_STORE_ACTIVITY.equals(intent.getComponent().getClassName());
    }

    /** Tells a LauncherTransitionable view that it starts to show. */
    static void dispatchTransitionStart(Launcher launcher, View v, boolean fromEditMode) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherShowStart(launcher, fromEditMode);
        }
    }

    /** Tells a LauncherTransitionable view that it has been shown, or hidden. */
    static void dispatchTransitionEnd(Launcher launcher, View v, boolean animated, boolean hiding) {
        if (v instanceof LauncherTransitionable) {
            boolean fromEditMode = launcher.state == LauncherState.APPS_CUSTOMIZE_SPRING_LOADED;
            if (hiding) {
                ((LauncherTransitionable) v).onLauncherHideEnd(launcher, fromEditMode, animated);
            } else {
                ((LauncherTransitionable) v).onLauncherShowEnd(launcher, fromEditMode, animated);
            }
        }
    }

    /** Tells a LauncherTransitionable view how far a transition has come (0 to 1). */
    static void applyTransitionStep(View v, float progress) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onTransitionProgress(progress);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(themeReceiver);
        unregisterReceiver(badgeReceiver);
        unregisterReceiver(unlockReceiver);
        unregisterReceiver(drawerFolderReceiver);
        unregisterReceiver(exitReceiver);
        if (editModePanel != null) {
            editModePanel.contentPager.unregisterWidgetReceiver();
        }
        if (sidebar != null) {
            sidebar.unregisterToolsReceiver(this);
        }
        super.onDestroy();
    }

    // Sidebar (search area): a swipe from the left edge of the home screen opens it.
    SlidingMenu slidingMenu;
    SidebarContainerView sidebar;

    /** When the sidebar is on, puts the home screen and the sidebar into a sliding menu. */
    void setupSidebar() {
        if (SidebarUtil.isEnabled(this)) {
            sidebar = new SidebarContainerView(this);
            slidingMenu = new SlidingMenu(this);
            slidingMenu.attachToActivity(this);
            slidingMenu.setMenu(sidebar.getRootLayout());
        }
    }

    // ---- Themes: the store's ACTION_APPLY_THEME redraws the icons from the theme ----

    private BroadcastReceiver themeReceiver;

    /** Draws the icons from the saved theme, and again from each theme the store applies. */
    private void setupThemes() {
        applyIconTheme(SettingsProvider.AppSettings.getThemePackageName(this));
        themeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String theme = intent.getStringExtra("EXTRA_THEME_PKG");
                SettingsProvider.AppSettings.setThemePackageName(context, theme);
                SettingsProvider.AppSettings.setThemeName(context, intent.getStringExtra("EXTRA_THEME_NAME"));
                applyIconTheme(theme);
                model.startLoader();
            }
        };
        registerAppReceiver(themeReceiver, new IntentFilter("com.ol.launcher.ACTION_APPLY_THEME"));
    }

    /** Registers a receiver for broadcasts that only this app sends; from Android 13 on, other apps' broadcasts no longer reach it. */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /** Hands the theme to the icon cache; "native", or a theme that does not load, leaves the apps' own icons. */
    private void applyIconTheme(String themePackage) {
        ThemeIconResolver theme = null;
        if (!"native".equals(themePackage)) {
            theme = new ThemeIconResolver(true);
            try {
                theme.setTheme(this, themePackage);
                theme.fillDefaultComponents();
            } catch (Exception e) {
                theme = null;
            }
        }
        ((LauncherApp) getApplication()).getDefaultIcons().setTheme(theme);
    }

    /** Opens the store on its wallpaper tab. */
    public void startWallpaperPicker() {
        startActivity(new Intent().setClassName(this, THEME_STORE_ACTIVITY).putExtra("EXTRA_TAB_STRING", "WALLPAPER"));
    }

    // ---- App drawer ----

    /** The drawer's tabs are laid over its background instead of beside it. */
    static boolean drawerOverlayMode;
    static boolean keepNavBarBackground;
    static boolean isLargeScreen;
    /** The hidden-apps screen leaves out the components the drawer filters anyway. */
    static boolean filterHiddenApps;
    static boolean forceHideReveal;
    static boolean restoreWidgetsTab;
    /** Request code of the pattern check before the hidden apps open. */
    static final int REQUEST_UNLOCK_HIDDEN_APPS = 1101;
    /** Request code of the pattern check before a locked app starts (lockedLaunch). */
    public static final int REQUEST_UNLOCK_APP = 1103;
    /** The start of a locked app that waits for its pattern. */
    private Intent lockedLaunch;
    /** The hidden-apps screen, opened from the drawer's menu. */
    static final int REQUEST_HIDE_APPS = 1001;
    /** The app chooser of a new drawer folder. */
    static final int REQUEST_DRAWER_FOLDER_APPS = 34;
    static final String ACTION_DRAWER_ADD_FOLDER_EVENT = "com.ol.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT";

    AppsCustomizeTabHost appsTabHost;
    AppsCustomizePagedView appsCustomizeContent;
    AppsYaHooSearchView searchOverlay;

    /** Puts the drawer pane (hidden) over the home screen. */
    void setupDrawer() {
        appsTabHost = (AppsCustomizeTabHost) getLayoutInflater().inflate(R.layout.apps_customize_pane, dragLayer, false);
        dragLayer.addView(appsTabHost);
        appsCustomizeContent = (AppsCustomizePagedView) appsTabHost.findViewById(R.id.apps_customize_pane_content);
        appsCustomizeContent.setPageIndicator((PageIndicator) appsTabHost.findViewById(R.id.apps_page_indicator));
        searchOverlay = (AppsYaHooSearchView) appsTabHost.findViewById(R.id.apps_search_overlay);
        // Added after the workspace, the drawer is asked first: in its edit mode apps move within it.
        dragController.addDropTarget(appsCustomizeContent);
        registerAppReceiver(drawerFolderReceiver, new IntentFilter(ACTION_DRAWER_ADD_FOLDER_EVENT));
    }

    /**
     * The apps chosen for a new drawer folder (ChoseAppsActivity's components, from the drawer's
     * menu or its settings) become a folder stored in the drawer.
     */
    private final BroadcastReceiver drawerFolderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<ComponentName> apps = intent.getParcelableArrayListExtra(ChoseAppsActivity.EXTRA_APPS);
            if (apps == null || apps.isEmpty()) {
                return;
            }
            FolderInfo info = new FolderInfo();
            info.title = getString(R.string.folder_name);
            LauncherModel.addItemToDatabase(Launcher.this, info, Favorites.CONTAINER_DRAWER, 0, 0, 0);
            for (int i = 0; i < apps.size(); i++) {
                // Stored in the folder, the model puts it into info.contents.
                LauncherModel.addItemToDatabase(Launcher.this, new ItemInfo2(apps.get(i), iconCache), info.id, 0, i, 0);
            }
            setDrawerApps();
        }
    };

    /** The drawer and its search panel take the app list as it is now. */
    void setDrawerApps() {
        appsCustomizeContent.setApps(allApps);
        // The search panel searches what the drawer holds, its folders' apps too: sorted, without
        // the hidden apps.
        searchOverlay.setApps(appsCustomizeContent.getSearchableApps());
    }

    boolean isAllAppsVisible() {
        return state == LauncherState.APPS_CUSTOMIZE || state == LauncherState.APPS_CUSTOMIZE_SPRING_LOADED;
    }

    /** Whether the tap on this intent opens the drawer (the all-apps button). */
    static boolean isAllAppsIntent(Intent intent) {
        return intent != null && LauncherDatabaseHelper.ACTION_ALL_APPS.equals(intent.getAction());
    }

    /** Opens the drawer over the home screen with the app list as it is now. */
    void showAllApps(boolean animated) {
        showAllApps(animated, null);
    }

    /**
     * Opens the drawer with the open animation chosen in the drawer settings or the first-run
     * guide: it slides up from the bottom, grows as a circle from the tapped Apps button (from the
     * middle when none was tapped) or zooms from the middle.
     */
    void showAllApps(boolean animated, View from) {
        if (state == LauncherState.APPS_CUSTOMIZE) {
            return;
        }
        state = LauncherState.APPS_CUSTOMIZE;
        setDrawerApps();
        appsTabHost.setContentType(ContentMode.Applications);
        appsTabHost.updateButtonsForType(ContentMode.Applications);
        appsTabHost.updateIndicator(ContentMode.Applications);
        AnimatorSet set = new AnimatorSet();
        String open = SettingsProvider.AppSettings.getDrawerAnimation(this);
        float offset = animated && "SlideUp".equals(open) ? appsTabHost.getHeight() : 0f;
        Animator motion = ObjectAnimator.ofFloat(appsTabHost, View.TRANSLATION_Y, offset, 0f);
        if ("Zoom".equals(open)) {
            motion = ObjectAnimator.ofPropertyValuesHolder(appsTabHost, PropertyValuesHolder.ofFloat(View.SCALE_X, 0.5f, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.5f, 1f));
        } else if ("Circle".equals(open)) {
            motion = appsTabHost.revealFrom(from, dragLayer);
        }
        set.play(ObjectAnimator.ofFloat(appsTabHost, View.ALPHA, 0f, 1f)).with(motion);
        set.setDuration(animated ? getResources().getInteger(android.R.integer.config_shortAnimTime) : 0);
        set.addListener(new AllAppsAnimListener(this, appsTabHost, null, false));
        stateAnimation = set;
        transitionListener.setAnimating(true);
        appsTabHost.setAlpha(0f);
        appsTabHost.setVisibility(View.VISIBLE);
        appsTabHost.post(new AllAppsShowRunnable(this, set, appsTabHost, offset, null, false));
    }

    /**
     * Switches the open drawer to its widget list: a circle of the drawer's colour grows from the
     * middle while the tabs and the ruler go.
     */
    void showWidgets() {
        appsTabHost.setContentType(ContentMode.Widgets);
        appsTabHost.updateButtonsForType(ContentMode.Widgets);
        appsTabHost.updateIndicator(ContentMode.Widgets);
        RevealBackgroundView reveal = (RevealBackgroundView) appsTabHost.findViewById(R.id.apps_widgets_reveal);
        reveal.setFillPaintColor(SettingsProvider.AppSettings.getDrawerBgColor(this));
        reveal.setVisibility(View.VISIBLE);
        int[] center = {reveal.getWidth() / 2, reveal.getHeight() / 2};
        Animator grow = reveal.startFromLocationWithWH(center, 0, reveal.getWidth(), reveal.getHeight());
        grow.addListener(new RevealEndListener(this, appsCustomizeContent, appsTabHost, null, ContentMode.Widgets, reveal, null, null, appsCustomizeContent));
        transitionListener.setAnimating(true);
        grow.start();
    }

    /** Closes the drawer (and its search panel) back to the home screen. */
    void hideAllApps(boolean animated) {
        if (!isAllAppsVisible()) {
            return;
        }
        state = LauncherState.WORKSPACE;
        if (searchOverlay.isShowing) {
            AppsYaHooSearchView.closeSearch(searchOverlay);
        }
        if (appsCustomizeContent.editing) {
            // Closed in its edit mode (the home key): icons held at a side turn the home screen again.
            appsTabHost.exitEditMode();
        }
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(appsTabHost, View.ALPHA, appsTabHost.getAlpha(), 0f));
        set.setDuration(animated ? getResources().getInteger(android.R.integer.config_shortAnimTime) : 0);
        if (appsCustomizeContent.getContentType() == ContentMode.Applications) {
            set.addListener(new HideViewListener(this, appsTabHost, true, null, null));
        } else {
            set.addListener(new WidgetsRevealListener(this, (RevealBackgroundView) appsTabHost.findViewById(R.id.apps_widgets_reveal),
                    appsTabHost, null, null, null, null, appsCustomizeContent));
        }
        stateAnimation = set;
        set.start();
    }

    /** A drag from the drawer: the drawer gives way to the home screen until the drop. */
    void enterSpringLoadedDragMode() {
        state = LauncherState.APPS_CUSTOMIZE_SPRING_LOADED;
        appsTabHost.setVisibility(View.INVISIBLE);
    }

    void exitSpringLoadedDragMode() {
        if (state == LauncherState.APPS_CUSTOMIZE_SPRING_LOADED) {
            state = LauncherState.APPS_CUSTOMIZE;
            hideAllApps(false);
        }
    }

    /** No first-run hints are laid over the home screen here, so there is none to take away. */
    void dismissWorkspaceCling(View cling) {
    }

    /** Readies the drawer for its show animation: its content at full size and opaque. */
    static void prepareTabHost(AppsCustomizeTabHost tabHost) {
        tabHost.contentLayout.setAlpha(1f);
        tabHost.contentLayout.setScaleX(1f);
        tabHost.contentLayout.setScaleY(1f);
    }

    /** The drawer's second search button: its search panel. */
    void refresh() {
        if (isAllAppsVisible()) {
            searchOverlay.show();
        }
    }

    /** The search screen is about to open over the drawer: the drawer's search panel closes. */
    void prepareForSearch() {
        if (searchOverlay.isShowing) {
            AppsYaHooSearchView.closeSearch(searchOverlay);
        }
    }

    /** The search key opens the drawer's search panel while the drawer shows. */
    @Override
    public boolean onSearchRequested() {
        if (isAllAppsVisible()) {
            searchOverlay.show();
            return true;
        }
        return super.onSearchRequested();
    }

    /** Removed packages leave the drawer and its search panel at once. */
    void removeAppsFromDrawer(ArrayList<String> packages) {
        ArrayList<AppInfoItem> gone = appsCustomizeContent.getPendingRemovals();
        for (AppInfoItem app : appsCustomizeContent.getApps()) {
            if (packages.contains(app.componentName.getPackageName())) {
                gone.add(app);
            }
        }
        appsCustomizeContent.removeAppsFromList(gone);
        for (String pkg : packages) {
            sendBroadcast(new Intent(AppsYaHooSearchView.ACTION_REMOVE_APP_ICON).setPackage(getPackageName())
                    .putExtra("extra_data_remove_app_icon", pkg));
        }
    }

    /**
     * The hidden apps close when their screen comes back while they are locked, so the pattern asks
     * again; coming back from the screen's own Edit chooser keeps it open.
     */
    static void onChildActivityRestart(Activity activity) {
        if (activity instanceof HideAppsShowActivity && ((HideAppsShowActivity) activity).choosing) {
            ((HideAppsShowActivity) activity).choosing = false;
        } else if (activity instanceof HideAppsShowActivity
                && SettingsProvider.AppSettings.isHideAppsLocked(activity)) {
            activity.finish();
        }
    }

    // ---- settings: the menu key offers the settings

    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_MENU && isAllAppsVisible()) {
            appsTabHost.toggleMenu();
            return true;
        }
        if (keyCode == android.view.KeyEvent.KEYCODE_MENU) {
            openSettingsMenu();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /** With "Home button turns the screen off" ticked and the device admin active, the screen goes off. */
    void onHomePressedOnHome() {
        if (SettingsProvider.AppSettings.isHomeButtonScreenOff(this)) {
            DeviceAdminHomeButtonReceiver.lockNow(this);
        }
    }

    /**
     * Back from the settings: a changed grid, icon or label setting reloads the home screen, and
     * the dock's and drawer's backgrounds take their opacities.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (LauncherSetting.consumeSettingsChanged(this)) {
            LauncherApp.getInstance().getDynamicGrid().reload();
            hotseat.applyBackgroundOpacity();
            appsTabHost.setDrawerBackgroundColor(AppsCustomizeTabHost.backgroundColor(this));
            if (isAllAppsVisible()) {
                // The open drawer lays its apps out again with the drawer settings as they are now.
                setDrawerApps();
                appsTabHost.updateIndicator(ContentMode.Applications);
            }
            model.startLoader();
        }
    }

    /** The launcher's menu: its button opens the settings (SettingsClickListener). */
    void openSettingsMenu() {
        com.ol.launcher.dialog.DialogBuilder dialog = new com.ol.launcher.dialog.DialogBuilder(this);
        dialog.setTitle(R.string.app_name).setPositiveButton(R.string.settings_title, new SettingsClickListener(this, dialog))
                .setNegativeButton(R.string.cancel, null).show();
    }

    // ---- Widgets: built-in widgets (WidgetFactory) and Android app widgets ----

    static final int REQUEST_CREATE_APPWIDGET = 5;
    static final int REQUEST_PICK_APPWIDGET = 9;
    static final int REQUEST_BIND_APPWIDGET = 11;
    private final WidgetFactory widgetFactory = new WidgetFactory(this);
    /** The app widget being added: its id, where it goes and its size in cells. */
    private LauncherWidgetInfo pendingAppWidget;

    private void setupWidgets() {
        startService(new Intent(this, LauncherService.class));
    }

    /** The view of a built-in widget item (itemType 5), tagged with it; null for an unknown code. */
    View createCustomWidgetView(AppInfo item) {
        View view = widgetFactory.createWidgetView(this, item.type, item.id);
        if (view != null) {
            view.setTag(item);
        }
        return view;
    }

    /**
     * Places a built-in widget picked in the drawer's widget list or edit-mode panel (through
     * WidgetAddReceiver for those with a style screen): in the cell, or the first free area of
     * the span when the cell is {-1, -1}; it is saved and shown. False when there is no room.
     */
    public boolean addCustomWidget(PendingAddCustomWidgetInfo info, long container, long screenId, int[] cell, int[] span) {
        CellLayout layout = getCellLayout(container, screenId);
        if (layout == null || (cell[0] < 0 && !layout.findCellForSpan(cell, span[0], span[1]))) {
            return false;
        }
        AppInfo item = new AppInfo(info.customWidget.type, Favorites.ITEM_TYPE_CUSTOM_WIDGET);
        item.spanX = span[0];
        item.spanY = span[1];
        item.minSpanX = info.minSpanX;
        item.minSpanY = info.minSpanY;
        LauncherModel.addItemToDatabase(this, item, container, screenId, cell[0], cell[1]);
        workspaceItems.add(item);
        workspace.addInScreen(createCustomWidgetView(item), container, screenId, cell[0], cell[1], span[0], span[1]);
        return true;
    }

    /** The cells an app widget takes at its minimum size on the home screen's grid. */
    static int[] getSpanForWidget(Context context, AppWidgetProviderInfo info) {
        DeviceProfile grid = LauncherApp.getInstance().getDynamicGrid().getDeviceProfile();
        int spanX = (int) Math.ceil(info.minWidth / (double) grid.cellWidthPx);
        int spanY = (int) Math.ceil(info.minHeight / (double) grid.cellHeightPx);
        return new int[] {Math.max(1, Math.min(spanX, (int) grid.numColumns)), Math.max(1, Math.min(spanY, (int) grid.numRows))};
    }

    /** Opens the system's widget list (edit mode's "system widgets"); the picked one goes on the page shown. */
    public void pickSystemWidget() {
        int appWidgetId = appWidgetHost.allocateAppWidgetId();
        pendingAppWidget = new LauncherWidgetInfo(appWidgetId, null);
        pendingAppWidget.container = Favorites.CONTAINER_DESKTOP;
        startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId), REQUEST_PICK_APPWIDGET);
    }

    /**
     * Adds the app widget dropped from the drawer's widget list at the cell of the page or dock:
     * one the list bound already (WidgetBindRunnable, with its host view from
     * AddWidgetViewRunnable) is placed at once; otherwise an id is bound now, through the system's
     * bind prompt when the launcher may not bind it itself. A widget with a configure screen is
     * placed once that screen is done.
     */
    public void addAppWidgetFromDrop(LauncherWidgetInfo info, long container, long screenId, int[] cell) {
        pendingAppWidget = new LauncherWidgetInfo(info.appWidgetId, info.componentName);
        pendingAppWidget.container = container;
        pendingAppWidget.screenId = screenId;
        pendingAppWidget.cellX = cell[0];
        pendingAppWidget.cellY = cell[1];
        pendingAppWidget.spanX = info.spanX;
        pendingAppWidget.spanY = info.spanY;
        int appWidgetId;
        if (info.boundWidget != null) {
            appWidgetId = info.boundWidget.getAppWidgetId();
            dragLayer.removeView(info.boundWidget);
        } else {
            appWidgetId = appWidgetHost.allocateAppWidgetId();
            if (!AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(appWidgetId, info.componentName, info.bindOptions)) {
                pendingAppWidget.appWidgetId = appWidgetId;
                startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.componentName), REQUEST_BIND_APPWIDGET);
                return;
            }
        }
        configureOrAddAppWidget(appWidgetId);
    }

    /** A bound id: the widget's configure screen first when it has one, else it is placed. */
    private void configureOrAddAppWidget(int appWidgetId) {
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        if (info != null && info.configure != null) {
            startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setComponent(info.configure)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId), REQUEST_CREATE_APPWIDGET);
        } else {
            completeAddAppWidget(appWidgetId);
        }
    }

    /** Saves and shows the app widget; without a provider or room for it, its id is freed. */
    private void completeAddAppWidget(int appWidgetId) {
        LauncherWidgetInfo item = pendingAppWidget;
        pendingAppWidget = null;
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        if (item == null || info == null) {
            appWidgetHost.deleteAppWidgetId(appWidgetId);
            return;
        }
        item.appWidgetId = appWidgetId;
        item.componentName = info.provider;
        if (item.cellX < 0) {
            int[] span = getSpanForWidget(this, info);
            item.spanX = span[0];
            item.spanY = span[1];
            item.screenId = workspace.getIdForScreen((CellLayout) workspace.getPageView(workspace.getCurrentPage()));
            int[] cell = new int[2];
            CellLayout layout = getCellLayout(item.container, item.screenId);
            if (layout == null || !layout.findCellForSpan(cell, item.spanX, item.spanY)) {
                appWidgetHost.deleteAppWidgetId(appWidgetId);
                return;
            }
            item.cellX = cell[0];
            item.cellY = cell[1];
        }
        LauncherModel.addItemToDatabase(this, item, item.container, item.screenId, item.cellX, item.cellY);
        workspaceItems.add(item);
        workspace.addInScreen(createItemView(item), item.container, item.screenId, item.cellX, item.cellY, item.spanX, item.spanY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (onEditModeResult(requestCode, resultCode, data)) {
            return;
        }
        if (requestCode == REQUEST_UNLOCK_APP) {
            if (resultCode == RESULT_OK && lockedLaunch != null) {
                startActivitySafely(null, lockedLaunch);
            }
            lockedLaunch = null;
            return;
        }
        if (requestCode == REQUEST_UNLOCK_HIDDEN_APPS) {
            if (resultCode == RESULT_OK) {
                appsTabHost.openHideAppsActivity();
            }
            return;
        }
        if (requestCode == REQUEST_HIDE_APPS) {
            // Back from the hidden apps: the drawer shows again, without the apps hidden there.
            setDrawerApps();
            appsTabHost.refresh();
            return;
        }
        if (requestCode == REQUEST_DRAWER_FOLDER_APPS) {
            // As the drawer settings do with their chooser's result: no folder when no app was chosen.
            if (resultCode == RESULT_OK && data != null
                    && !data.getParcelableArrayListExtra(ChoseAppsActivity.EXTRA_APPS).isEmpty()) {
                sendBroadcast(data.setAction(ACTION_DRAWER_ADD_FOLDER_EVENT));
            }
            return;
        }
        if (requestCode == REQUEST_FOLDER_ADD_APPS && resultCode == RESULT_OK) {
            addPickedAppsToOpenFolder(data);
        } else if (requestCode == REQUEST_SUPER_FOLDER_APPS && resultCode == RESULT_OK && data != null) {
            addSuperFolder(data.<ComponentName>getParcelableArrayListExtra(ChoseAppsActivity.EXTRA_APPS));
        }
        int appWidgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)
                : pendingAppWidget != null ? pendingAppWidget.appWidgetId : -1;
        if ((requestCode == REQUEST_PICK_APPWIDGET || requestCode == REQUEST_BIND_APPWIDGET) && resultCode == RESULT_OK) {
            configureOrAddAppWidget(appWidgetId);
        } else if (requestCode == REQUEST_CREATE_APPWIDGET && resultCode == RESULT_OK) {
            completeAddAppWidget(appWidgetId);
        } else if (appWidgetId != -1 && (requestCode == REQUEST_PICK_APPWIDGET || requestCode == REQUEST_BIND_APPWIDGET
                || requestCode == REQUEST_CREATE_APPWIDGET)) {
            // Cancelled: the id goes back.
            pendingAppWidget = null;
            appWidgetHost.deleteAppWidgetId(appWidgetId);
        }
    }

    /**
     * Takes a widget off the home screen and out of the saved items (for the remove target): an
     * app widget's id is freed, a built-in widget's removal reported.
     */
    public void removeWidget(View view) {
        AppItemTag item = (AppItemTag) view.getTag();
        ((CellLayout) view.getParent().getParent()).removeView(view);
        LauncherModel.deleteItemFromDatabase(this, item);
        workspaceItems.remove(item);
        if (item instanceof LauncherWidgetInfo) {
            appWidgetHost.deleteAppWidgetId(((LauncherWidgetInfo) item).appWidgetId);
        } else {
            WidgetFactory.removeKkWidget(((AppInfo) item).type, this);
        }
    }

    /**
     * Takes an item dropped on the remove target off its page or the dock and out of the saved
     * items: a widget through removeWidget, a folder with its contents, whose picture (the drag
     * view, moved to rootLayer as folderAnimView) shrinks away until FolderRemoveListener ends it.
     */
    void removeItem(View view, DragObject d) {
        AppItemTag item = (AppItemTag) view.getTag();
        d.deferDragViewCleanupPostAnimation = item instanceof FolderInfo;
        if (item instanceof LauncherWidgetInfo || item.itemType == Favorites.ITEM_TYPE_CUSTOM_WIDGET) {
            removeWidget(view);
            return;
        }
        CellLayout layout = (CellLayout) view.getParent().getParent();
        layout.removeView(view);
        LauncherModel.deleteItemFromDatabase(this, item);
        workspaceItems.remove(item);
        if (item instanceof FolderInfo) {
            if (((FolderInfo) item).isGameFolder) {
                // Gone, the game folder is forgotten: Game boost makes a new one for later games.
                SettingsProvider.AppSettings.setGameFolderIds(this, new long[0]);
            }
            d.dragView.remove();
            rootLayer.addView(d.dragView);
            folderAnimView = d.dragView;
            folderAnimView.animate().scaleX(0f).scaleY(0f).alpha(0f)
                    .setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                    .setListener(new FolderRemoveListener(this, layout, (FolderIcon) view));
        }
    }

    // ---- Folders (folders area): opening, closing, making and dissolving folders ----

    /** The app chooser of an open folder's "add apps" menu entry. */
    static final int REQUEST_FOLDER_ADD_APPS = 70;
    /** The app chooser of the edit mode's super folder entry. */
    static final int REQUEST_SUPER_FOLDER_APPS = 36;
    /** Whether views may send accessibility announcements (from API 16). */
    static boolean supportsAnnouncements = android.os.Build.VERSION.SDK_INT >= 16;
    /** Whether the home screen is being edited; folder items then show their edit marks. */
    static boolean isEditMode;
    /**
     * Whether folder icons scale their preview by the icon scale; off, as the device profile's
     * folder icon size holds that scale already.
     */
    boolean useScaledFolderIcons;

    /** The icon of a bound folder: a super folder's tiles (itemType -2) or the folder preview. */
    FolderIcon createFolderIcon(FolderInfo info) {
        CellLayout layout = getCellLayout(info.container, info.screenId);
        // A folder dissolved from now on puts its last item back in its place.
        Folder.launchingFolder = true;
        if (info.itemType == -2) {
            return FolderIcon.createSuperFolder(this, layout, info);
        }
        if (info.id == SettingsProvider.AppSettings.getPrivateFolderId(this)) {
            return FolderIcon.fromInfo(this, layout, info);
        }
        return FolderIcon.createFromLayout(R.layout.folder_icon, this, layout, info);
    }

    /** A tap on a folder icon opens its folder, or closes it when it is open. */
    void onClickFolderIcon(FolderIcon icon) {
        if (icon.folder.getInfo().opened) {
            closeFolder();
        } else {
            openFolder(icon, true);
        }
    }

    /** The folder open over the home screen, or null. */
    Folder getOpenFolder() {
        for (int i = 0; i < dragLayer.getChildCount(); i++) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof Folder && ((Folder) child).getInfo().opened) {
                return (Folder) child;
            }
        }
        return null;
    }

    /** Shows the icon's folder over the home screen; another open folder closes first. */
    public void openFolder(FolderIcon icon, boolean animate) {
        Folder folder = icon.folder;
        Folder open = getOpenFolder();
        if (open != null && open != folder) {
            closeFolder();
        }
        folder.getInfo().opened = true;
        // A folder dissolved from now on puts its last item back in its place.
        Folder.launchingFolder = true;
        if (folder.getParent() == null) {
            dragLayer.addView(folder);
            dragController.addDropTarget(folder);
        }
        folder.animateOpen();
        icon.invalidate();
    }

    /** Closes the open folder, keeping a name being typed. */
    public void closeFolder() {
        Folder folder = getOpenFolder();
        if (folder == null) {
            return;
        }
        if (folder.isEditingName()) {
            folder.dismissEditingName();
        }
        folder.getInfo().opened = false;
        folder.animateClosed();
        folder.folderIcon.invalidate();
    }

    @Override
    public void onBackPressed() {
        // In the drawer the back key closes a folder of the drawer, its search panel, its edit mode,
        // or the drawer.
        if (isAllAppsVisible()) {
            if (getOpenFolder() != null) {
                closeFolder();
            } else if (searchOverlay.isShowing) {
                AppsYaHooSearchView.closeSearch(searchOverlay);
            } else if (appsCustomizeContent.editing) {
                appsTabHost.exitEditMode();
            } else {
                hideAllApps(true);
            }
            return;
        }
        if (isEditMode) {
            exitEditMode();
            return;
        }
        // The back key closes an open folder; the home screen itself stays.
        closeFolder();
    }

    /** A new empty folder in the cell of the layout (a page of screen screenId, or the dock). */
    FolderIcon addFolder(CellLayout layout, long screenId, int cellX, int cellY) {
        FolderInfo info = new FolderInfo();
        info.title = getString(R.string.folder_name);
        long container = layout.isHotseat() ? Favorites.CONTAINER_HOTSEAT : Favorites.CONTAINER_DESKTOP;
        LauncherModel.addItemToDatabase(this, info, container, screenId, cellX, cellY);
        FolderIcon icon = FolderIcon.createFromLayout(R.layout.folder_icon, this, layout, info);
        workspace.addInScreen(icon, container, screenId, cellX, cellY, 1, 1);
        return icon;
    }

    /** Forgets a folder that was deleted. */
    static void removeFolder(FolderInfo info) {
        synchronized (LauncherModel.bgLock) {
            LauncherModel.folders.remove(info.id);
        }
    }

    /** Marks the view as showing the custom icon the user gave its app. */
    void applyCustomIcon(BubbleTextView view) {
        view.setCustomIcon(true, view.getCompoundDrawables()[1]);
    }

    /** An item of an open folder may be dragged out onto the home screen while it shows. */
    boolean canDragOutOfFolder() {
        return state == LauncherState.WORKSPACE;
    }

    /** A new drag may start while none runs. */
    boolean isDraggingEnabled() {
        return !dragController.isDragging();
    }

    /** Takes away the folder's first-use hint, if the layout shows one. */
    void dismissFolderCling(View v) {
        View cling = findViewById(R.id.folder_cling);
        if (cling != null) {
            cling.setVisibility(View.GONE);
        }
    }

    /** The apps picked for the open folder (its "add apps" menu entry) join it. */
    void addPickedAppsToOpenFolder(Intent data) {
        Folder folder = getOpenFolder();
        if (data != null && folder != null) {
            ArrayList<ComponentName> apps = data.getParcelableArrayListExtra(ChoseAppsActivity.EXTRA_APPS);
            for (ComponentName app : apps) {
                folder.getInfo().add(new ItemInfo2(app, iconCache));
            }
        }
    }

    /**
     * Takes the items of the removed packages out of the folders on the pages and the dock; a
     * folder left with one item gives way to it.
     */
    void removeFolderItems(ArrayList<String> packages) {
        ArrayList<CellLayout> layouts = new ArrayList<CellLayout>();
        for (int page = 0; page < workspace.getChildCount(); page++) {
            layouts.add((CellLayout) workspace.getChildAt(page));
        }
        if (hotseat != null) {
            for (int page = 0; page < hotseat.getChildCount(); page++) {
                layouts.add((CellLayout) hotseat.getPageView(page));
            }
        }
        for (CellLayout layout : layouts) {
            ItemContainer items = layout.getShortcutsAndWidgets();
            for (int i = items.getChildCount() - 1; i >= 0; i--) {
                if (!(items.getChildAt(i) instanceof FolderIcon)) {
                    continue;
                }
                Folder folder = ((FolderIcon) items.getChildAt(i)).folder;
                for (Object view : new ArrayList(folder.getItemViews())) {
                    AppInfo item = (AppInfo) ((View) view).getTag();
                    if (item.packageName != null && packages.contains(item.packageName)) {
                        folder.getInfo().remove(item, true);
                    }
                }
            }
        }
    }

    /**
     * A super folder (itemType -2) of the picked apps in the first free cell of the page shown:
     * its icon shows the first four as tiles that start them.
     */
    void addSuperFolder(ArrayList<ComponentName> apps) {
        CellLayout layout = (CellLayout) workspace.getPageView(workspace.getCurrentPage());
        int[] cell = new int[2];
        if (layout == null || !layout.findVacantCell(cell, 1)) {
            return;
        }
        long screenId = workspace.getIdForScreen(layout);
        FolderInfo info = new FolderInfo();
        info.itemType = -2;
        info.title = getString(R.string.folder_name);
        LauncherModel.addItemToDatabase(this, info, Favorites.CONTAINER_DESKTOP, screenId, cell[0], cell[1]);
        for (int i = 0; i < apps.size(); i++) {
            ItemInfo2 item = new ItemInfo2(apps.get(i), iconCache);
            // Stored in the folder, the model puts it into info.contents.
            LauncherModel.addItemToDatabase(this, item, info.id, 0, i, 0);
        }
        workspace.addInScreen(createFolderIcon(info), Favorites.CONTAINER_DESKTOP, screenId, cell[0], cell[1], 1, 1);
    }

    // ---- Binding that waits for the resume (J17): what the model binds while the Launcher is
    // paused (an app in front) is shown when the home screen comes back ----

    private boolean paused;
    /** The binds that came while paused, in their order. */
    private final ArrayList<Runnable> bindsOnResume = new ArrayList<Runnable>();

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    /** Keeps the bind for onResume while the Launcher is paused; true when it was kept. */
    boolean waitUntilResume(Runnable bind) {
        if (paused) {
            bindsOnResume.add(bind);
        }
        return paused;
    }

    private void runBindsOnResume() {
        paused = false;
        ArrayList<Runnable> binds = new ArrayList<Runnable>(bindsOnResume);
        bindsOnResume.clear();
        for (Runnable bind : binds) {
            bind.run();
        }
    }

    /**
     * Shows the views of the items from start to end; all: they are the whole home screen, whose
     * pages are made anew first (from workspaceScreens).
     */
    void bindItemRange(ArrayList items, int start, int end, boolean all) {
        if (waitUntilResume(new AddItemRangeRunnable(this, items, start, end, all))) {
            return;
        }
        bindHomeViews(all ? new ArrayList<Long>(workspaceScreens) : new ArrayList<Long>(),
                new ArrayList<AppItemTag>(items.subList(start, end)), all);
    }

    /** Shows the folders of the map (folder id to FolderInfo) in their cells. */
    void bindItemMap(java.util.HashMap folders) {
        if (waitUntilResume(new BindMapRunnable(this, folders))) {
            return;
        }
        bindHomeViews(new ArrayList<Long>(), new ArrayList<AppItemTag>(folders.values()), false);
    }

    /** Shows the view of one item in its cell. */
    void bindAppInfo(AppInfo item) {
        if (waitUntilResume(new BindItemRunnable(this, item))) {
            return;
        }
        ArrayList<AppItemTag> items = new ArrayList<AppItemTag>();
        items.add(item);
        bindHomeViews(new ArrayList<Long>(), items, false);
    }

    /**
     * The home screen is bound: it shows its default screen (the desktop setting), snapping to it
     * when animate, else at once.
     */
    void updateState(boolean animate) {
        if (waitUntilResume(new BooleanRunnable(this, animate))) {
            return;
        }
        int page = Math.max(0, Math.min(SettingsProvider.AppSettings.getDefaultScreen(this), workspace.getChildCount() - 1));
        if (animate) {
            workspace.moveToPage(page);
        } else {
            workspace.setCurrentPage(page);
        }
    }

    // ---- Overlay (J16): a view laid over the top of the home screen (overlayView); the home
    // screen moves down below it while it shows ----

    /** What moves down below an overlay: the drag layer with the pages, the indicator and the dock. */
    View pageContainer;
    /** How far the page container is moved down: the overlay's height while it shows, else 0. */
    int topOffset;

    /** Shows the overlay and moves the home screen down by its height. */
    void enterOverlay() {
        View overlay = (View) overlayView;
        overlay.setVisibility(View.VISIBLE);
        topOffset = overlay.getHeight();
        android.widget.FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) pageContainer.getLayoutParams();
        lp.topMargin = topOffset;
        lp.bottomMargin = -topOffset;
        pageContainer.setLayoutParams(lp);
    }

    /**
     * Moves the home screen back up (sliding when animate) once the overlay is gone; then
     * LayoutResetRunnable puts it at rest and endTask, if any, runs.
     */
    void exitOverlay(boolean animate, final Runnable endTask) {
        final Runnable reset = new LayoutResetRunnable(this);
        if (!animate) {
            reset.run();
            if (endTask != null) {
                endTask.run();
            }
            return;
        }
        android.view.animation.TranslateAnimation slide = new android.view.animation.TranslateAnimation(0, 0, 0, -topOffset);
        slide.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        slide.setFillAfter(true);
        slide.setAnimationListener(new android.view.animation.Animation.AnimationListener() {
            @Override
            public void onAnimationStart(android.view.animation.Animation animation) {
            }

            @Override
            public void onAnimationEnd(android.view.animation.Animation animation) {
                pageContainer.post(reset);
                if (endTask != null) {
                    pageContainer.post(endTask);
                }
            }

            @Override
            public void onAnimationRepeat(android.view.animation.Animation animation) {
            }
        });
        pageContainer.startAnimation(slide);
    }

    /** At rest the page container is not moved. */
    static void resetContainerOffset(Launcher launcher) {
        launcher.topOffset = 0;
    }

    // ---- Notification badges: the counts of the badge service reach the icons ----

    private BroadcastReceiver badgeReceiver;

    /** Each count the badge service sends is drawn on the icons of its package's apps. */
    private void setupBadges() {
        badgeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String pkg = intent.getStringExtra(com.ol.accessibility.NotificationAccessibilityService.EXTRA_PACKAGE);
                int count = intent.getIntExtra(com.ol.accessibility.NotificationAccessibilityService.EXTRA_COUNT, 0);
                for (AppInfoItem app : allApps) {
                    if (app.componentName.getPackageName().equals(pkg)) {
                        updateIconBadge(pkg + ";" + app.componentName.getClassName(), count);
                    }
                }
            }
        };
        registerReceiver(badgeReceiver, new IntentFilter(com.ol.accessibility.NotificationAccessibilityService.ACTION_BADGE_CHANGED));
    }

    // ---- Edit mode (editmode): the panel of tools, apps, widgets and wallpapers over the dock ----

    static final int REQUEST_CREATE_SHORTCUT = 1;
    static final int REQUEST_PICK_SHORTCUT = 7;
    static final int REQUEST_APPS_FOLDER_APPS = 35;
    static final int REQUEST_PRIVATE_FOLDER_APPS = 69;
    /** Whether a tab of the edit-mode panel was touched since the panel was made. */
    static boolean editModeTabSwitched;
    EditModeTabHost editModePanel;

    /** Puts the edit-mode panel at the bottom of the home screen, the first time it opens. */
    private void setupEditMode() {
        editModePanel = (EditModeTabHost) getLayoutInflater().inflate(R.layout.edit_mode_panel, dragLayer, false);
        dragLayer.addView(editModePanel);
        editModePanel.contentPager.registerReceiver(this, dragController);
        LauncherApp.getSystemUiState().backgroundColor = getResources().getColor(R.color.workspace_bg);
    }

    /** A new edit-mode panel starts with none of its tabs switched to yet. */
    static void checkEditModeState() {
        editModeTabSwitched = false;
    }

    /**
     * Shows the edit-mode panel (entering edit mode with the apps and widgets as they are now), or
     * hides it while an item from it is dragged over the pages.
     */
    void showEditModePanel(boolean show) {
        if (show && editModePanel == null) {
            setupEditMode();
        }
        if (show && !isEditMode) {
            isEditMode = true;
            editModePanel.contentPager.setWidgets(AppWidgetManager.getInstance(this).getInstalledProviders());
            editModePanel.contentPager.setApps(allApps);
        }
        if (editModePanel != null) {
            editModePanel.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    void exitEditMode() {
        isEditMode = false;
        showEditModePanel(false);
    }

    /** A drag from the edit-mode panel ended: the panel comes back a moment later. */
    void exitSpringLoadedDragModeDelayed(boolean successfulDrop, boolean extendedDelay) {
        workspace.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isEditMode) {
                    showEditModePanel(true);
                }
            }
        }, extendedDelay ? 600 : 300);
    }

    void showOutOfSpaceMessage(boolean isHotseatLayout) {
        Toast.makeText(this, isHotseatLayout ? R.string.hotseat_out_of_space : R.string.out_of_space, Toast.LENGTH_SHORT).show();
    }

    /** Saves and shows a shortcut of the intent's app in the cell. */
    void addShortcut(Intent intent, long container, long screenId, int cellX, int cellY) {
        ItemInfo2 info = new ItemInfo2(intent.getComponent(), iconCache);
        LauncherModel.addItemToDatabase(this, info, container, screenId, cellX, cellY);
        workspaceItems.add(info);
        workspace.addInScreen(createItemView(info), container, screenId, cellX, cellY, 1, 1);
    }

    /** Whether the item starts one of the hidden apps. */
    boolean isHiddenApp(ItemInfo2 info) {
        ComponentName component = info.getIntent() == null ? null : info.getIntent().getComponent();
        return component != null && isHiddenPackage(SettingsProvider.AppSettings.getHiddenApps(this), component.getPackageName());
    }

    /** Whether the package stands whole in the hidden list ("a;b;"), not as the end of another. */
    static boolean isHiddenPackage(String hiddenApps, String packageName) {
        return (";" + hiddenApps).contains(";" + packageName + ";");
    }

    /** The cells an app widget takes at the smallest size it can be resized to. */
    static int[] getMinSpanForWidget(Context context, AppWidgetProviderInfo info) {
        AppWidgetProviderInfo min = info.clone();
        min.minWidth = info.minResizeWidth > 0 ? Math.min(info.minResizeWidth, info.minWidth) : info.minWidth;
        min.minHeight = info.minResizeHeight > 0 ? Math.min(info.minResizeHeight, info.minHeight) : info.minHeight;
        return getSpanForWidget(context, min);
    }

    /** Opens the system's list of the apps' shortcut makers; the shortcut made goes on the home screen. */
    void pickSystemShortcut() {
        BadgeRenderer.startForResult(this, new Intent(Intent.ACTION_PICK_ACTIVITY)
                .putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT)), REQUEST_PICK_SHORTCUT);
    }

    /** The tool-box folder (edit mode's tools) with its items. */
    void addToolBoxFolder(ArrayList items) {
        FolderInfo info = new FolderInfo();
        info.isToolboxFolder = true;
        if (saveFolderOnPage(info, getString(R.string.tool_box_widget_title), items)) {
            workspace.addInScreen(createFolderIcon(info), info.container, info.screenId, info.cellX, info.cellY, 1, 1);
        }
    }

    /** The game-boost folder (edit mode's tools) with the games found by LoadItemsTask. */
    void setAppItems(ArrayList games) {
        FolderInfo info = new FolderInfo();
        info.isGameFolder = true;
        if (saveFolderOnPage(info, getString(R.string.editmode_gameboost_folder_title), shortcutsOf(games))) {
            SettingsProvider.AppSettings.setGameFolderIds(this, new long[] {info.id});
            workspace.addInScreen(createFolderIcon(info), info.container, info.screenId, info.cellX, info.cellY, 1, 1);
        }
    }

    /**
     * The results of edit mode's pickers: the apps of a new folder (35) or of the private folder
     * (69), a shortcut maker picked from the system's list (7) and the shortcut it made (1).
     */
    boolean onEditModeResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            return false;
        }
        if (requestCode == REQUEST_APPS_FOLDER_APPS) {
            ArrayList<ComponentName> apps = data.getParcelableArrayListExtra(ChoseAppsActivity.EXTRA_APPS);
            FolderInfo info = new FolderInfo();
            if (saveFolderOnPage(info, getString(R.string.folder_name), shortcutsOf(apps))) {
                workspace.addInScreen(createFolderIcon(info), info.container, info.screenId, info.cellX, info.cellY, 1, 1);
            }
        } else if (requestCode == REQUEST_PRIVATE_FOLDER_APPS) {
            String apps = data.getStringExtra(ChoseAppsActivity.EXTRA_APPS);
            SettingsProvider.AppSettings.setPrivateApps(this, apps);
            FolderInfo info = new FolderInfo();
            if (saveFolderOnPage(info, getString(R.string.editmode_private_folder_title),
                    shortcutsOf(IntentUtils.parseComponentList(apps)))) {
                SettingsProvider.AppSettings.setPrivateFolderId(this, info.id);
                workspace.addInScreen(createFolderIcon(info), info.container, info.screenId, info.cellX, info.cellY, 1, 1);
            }
        } else if (requestCode == REQUEST_PICK_SHORTCUT) {
            BadgeRenderer.startForResult(this, data, REQUEST_CREATE_SHORTCUT);
        } else if (requestCode == REQUEST_CREATE_SHORTCUT) {
            new InstallShortcutReceiver().onReceive(this, data.setAction(InstallShortcutReceiver.ACTION_INSTALL_SHORTCUT));
        } else {
            return false;
        }
        return true;
    }

    /** The home screen shortcuts of the apps (AppInfoItem or ComponentName). */
    private ArrayList<ItemInfo2> shortcutsOf(ArrayList apps) {
        ArrayList<ItemInfo2> shortcuts = new ArrayList<ItemInfo2>();
        for (Object app : apps) {
            shortcuts.add(app instanceof AppInfoItem ? ((AppInfoItem) app).makeShortcut() : new ItemInfo2((ComponentName) app, iconCache));
        }
        return shortcuts;
    }

    /**
     * Saves the folder, with the title and the items, in the first free cell of the page shown (or
     * being moved to); false, with the message, when that page is full.
     */
    private boolean saveFolderOnPage(FolderInfo info, CharSequence title, ArrayList items) {
        int page = workspace.getPendingPage();
        CellLayout layout = (CellLayout) workspace.getPageView(page == -1 ? workspace.getCurrentPage() : page);
        int[] cell = new int[2];
        if (layout == null || !layout.findVacantCell(cell, 1)) {
            showOutOfSpaceMessage(false);
            return false;
        }
        info.title = title;
        LauncherModel.addItemToDatabase(this, info, Favorites.CONTAINER_DESKTOP, workspace.getIdForScreen(layout), cell[0], cell[1]);
        for (int i = 0; i < items.size(); i++) {
            // Stored in the folder, the model puts it into info.contents.
            LauncherModel.addItemToDatabase(this, (AppItemTag) items.get(i), info.id, 0, i, 0);
        }
        return true;
    }
}
