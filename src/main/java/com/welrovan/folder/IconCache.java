package com.welrovan.folder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Makes the glowing outlines that pressed or focused icons show behind them: a bitmap a little
 * larger than the icon view (bitmapPadding), drawn into and then turned into its outline.
 */
public class IconCache {
    private static final float OUTLINE_DP = 3f;
    private static IconCache instance;

    /** How much larger than the view an outline bitmap is, in pixels (half on each side). */
    final int bitmapPadding;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Canvas canvas = new Canvas();

    private IconCache(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        bitmapPadding = (int) Math.ceil(2 * OUTLINE_DP * density) * 2;
    }

    static synchronized IconCache getInstance(Context context) {
        if (instance == null) {
            instance = new IconCache(context.getApplicationContext());
        }
        return instance;
    }

    /** An empty bitmap to draw the view's icon area into, bitmapPadding larger than the view. */
    Bitmap createOutlineBitmap(Drawable icon, BubbleTextView view) {
        return Bitmap.createBitmap(Math.max(1, view.getWidth()) + bitmapPadding,
                Math.max(1, view.getHeight()) + bitmapPadding, Bitmap.Config.ARGB_8888);
    }

    /** The outline of the view's icon alone, centred in a bitmapPadding larger bitmap. */
    Bitmap createPressedBitmap(BubbleTextView view) {
        Drawable icon = view.getIconDrawable();
        int width = icon == null ? 1 : Math.max(1, icon.getBounds().width());
        int height = icon == null ? 1 : Math.max(1, icon.getBounds().height());
        Bitmap b = Bitmap.createBitmap(width + bitmapPadding, height + bitmapPadding, Bitmap.Config.ARGB_8888);
        if (icon != null) {
            canvas.setBitmap(b);
            canvas.save();
            canvas.translate(bitmapPadding / 2f - icon.getBounds().left, bitmapPadding / 2f - icon.getBounds().top);
            icon.draw(canvas);
            canvas.restore();
            applyOutline(b, canvas, view.getResources().getColor(com.welrovan.ol.R.color.outline_color),
                    view.getResources().getColor(com.welrovan.ol.R.color.outline_color), 2);
            canvas.setBitmap(null);
        }
        return b;
    }

    /**
     * Turns what is drawn in b into its outline: a glow of thickness outline units in dstColor
     * around the shape, and the shape itself faintly in srcColor.
     */
    void applyOutline(Bitmap b, Canvas target, int dstColor, int srcColor, int thickness) {
        Bitmap shape = b.extractAlpha();
        Paint blur = new Paint(Paint.ANTI_ALIAS_FLAG);
        blur.setMaskFilter(new BlurMaskFilter(thickness * OUTLINE_DP * density / 2f, BlurMaskFilter.Blur.OUTER));
        int[] offset = new int[2];
        Bitmap glow = shape.extractAlpha(blur, offset);
        target.drawColor(0, PorterDuff.Mode.CLEAR);
        paint.setColor(dstColor);
        target.drawBitmap(glow, offset[0], offset[1], paint);
        paint.setColor(srcColor);
        paint.setAlpha(0x40);
        target.drawBitmap(shape, 0, 0, paint);
        glow.recycle();
        shape.recycle();
    }
}
