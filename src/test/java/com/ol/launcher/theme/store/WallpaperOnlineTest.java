package com.ol.launcher.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ol.launcher.theme.store.config.WpaperConfigService;
import com.ol.launcher.theme.store.files.WallpaperFiles;
import com.ol.launcher.util.StoragePaths;
import com.welrovan.ol.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import loopback.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class WallpaperOnlineTest {
    /** Thumbnails of the wallpaper config are listed; a tap shows the full image and saves it. */
    @Test
    public void showsThumbnailsAndSavesTheOpenedWallpaper() throws Exception {
        LoopbackServer.start();
        StoragePaths.deleteRecursively(StoragePaths.themePath);
        StoragePaths.deleteRecursively(WallpaperFiles.getWallpaperDir());
        WallpaperTabActivity activity = Robolectric.buildActivity(WallpaperTabActivity.class).setup().get();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(WpaperConfigService.class, request).create().handleIntent();
        activity.findViewById(R.id.online_tab).performClick();
        GridView grid = (GridView) activity.onlineView.getChildAt(0);
        Idle.until(() -> grid.getChildCount() == 2 && width(grid.getChildAt(1).findViewById(R.id.wallpaperitem)) == 120);

        shadowOf(grid).performItemClick(1);
        Intent open = shadowOf(activity).getNextStartedActivity();
        WallpaperViewPagerActivity viewer = Robolectric.buildActivity(WallpaperViewPagerActivity.class, open).setup().get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        String saved = WallpaperFiles.getWallpaperDir() + "sunset.jpg";
        View progress = viewer.findViewById(R.id.progress);
        Idle.until(() -> progress.getVisibility() == View.GONE && width(pager.getChildAt(0)) == 480);
        assertEquals(480, width(pager.getChildAt(0)));
        assertEquals("Sunset", ((TextView) viewer.findViewById(R.id.description)).getText().toString());
        assertTrue(new File(saved).exists());
        assertTrue(new File(WallpaperFiles.getThumbnailPath(saved)).exists());
    }

    /** The width of the bitmap an image view shows, or 0. */
    private static int width(Object view) {
        Drawable d = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : 0;
    }
}
