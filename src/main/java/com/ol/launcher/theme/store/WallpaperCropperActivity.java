package com.ol.launcher.theme.store;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ol.launcher.theme.store.config.DisplayHelper;
import com.ol.launcher.theme.store.files.WallpaperFiles;
import com.ol.launcher.util.IoUtil;
import com.welrovan.ol.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Crops the picked image (the intent's data) to the screen (static) or to twice its width
 * (scrolling), then sets it with WallpaperManager, or saves the crop among the saved wallpapers.
 */
public class WallpaperCropperActivity extends Activity {
    WallpaperCropView cropView;
    RadioGroup cropTypeGroup;
    WallpaperManager wallpaperManager;
    Handler handler;
    String savePath;
    Uri imageSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayHelper.loadDisplayInfo(this);
        setContentView(R.layout.wallpaper_cropper);
        wallpaperManager = WallpaperManager.getInstance(this);
        handler = new WallpaperErrorHandler(this);
        imageSource = getIntent().getData();
        savePath = WallpaperFiles.getWallpaperDir() + "crop_" + System.currentTimeMillis() + ".jpg";
        cropView = (WallpaperCropView) findViewById(R.id.crop_view);
        Bitmap bitmap = imageSource == null ? null : decode(imageSource);
        if (bitmap == null) {
            Toast.makeText(this, R.string.wallpaper_load_fail, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        cropView.setImageBitmap(bitmap);
        cropTypeGroup = (RadioGroup) findViewById(R.id.crop_type);
        cropTypeGroup.setOnCheckedChangeListener(new CropTypeListener(this));
        cropTypeGroup.check(R.id.static_type);
        findViewById(R.id.apply_button).setOnClickListener(new ApplyClickListener(this));
        findViewById(R.id.save_button).setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.cancel_button).setOnClickListener(new CancelClickListener(this));
    }

    /** The image, decoded at no more than about twice the screen's size. */
    private Bitmap decode(Uri uri) {
        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            IoUtil.closeQuietly(in);
            int limit = 2 * Math.max(DisplayHelper.screenWidth, DisplayHelper.screenHeight);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= limit) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        } finally {
            IoUtil.closeQuietly(in);
        }
    }

    /** A wallpaper is opaque: a crop with transparent parts is laid on black. */
    static Bitmap prepareWallpaperBitmap(Bitmap bitmap) {
        if (!bitmap.hasAlpha()) {
            return bitmap;
        }
        Bitmap opaque = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(opaque);
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return opaque;
    }

    /** Records where the current wallpaper came from, and whether it is a live one. */
    static void updateWallpaperSource(Context context, Uri source, boolean live) {
        context.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE).edit()
                .putString("wallpaper_source", source == null ? null : source.toString())
                .putBoolean("wallpaper_live", live).apply();
    }
}
