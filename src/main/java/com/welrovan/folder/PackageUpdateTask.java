/*
 * Applies one package event for one user to the launcher model and then tells the UI. Action 1
 * adds the packages' apps, 2 updates them and 3 removes them, along with their icons, shortcuts
 * and stored items. Next, the new, updated and removed apps gathered by appListUpdater are copied
 * out and those shared lists are cleared, so each change is handled once. With callbacks present,
 * it binds new apps, renames changed shortcuts and removes items of removed apps or packages. It
 * then posts main-thread runnables that recheck the callbacks, plus a delayed full reload.
 */
package com.welrovan.folder;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ol.async.InstallStatsDb;
import com.ol.launcher.compat.LauncherUser;
import com.ol.launcher.drawer.DrawerUpdater;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

final class PackageUpdateTask implements Runnable
{
    /**
     * Package names of this event; must not be null, since run reads its length.
     */
    String[] packageNames;
    /**
     * Selects the per-package step in run; any value other than 1, 2 or 3 skips that step, but the
     * gathered lists are still flushed and bound.
     */
    int action;
    LauncherUser user;
    final LauncherModel launcherModel;

    public PackageUpdateTask(final LauncherModel pModel, final int pAction, final String[] pPackages, final LauncherUser pUser) {
        this.launcherModel = pModel;
        this.action = pAction;
        this.packageNames = pPackages;
        this.user = pUser;
    }

