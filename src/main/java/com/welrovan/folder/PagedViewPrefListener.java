/*
 * Stores the picked integer colour as an app setting and sets a wallpaper made from it. Returning
 * true lets the preference keep the new value.
 */
package com.welrovan.folder;

import android.graphics.Bitmap;
import android.preference.Preference;

import com.ol.launcher.setting.SettingsProvider;
import com.ol.launcher.util.WallpaperHelper;

final class PagedViewPrefListener implements Preference.OnPreferenceChangeListener {
    final EditModePagedView pagedView;

    PagedViewPrefListener(EditModePagedView pagedView) {
        this.pagedView = pagedView;
    }

    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be an Integer; any other type throws ClassCastException here.
        SettingsProvider.AppSettings.setIntPref(this.pagedView.launcher, ((Integer)newValue).intValue());
        // The picked colour becomes the wallpaper.
        Bitmap color = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // A 1×1 bitmap filled with the colour is enough because it holds a single colour; it is
        // handed over with the wallpaper size read from the window manager.
        color.eraseColor(((Integer) newValue).intValue());
        WallpaperHelper.setWallpaper(pagedView.launcher, color, WallpaperHelper.getWallpaperSize(pagedView.launcher.getWindowManager()));
        return true;
    }
}
