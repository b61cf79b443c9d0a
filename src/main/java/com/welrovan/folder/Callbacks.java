package com.welrovan.folder;

import java.util.ArrayList;

/**
 * What the model hands to the Launcher, always on the main thread.
 */
public interface Callbacks {
    /** The screens (ids in order) and the items of the home screen and dock, after a load. */
    void bindWorkspace(ArrayList<Long> screens, ArrayList<AppItemTag> items);

    /** Items the AddItemsTask placed: on new screens, not animated and animated ones. */
    void bindItemsAdded(ArrayList<Long> newScreens, ArrayList<AppItemTag> addNotAnimated,
            ArrayList<AppItemTag> addAnimated, ArrayList screenIds);

    /** Apps whose titles and icons changed. */
    void bindItems(ArrayList<AppInfoItem> updated);

    /** Apps of the packages left; isRemove when the packages were uninstalled. */
    void bindPackagesUpdate(ArrayList<String> packages, ArrayList<AppInfoItem> removed, boolean isRemove);

    /** New apps that joined the app list. */
    void bindAppsAdded(ArrayList<AppInfoItem> apps);

    /** The whole app list. */
    void bindAllApps(ArrayList apps);
}
