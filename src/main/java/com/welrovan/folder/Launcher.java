package com.welrovan.folder;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.ol.slidingmenu.lib.SlidingMenu;
import com.welrovan.ol.R;
import com.welrovan.sidebar.SidebarContainerView;
import com.welrovan.sidebar.util.SidebarUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The home screen activity.
 */
public class Launcher extends Activity implements Callbacks {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        setupHomeViews();
        startModel();
        setupSidebar();
    }

    @Override
    protected void onDestroy() {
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

    // ---- Home screen data (issue 3): the model's start and what it binds ----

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
        InstallShortcutReceiver.flushQueue(this);
    }

    @Override
    public void bindItemsAdded(ArrayList<Long> newScreens, ArrayList<AppItemTag> addNotAnimated,
            ArrayList<AppItemTag> addAnimated, ArrayList screenIds) {
        workspaceScreens.addAll(newScreens);
        ArrayList<AppItemTag> added = new ArrayList<AppItemTag>(addNotAnimated);
        added.addAll(addAnimated);
        for (AppItemTag item : added) {
            // Items put into a folder are in its FolderInfo already.
            if (item.container == Favorites.CONTAINER_DESKTOP || item.container == Favorites.CONTAINER_HOTSEAT) {
                workspaceItems.add(item);
            }
        }
    }

    @Override
    public void bindItems(ArrayList<AppInfoItem> updated) {
        for (AppInfoItem app : updated) {
            for (int i = 0; i < allApps.size(); i++) {
                if (allApps.get(i).componentName.equals(app.componentName)) {
                    allApps.set(i, app);
                }
            }
        }
    }

    @Override
    public void bindPackagesUpdate(ArrayList<String> packages, ArrayList<AppInfoItem> removed, boolean isRemove) {
        for (AppInfoItem app : removed) {
            removeApp(app.componentName);
        }
        if (isRemove) {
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

    static boolean dockGesturesEnabled;
    static boolean dockFolderGestureEnabled = true;
    static boolean navigationBarTransparent;
    static boolean iconShadowEnabled = true;

    RootLayer rootLayer;
    DragLayer dragLayer;
    DragController dragController;
    PageIndicator pageIndicator;
    SearchDropTargetBar dropTargetBar;
    /** A copy of a folder icon that its closing animation runs on, in rootLayer. */
    View folderAnimView;
    AnimatorSet stateAnimation;
    TransitionListener transitionListener = new TransitionListener();
    LauncherState state = LauncherState.WORKSPACE;

    private void setupHomeViews() {
        navigationBarTransparent = (getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0;
        rootLayer = (RootLayer) findViewById(R.id.launcher);
        dragLayer = (DragLayer) findViewById(R.id.drag_layer);
        dragController = new DragController(dragLayer);
        pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
        dropTargetBar = (SearchDropTargetBar) findViewById(R.id.drop_target_bar);
        dropTargetBar.setup(this, dragController);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a launched app: the launch circle goes.
        rootLayer.setCircleRadius(0);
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

    // ---- App drawer (issue 6) ----

    /** The drawer's tabs are laid over its background instead of beside it. */
    static boolean drawerOverlayMode;
    static boolean keepNavBarBackground;
    static boolean isLargeScreen;
    /** The hidden-apps screen leaves out the components the drawer filters anyway. */
    static boolean filterHiddenApps;
    static boolean forceHideReveal;
    static boolean restoreWidgetsTab;

    AppsCustomizePagedView appsCustomizeContent;

    boolean isAllAppsVisible() {
        return state == LauncherState.APPS_CUSTOMIZE || state == LauncherState.APPS_CUSTOMIZE_SPRING_LOADED;
    }

    /** A drag from the drawer: the drawer gives way to the home screen until the drop. */
    void enterSpringLoadedDragMode() {
        state = LauncherState.APPS_CUSTOMIZE_SPRING_LOADED;
        findViewById(R.id.apps_customize_pane).setVisibility(View.INVISIBLE);
    }

    /** The drop of a drag from the drawer: the home screen stays. */
    void exitSpringLoadedDragMode() {
        if (state == LauncherState.APPS_CUSTOMIZE_SPRING_LOADED) {
            state = LauncherState.WORKSPACE;
            findViewById(R.id.apps_customize_pane).setVisibility(View.GONE);
        }
    }
}
