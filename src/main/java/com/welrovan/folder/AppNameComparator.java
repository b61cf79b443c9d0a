/*
 * Orders launcher entries alphabetically by display label, comparing with the default-locale
 * Collator so that case and accents follow that locale's rules instead of raw character codes.
 * Each object's label is worked out once and kept in labelCache, keyed by the object itself. A
 * sort that meets the same entry many times therefore loads no label twice from the PackageManager
 * or IconCache. The cache is never emptied, so for the life of one comparator a label that changes
 * later keeps its first value.
 */
package com.welrovan.folder;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.ol.launcher.compat.IconCache;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;

public final class AppNameComparator
        implements Comparator
{
    private PackageManager packageManager;
    private final IconCache iconCache;
    /**
     * Maps each compared object to the label found for it on first use.
     */
    private HashMap labelCache;
    private Collator collator;

    AppNameComparator(final Context context) {
        this.packageManager = context.getPackageManager();
        this.iconCache = IconCache.getInstance(context);
        this.labelCache = new HashMap();
        this.collator = Collator.getInstance();
    }

    public final int compare(final Object first, final Object second) {
        String firstLabel;
        if (labelCache.containsKey(first)) {
            firstLabel = (String)labelCache.get(first);
        }
        else {
            // An app of the app list (an AppInfo too) files under its title. Every other AppInfo
            // (a built-in widget entry) gets the same fixed label, so those compare equal to each
            // other.
            if (first instanceof AppInfoItem) {
                firstLabel = ((AppInfoItem) first).title.toString().trim();
            } else if(first instanceof AppInfo) {
                firstLabel = "KK";
            } else if (first instanceof AppWidgetProviderInfo) {
                firstLabel = iconCache.getLabel((AppWidgetProviderInfo) first);
            } else {
                // Anything not matched above is cast to ResolveInfo, so an object of any other
                // type throws ClassCastException here.
                firstLabel = ((ResolveInfo) first).loadLabel(this.packageManager).toString().trim();
            }
            this.labelCache.put(first, firstLabel);
        }
        String secondLabel;
        if (labelCache.containsKey(second)) {
            secondLabel = (String)labelCache.get(second);
        }
        else {
            if (second instanceof AppInfoItem) {
                secondLabel = ((AppInfoItem) second).title.toString().trim();
            } else if(second instanceof AppInfo) {
                secondLabel = "KK";
            } else if (second instanceof AppWidgetProviderInfo) {
                secondLabel = iconCache.getLabel((AppWidgetProviderInfo) second);
            } else {
                secondLabel = ((ResolveInfo) second).loadLabel(this.packageManager).toString().trim();
            }
            this.labelCache.put(second, secondLabel);
        }
        return this.collator.compare(firstLabel, secondLabel);
    }

}
