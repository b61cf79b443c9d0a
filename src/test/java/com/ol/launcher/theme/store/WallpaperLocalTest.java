package com.ol.launcher.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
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
    /** J5: once the storage is mounted, saved wallpapers follow the choose tile; a tap opens the viewer, a confirmed long press deletes. */
    @Test
    public void listsOpensAndDeletesSavedWallpapers() throws Exception {
        StoragePaths.deleteRecursively(WallpaperFiles.getWallpaperDir());
        Bitmap image = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        WallpaperFiles.saveWallpaper(image, WallpaperFiles.getWallpaperDir() + "lake.jpg");
        WallpaperTabActivity activity = Robolectric.buildActivity(WallpaperTabActivity.class).setup().get();
        GridView grid = (GridView) activity.localView.getChildAt(0);
        assertEquals(1, grid.getAdapter().getCount());
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard")));
        Idle.until(() -> grid.getChildCount() == 2);

        shadowOf(grid).performItemClick(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(grid).performItemClick(1);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperViewPagerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("lake", open.getStringExtra("fileName"));

        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertFalse(new File(WallpaperFiles.getWallpaperDir() + "lake.jpg").exists());
        assertFalse(new File(WallpaperFiles.getWallpaperDir() + "lake.png").exists());
        assertEquals(1, grid.getAdapter().getCount());
    }
}
