package com.welrovan.folder;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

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
}
