package com.ol.launcher.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import com.ol.launcher.theme.store.config.DisplayHelper;
import com.ol.launcher.theme.store.files.WallpaperFiles;
import com.welrovan.ol.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperCropperTest {
    /** A picked image is cropped to the screen and set as wallpaper, or cropped scrolling and saved; a failure says so. */
    @Test
    public void cropsThePickedImageAndSetsOrSavesIt() throws Exception {
        WallpaperTabActivity tab = Robolectric.buildActivity(WallpaperTabActivity.class).setup().get();
        File picked = new File(tab.getExternalFilesDir(null), "picked.png");
        Bitmap image = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GridView grid = (GridView) tab.localView.getChildAt(0);
        shadowOf(grid).performItemClick(0);
        ShadowActivity.IntentForResult pick = shadowOf(tab).getNextStartedActivityForResult();
        shadowOf(tab).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(tab).getNextStartedActivityForResult().intent;

        WallpaperCropperActivity cropper = Robolectric.buildActivity(WallpaperCropperActivity.class, crop).setup().get();
        cropper.findViewById(R.id.apply_button).performClick();
        Idle.until(cropper::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        assertEquals("finish", shadowOf(cropper).getResultIntent().getStringExtra("order"));
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(cropper)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(DisplayHelper.screenWidth, wallpaper.getWidth());

        cropper = Robolectric.buildActivity(WallpaperCropperActivity.class, crop).setup().get();
        cropper.findViewById(R.id.scroll_type).performClick();
        cropper.findViewById(R.id.save_button).performClick();
        BitmapFactory.Options saved = new BitmapFactory.Options();
        saved.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropper.savePath, saved);
        assertEquals(2 * DisplayHelper.screenWidth, saved.outWidth);
        assertTrue(new File(WallpaperFiles.getThumbnailPath(cropper.savePath)).exists());

        cropper.cropView.setOutputSize(0, 0);
        cropper.findViewById(R.id.apply_button).performClick();
        WallpaperCropperActivity failed = cropper;
        Idle.until(() -> failed.findViewById(R.id.watting).getVisibility() == View.INVISIBLE);
        assertEquals(cropper.getString(R.string.error_set_wallpaper_fail), ShadowToast.getTextOfLatestToast());
    }
}
