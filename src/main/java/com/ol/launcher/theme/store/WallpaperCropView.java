package com.ol.launcher.theme.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.ol.launcher.theme.store.files.WallpaperFiles;
import com.welrovan.ol.R;

import java.io.IOException;

/**
 * Shows the picked image with a frame of the wallpaper's shape over it. The frame is the largest
 * one of the output size's proportions that the image holds; dragging moves it. The part inside is
 * the crop, scaled to the output size.
 */
public class WallpaperCropView extends View {
    private Bitmap bitmap;
    private int outputWidth;
    private int outputHeight;
    /** The frame's centre in image pixels. */
    private float centerX;
    private float centerY;
    private float lastX;
    private float lastY;
    private final Paint dim = new Paint();
    private final Paint frame = new Paint();

    public WallpaperCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dim.setColor(0x99000000);
        frame.setColor(Color.WHITE);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        centerX = bitmap.getWidth() / 2f;
        centerY = bitmap.getHeight() / 2f;
        invalidate();
    }

    public void setOutputSize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
        invalidate();
    }

    /**
     * The largest rect of the output's proportions inside a bitmapWidth x bitmapHeight image,
     * centred as near (centerX, centerY) as the image allows.
     */
    static Rect computeCropRect(int bitmapWidth, int bitmapHeight, int outputWidth, int outputHeight,
                                float centerX, float centerY) {
        int width = bitmapWidth;
        int height = (int) ((long) bitmapWidth * outputHeight / outputWidth);
        if (height > bitmapHeight) {
            height = bitmapHeight;
            width = (int) ((long) bitmapHeight * outputWidth / outputHeight);
        }
        int left = Math.round(centerX - width / 2f);
        int top = Math.round(centerY - height / 2f);
        left = Math.max(0, Math.min(left, bitmapWidth - width));
        top = Math.max(0, Math.min(top, bitmapHeight - height));
        return new Rect(left, top, left + width, top + height);
    }

    private Rect cropRect() {
        return computeCropRect(bitmap.getWidth(), bitmap.getHeight(), outputWidth, outputHeight, centerX, centerY);
    }

    public Bitmap getCroppedBitmap() {
        Rect crop = cropRect();
        Bitmap part = Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
        return Bitmap.createScaledBitmap(part, outputWidth, outputHeight, true);
    }

    /** Saves the crop as a saved wallpaper (with its thumbnail) at path. */
    public void save(String path) {
        try {
            WallpaperFiles.saveWallpaper(getCroppedBitmap(), path);
            Toast.makeText(getContext(), R.string.wallpaper_saved, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(getContext(), R.string.wallpaper_save_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /** The scale that fits the image in the view. */
    private float scale() {
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || outputWidth <= 0 || getWidth() == 0) {
            return;
        }
        float scale = scale();
        float dx = (getWidth() - bitmap.getWidth() * scale) / 2;
        float dy = (getHeight() - bitmap.getHeight() * scale) / 2;
        RectF image = new RectF(dx, dy, dx + bitmap.getWidth() * scale, dy + bitmap.getHeight() * scale);
        canvas.drawBitmap(bitmap, null, image, null);
        Rect crop = cropRect();
        RectF shown = new RectF(dx + crop.left * scale, dy + crop.top * scale, dx + crop.right * scale, dy + crop.bottom * scale);
        canvas.drawRect(image.left, image.top, image.right, shown.top, dim);
        canvas.drawRect(image.left, shown.bottom, image.right, image.bottom, dim);
        canvas.drawRect(image.left, shown.top, shown.left, shown.bottom, dim);
        canvas.drawRect(shown.right, shown.top, image.right, shown.bottom, dim);
        canvas.drawRect(shown, frame);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || outputWidth <= 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            Rect crop = cropRect();
            centerX = crop.exactCenterX() + (event.getX() - lastX) / scale();
            centerY = crop.exactCenterY() + (event.getY() - lastY) / scale();
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
