package com.welrovan.folder;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.ol.launcher.compat.IconCache;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Orders apps, widget providers and resolve entries by label, using the default-locale Collator.
 */
public final class AppNameComparator
        implements Comparator
{
    private PackageManager packageManager;
    private final IconCache iconCache;
    /**
     * Labels are cached per object for the life of this comparator and never evicted, so later
     * label changes are not seen.
     */
    private HashMap labelCache;
    private Collator collator;

    AppNameComparator(final Context pContext) {
        this.packageManager = pContext.getPackageManager();
        this.iconCache = IconCache.getInstance(pContext);
        this.labelCache = new HashMap();
        this.collator = Collator.getInstance();
    }

    public final int compare(final Object pObject1, final Object pObject2) {
        String apps;
        if (labelCache.containsKey(pObject1)) {
            apps = (String)labelCache.get(pObject1);
        }
        else {
            // An app of the app list (an AppInfo too) files under its title. Every other AppInfo
            // (a built-in widget entry) gets the same fixed label, so those compare equal to each
            // other.
            if (pObject1 instanceof AppInfoItem) {
                apps = ((AppInfoItem) pObject1).title.toString().trim();
            } else if(pObject1 instanceof AppInfo) {
                apps = "KK";
            } else if (pObject1 instanceof AppWidgetProviderInfo) {
                apps = iconCache.getLabel((AppWidgetProviderInfo) pObject1);
            } else {
                // Any object that is neither AppInfo nor widget info is cast to ResolveInfo; other
                // types throw ClassCastException.
                apps = ((ResolveInfo) pObject1).loadLabel(this.packageManager).toString().trim();
            }
            this.labelCache.put(pObject1, apps);
        }
        String apps2;
        if (labelCache.containsKey(pObject2)) {
            apps2 = (String)labelCache.get(pObject2);
        }
        else {
            if (pObject2 instanceof AppInfoItem) {
                apps2 = ((AppInfoItem) pObject2).title.toString().trim();
            } else if(pObject2 instanceof AppInfo) {
                apps2 = "KK";
            } else if (pObject2 instanceof AppWidgetProviderInfo) {
                apps2 = iconCache.getLabel((AppWidgetProviderInfo) pObject2);
            } else {
                apps2 = ((ResolveInfo) pObject2).loadLabel(this.packageManager).toString().trim();
            }
            this.labelCache.put(pObject2, apps2);
        }
        return this.collator.compare(apps, apps2);
    }

}
