package com.ol.launcher.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.ol.launcher.theme.store.files.WallpaperFiles;
import com.ol.launcher.util.StoragePaths;
import com.welrovan.ol.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WallpaperLocalTest {
    /** Once the storage is mounted, saved wallpapers follow the choose tile; a tap opens the viewer, a confirmed long press deletes. */
    @Test
    public void listsOpensAndDeletesSavedWallpapers() throws Exception {
        StoragePaths.deleteRecursively(WallpaperFiles.getWallpaperDir());
        Bitmap image = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        String dir = WallpaperFiles.getWallpaperDir();
        WallpaperFiles.saveWallpaper(image, dir + "lake.jpg");
        WallpaperFiles.saveWallpaper(image, dir + "hill.jpg");
        new File(dir + "lake.png").setLastModified(new File(dir + "hill.png").lastModified() - 60000);
        WallpaperTabActivity activity = Robolectric.buildActivity(WallpaperTabActivity.class).setup().get();
        GridView grid = (GridView) activity.localView.getChildAt(0);
        assertEquals(1, grid.getAdapter().getCount());
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard")));
        Idle.until(() -> grid.getChildCount() == 3);

        shadowOf(grid).performItemClick(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(grid).performItemClick(2);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperViewPagerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("lake", open.getStringExtra("fileName"));
        WallpaperViewPagerActivity viewer = Robolectric.buildActivity(WallpaperViewPagerActivity.class, open).setup().get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(dir + "lake.jpg", viewer.wallpaperPaths.get(1));

        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(2), 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertFalse(new File(dir + "lake.jpg").exists());
        assertFalse(new File(dir + "lake.png").exists());
        assertEquals(2, grid.getAdapter().getCount());
    }
}
