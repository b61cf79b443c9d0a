package com.welrovan.folder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Draws an icon bitmap stretched to its bounds; a pressed icon is drawn brighter.
 */
public class FastBitmapDrawable extends Drawable {
    /** Brightness added to a pressed icon, out of 255. */
    static final int PRESSED_BRIGHTNESS = 100;

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final int width;
    private final int height;
    private int brightness;
    private boolean pressed;

    public FastBitmapDrawable(Bitmap bitmap) {
        this(bitmap, bitmap == null ? 0 : bitmap.getWidth(), bitmap == null ? 0 : bitmap.getHeight());
    }

    public FastBitmapDrawable(Bitmap bitmap, int size) {
        this(bitmap, size, size);
    }

    private FastBitmapDrawable(Bitmap bitmap, int width, int height) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        setBounds(0, 0, width, height);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setPressed(boolean pressed) {
        if (this.pressed != pressed) {
            this.pressed = pressed;
            setBrightness(pressed ? PRESSED_BRIGHTNESS : 0);
        }
    }

    public boolean isPressed() {
        return pressed;
    }

    public int getBrightness() {
        return brightness;
    }

    /** Adds brightness (0 to 255) to each colour channel. */
    public void setBrightness(int brightness) {
        if (this.brightness != brightness) {
            this.brightness = brightness;
            if (brightness > 0) {
                ColorMatrix matrix = new ColorMatrix();
                matrix.set(new float[] {
                        1, 0, 0, 0, brightness,
                        0, 1, 0, 0, brightness,
                        0, 0, 1, 0, brightness,
                        0, 0, 0, 1, 0});
                paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            } else {
                paint.setColorFilter(null);
            }
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }
}
