/*
 * Keeps a list of launchable app entries in step with package changes and records each change in
 * its own list for whoever applies them. installedApps is the master list; addApp appends an entry
 * only if no entry with the same component and user exists, and copies it into newApps.
 * updatePackageApps queries a package's activities again for one user, moves entries whose
 * activity is gone to removedApps, refreshes surviving ones through the callback into updatedApps,
 * and adds the rest through addApp. The change lists grow across calls; no method here clears
 * them.
 */
package com.welrovan.folder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.ol.launcher.compat.ActivityInfoCompat;
import com.ol.launcher.compat.LauncherAppsCompat;
import com.ol.launcher.compat.LauncherUser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AppListUpdater {

    public ArrayList installedApps;
    public ArrayList newApps;
    public ArrayList removedApps;
    public ArrayList updatedApps;
    /**
     * Receives updateShortcut and removeComponent calls for changed or removed entries, and is
     * passed to each new AppInfoItem.
     */
    private LoadCallback appModel;
    /**
     * When null, every addApp call goes ahead; otherwise shouldAddApps decides every addition.
     */
    private AppFilter filter;

    public AppListUpdater(LoadCallback callback, AppFilter appFilter) {
        installedApps = new ArrayList(42);
        newApps = new ArrayList(42);
        removedApps = new ArrayList();
        updatedApps = new ArrayList();
        appModel = callback;
        filter = appFilter;
    }

    public final void addApp(AppInfoItem app) {
        // If the filter refuses, the app is neither added to installedApps nor reported in
        // newApps.
        if (filter == null || filter.shouldAddApps()) {
            ComponentName component = app.componentName;
            int count = installedApps.size();
            boolean alreadyInstalled = false;
            // An app whose component name is already installed for the same user is skipped, so
            // it never appears twice in newApps.
            for (int j = 0; j < count; j++) {
                AppInfoItem existing = (AppInfoItem)installedApps.get(j);
                if (!existing.componentName.equals(component)
                        || !(app.user == null ? existing.user == null : app.user.equals(existing.user))) {
                    continue;
                }
                alreadyInstalled = true;
                break;
            }

            if (!alreadyInstalled) {
                installedApps.add(app);
                newApps.add(app);
                return;
            }
        }
    }

    /**
     * Wraps each activity the launcher service lists for the package and user in an AppInfoItem;
     * addApp drops any duplicates.
     */
    public final void addPackageApps(Context context, String packageName, LauncherUser user) {
        List list = LauncherAppsCompat.getInstance(context).getActivityList(packageName, user);
        int i = 0;
        for (int j = list.size(); i < j; i++) {
            ActivityInfoCompat activityInfo = (ActivityInfoCompat)list.get(i);
            addApp(new AppInfoItem(context, activityInfo, user, appModel));
        }

    }

    public final void updatePackageApps(Context context, String packageName, LauncherUser user) {
        List matches = LauncherAppsCompat.getInstance(context).getActivityList(packageName, user);

        // With no activities left, the else branch treats the whole package as removed; otherwise
        // entries are matched activity by activity.
        if (matches.size()>0) {
           // Drop installed entries of this package whose activity no longer exists
           for(int i = installedApps.size() -1;i>=0;i--) {
              // The surrounding loop runs from the end, so installedApps.remove(i) never shifts an
              // entry that has not been visited yet.
              AppInfoItem info = ((AppInfoItem)installedApps.get(i));
              ComponentName targetName = info.intent.getComponent();
              // Matching here uses the entry's intent component, not its componentName field, and
              // calls user.equals, so user must not be null.
              if (user.equals(info.user) 
              && packageName.equals(targetName.getPackageName())) {
                 
                 boolean found = false;
                 for (ActivityInfoCompat launcherActivityinfo: (List<ActivityInfoCompat>) matches) {
                    if (launcherActivityinfo.getComponentName().equals(targetName)) {
                       found = true;
                       break;
                    }
                 }
                 // Example: the package has entries A and B installed and the query returns only
                 // A, so B goes to removedApps and leaves installedApps.
                 if (!found) {
                    removedApps.add(info);
                    installedApps.remove(i);
                 }
              }
           }
              
           // Update entries that are already installed, add the rest
           for(ActivityInfoCompat match : (List<ActivityInfoCompat>) matches) {
              String matchPackage = match.getComponentName().getPackageName();
              String matchClass = match.getComponentName().getClassName();
              AppInfoItem found = null;
              // Linear search on user, package and class; the first match wins.
              for(AppInfoItem shortInfo : (List<AppInfoItem>) installedApps){
                 ComponentName targetName = shortInfo.intent.getComponent();
                 if (user.equals(shortInfo.user) 
                    && matchPackage.equals(targetName.getPackageName())
                    && matchClass.equals(targetName.getClassName())) {
                       found = shortInfo;
                       break;
                    }
                 }
                 // A new activity goes through addApp, which applies the filter and the duplicate
                 // check on componentName.
                 if (found==null) {
                    addApp(new AppInfoItem(context, match, user, appModel));   
                 }
                 else {
                    // The existing entry is refreshed from the new activity data and added to
                    // updatedApps once for each activity that matches it.
                    appModel.updateShortcut(found, match, true);    
                    updatedApps.add(found);
                 }
              }
              
        } else {
        
          // Also runs backwards; each entry is reported to the callback with its intent component
          // before it leaves the list.
          for(int i = installedApps.size() -1;i>=0;i--) {
              AppInfoItem info = ((AppInfoItem)installedApps.get(i));
              ComponentName targetName = info.intent.getComponent();
              if (user.equals(info.user) 
              && packageName.equals(targetName.getPackageName())) {
                 removedApps.add(info);
                 
                 appModel.removeComponent(targetName, user);
                 installedApps.remove(i);
              }
           }
        }
     
    }

    /**
     * Asks the package manager for the MAIN/LAUNCHER activities of one package; a null answer is
     * replaced by an empty list, so callers can iterate without a null check.
     */
    static List queryLauncherActivities(Context context, String pkgName) {
       PackageManager pm = context.getPackageManager();
       Intent intent = new Intent(Intent.ACTION_MAIN, null);
       intent.addCategory(Intent.CATEGORY_LAUNCHER);
       intent.setPackage(pkgName);
       List<ResolveInfo> ris = pm.queryIntentActivities(intent, 0);
       if (ris==null ) ris = new ArrayList();
       return ris;
    }

}
