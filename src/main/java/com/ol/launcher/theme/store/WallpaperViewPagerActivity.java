package com.ol.launcher.theme.store;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ol.launcher.theme.store.config.DisplayHelper;
import com.ol.launcher.theme.store.files.WallpaperConfigParser;
import com.ol.launcher.theme.store.model.WallpaperItem;
import com.welrovan.ol.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows wallpapers full screen: one online wallpaper (extra "wallpaper"), whose full image is
 * saved once it has loaded, or the saved wallpapers to swipe through, starting at extra "fileName".
 */
public class WallpaperViewPagerActivity extends Activity {
    static final String EXTRA_WALLPAPER = "wallpaper";

    boolean singleWallpaper;
    /** The saved wallpapers' full images (.jpg), in gallery mode. */
    List wallpaperPaths;
    WallpaperItem wallpaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayHelper.loadDisplayInfo(this);
        setContentView(R.layout.wallpaper_view_pager);
        wallpaper = (WallpaperItem) getIntent().getSerializableExtra(EXTRA_WALLPAPER);
        singleWallpaper = wallpaper != null;
        int current = 0;
        if (!singleWallpaper) {
            String fileName = getIntent().getStringExtra("fileName");
            wallpaperPaths = new ArrayList();
            for (Object thumbnail : WallpaperConfigParser.getLocalWallpapers()) {
                String path = ((String) thumbnail).replaceFirst("\\.png$", ".jpg");
                if (new File(path).exists()) {
                    if (new File(path).getName().equals(fileName + ".jpg")) {
                        current = wallpaperPaths.size();
                    }
                    wallpaperPaths.add(path);
                }
            }
        }
        showProgress(singleWallpaper);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new WallpaperPagerAdapter(this));
        pager.setCurrentItem(current);
    }

    /** The image could not be loaded: the progress stops, the thumbnail stays. */
    void onPreviewLoaded() {
        showProgress(false);
    }

    void showProgress(boolean show) {
        findViewById(R.id.progress).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
