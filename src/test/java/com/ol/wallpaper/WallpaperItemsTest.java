package com.ol.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;

import com.ol.launcher.util.IntentUtils;
import com.welrovan.ol.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperItemsTest {
    /** Four wallpaper tiles; the transparent one opens the live wallpaper TransparentWpaperService. */
    @Test
    public void tilesAndTheTransparentLiveWallpaper() {
        List items = WallpaperItems.getWallpaperItems();
        assertEquals(4, items.size());
        WallpaperItem transparent = (WallpaperItem) items.get(3);
        assertEquals(54, transparent.type);
        assertEquals(R.string.wallpaper_transparent, transparent.title);
        assertEquals(R.drawable.editmode_wallpaper_transparent, transparent.previewResId);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.startLiveWallpaper(activity, TransparentWpaperService.class);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
        ComponentName service = started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        ResolveInfo resolved = activity.getPackageManager().resolveService(
                new Intent(WallpaperService.SERVICE_INTERFACE).setComponent(service), 0);
        assertEquals("android.permission.BIND_WALLPAPER", resolved.serviceInfo.permission);
    }
}