    public final void run() {
        final Context context = LauncherApp.getContext();
        final String[] packages = this.packageNames;
        final int count = packages.length;
        int k;
        switch (this.action) {
            case 1: {
                k = 0;
                while (k < count) {
                    this.launcherModel.appListUpdater.addPackageApps(context, packages[k], this.user);
                    this.launcherModel.iconUpdater.updateIcons(packages[k], this.user);
                    InstallStatsDb.getInstance(context).reportInstallAsync(packages[k]);
                    LauncherModel.updateItemsForPackage(true, context, packages[k]);
                    k++;
                }
                break;
            }
            case 2: {
                k = 0;
                while (k < count) {
                    this.launcherModel.appListUpdater.updatePackageApps(context, packages[k], this.user);
                    this.launcherModel.iconUpdater.updateIcons(packages[k], this.user);
                    // An update also deletes the package's shortcuts from the database.
                    ShortcutRemover.removeShortcuts(this.launcherModel.app.getDb(), packages[k]);
                    k++;
                }
                break;
            }
            case 3: {
                k = 0;
                while (k < count) {
                    final AppListUpdater updater = this.launcherModel.appListUpdater;
                    final String packageName = packages[k];
                    final LauncherUser packageUser = this.user;
                    final List allApps = updater.installedApps;
                    // Move this user's apps of the package from the full list to the removed list
                    for (int j = allApps.size() - 1; j >= 0; j--) {
                        final AppInfoItem info = (AppInfoItem) allApps.get(j);
                        final ComponentName component = info.intent.getComponent();
                        if (info.user.equals(packageUser) && packageName.equals(component.getPackageName())) {
                            updater.removedApps.add(info);
                            allApps.remove(j);
                        }
                    }
                    ShortcutRemover.removeShortcuts(this.launcherModel.app.getDb(), packages[k]);
                    DrawerUpdater.getInstance(context).removePackage(packages[k]);
                    LauncherModel.updateItemsForPackage(false, context, packages[k]);
                    k++;
                }
                break;
            }
        }

        final ArrayList removedList = new ArrayList();

        ArrayList newApps;
        // A copy is taken before the shared list is cleared, because the updater fills it again
        // for later tasks; null means nothing new to bind.
        if (launcherModel.appListUpdater.newApps.size() > 0) {
            newApps = new ArrayList(launcherModel.appListUpdater.newApps);
            launcherModel.appListUpdater.newApps.clear();
        } else {
            newApps = null;
        }

        ArrayList changedList;
        if (launcherModel.appListUpdater.updatedApps.size() > 0) {
            changedList = new ArrayList(launcherModel.appListUpdater.updatedApps);
            launcherModel.appListUpdater.updatedApps.clear();
        } else {
            changedList = null;
        }

        // removedList is never null, only possibly empty, so the isEmpty check below needs no null
        // test.
        if (launcherModel.appListUpdater.removedApps.size() > 0) {
            removedList.addAll(launcherModel.appListUpdater.removedApps);
            launcherModel.appListUpdater.removedApps.clear();
        }
        final Callbacks callbacks = (launcherModel.callbacks != null ? launcherModel.callbacks.get() : null);
        // Without a UI attached, nothing is bound or saved and no reload is scheduled, yet the
        // lists above have already been cleared.
        if (callbacks == null) {
            return;
        }
        if (newApps != null) {
            final LauncherProvider provider = LauncherApp.getLauncherProvider();
            // Collects only games, each once, and only while a LauncherProvider exists. While
            // AppsCustomizePagedView pauses updates, a copy of all new apps is passed instead.
            final ArrayList<AppInfoItem> addedPackageApps = new ArrayList<AppInfoItem>();
            final Iterator<AppInfoItem> iterator = newApps.iterator();
            while (iterator.hasNext()) {
                final AppInfoItem info = iterator.next();
                // A new game goes on to the AddItemsTask, which puts it into the game folder.
                if (!addedPackageApps.contains(info) && provider != null && "game".equals(info.category)) {
                    addedPackageApps.add(info);
                }
            }
            final Callbacks currentCallbacks = (this.launcherModel.callbacks != null ? this.launcherModel.callbacks.get() : null);
            if (!AppsCustomizePagedView.updatesPaused) {
                launcherModel.bindPackageApps(context, addedPackageApps, currentCallbacks, newApps);
            }
            else {
                final ArrayList deltaApps = new ArrayList(newApps);
                launcherModel.bindPackageApps(context, deltaApps, currentCallbacks, newApps);
            }

        }
        if (changedList != null) {
            // Each stored app-type item for a changed component gets the new title and is saved
            // before the UI is told.
            for (final AppInfoItem info : (ArrayList<AppInfoItem>) changedList) {
                for (final AppItemTag item : launcherModel.appsToItems(info.componentName)) {
                    if (LauncherModel.isAppTag(item)) {
                        final ItemInfo2 shortcut = ((ItemInfo2)item);
                        shortcut.title = info.title.toString();
                        LauncherModel.saveItem(context, shortcut);
                    }
                }
            }
            launcherModel.mainThread.post(new CallbackItemsRunnable(this, callbacks, changedList));
        }

        // Entered for every remove action, even with nothing gathered, and for add or update when
        // apps dropped out along the way.
        if (this.action == 3 || !removedList.isEmpty()) {
            final boolean isRemove = this.action == 3;

            // Holds every package name of the event, and is also passed on the non-remove path.
            final ArrayList removedPackages = new ArrayList(Arrays.asList(this.packageNames));

            // On remove, all items of each package are deleted and its pending install-shortcut
            // entries are dropped from the launcher prefs; otherwise only items of the removed
            // components are deleted.
            if (isRemove) {
                for (final String pkg : (ArrayList<String>)removedPackages) {
                    for (final AppItemTag info : launcherModel.packageToItems(pkg)) {
                        LauncherModel.removeItem(context, info);
                    }
                }
                InstallShortcutReceiver.removePackages(context.getSharedPreferences("com.ol.launcher.prefs", Context.MODE_PRIVATE), (List<String>)removedPackages);
            }
            else {
                for (final AppInfoItem info : (ArrayList<AppInfoItem>) removedList) {
                    for (final AppItemTag item : launcherModel.appsToItems(info.componentName)) {
                        LauncherModel.removeItem(context, item);
                    }
                }
            }
            launcherModel.mainThread.post(new CallbackUpdateRunnable(this, callbacks, removedPackages, removedList, isRemove));
        }

        // The full app reload runs two seconds later on the main looper; the check runnable is
        // posted at once to the model's main-thread handler.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedLoadRunnable(this, context, callbacks), 2000L);
        launcherModel.mainThread.post(new CallbackCheckRunnable(this, callbacks));
    }
}
