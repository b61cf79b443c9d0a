package com.ol.launcher.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * A launchable activity of an installed app, as the package manager resolves it.
 */
public final class ActivityInfoCompat {
    private final PackageManager packageManager;
    private final ResolveInfo resolveInfo;
    private final LauncherUser user;
    private final ComponentName componentName;

    ActivityInfoCompat(Context context, ResolveInfo resolveInfo, LauncherUser user) {
        this.packageManager = context.getPackageManager();
        this.resolveInfo = resolveInfo;
        this.user = user;
        this.componentName = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
    }

    public ComponentName getComponentName() {
        return componentName;
    }

    public LauncherUser getUser() {
        return user;
    }

    public CharSequence getLabel() {
        return resolveInfo.loadLabel(packageManager);
    }

    public Drawable getIcon() {
        return resolveInfo.loadIcon(packageManager);
    }

    public ApplicationInfo getApplicationInfo() {
        return resolveInfo.activityInfo.applicationInfo;
    }

    public long getFirstInstallTime() {
        try {
            return packageManager.getPackageInfo(componentName.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
