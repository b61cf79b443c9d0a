/*
 * Bitmap helpers, each used on its own: sizing a downscale factor from decoded bounds, cropping to
 * a circle, scaling by a factor, and decoding files. The decode methods use BitmapFactory and turn
 * out-of-memory and other errors into a null result, while the other methods draw into new
 * bitmaps.
 */
package com.ol.launcher.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public final class BitmapUtils {

    /**
     * Expects options filled by a bounds-only decode. Grows scale by 10% while both half
     * dimensions divided by scale still exceed 640 and 360; for example, 2560 by 1440 gives halves
     * of 1280 and 720, and the loop stops near 2.14, once 1280/2.14 drops below 640.
     */
    public static float computeInSampleScale(BitmapFactory.Options options) {
        float scale = 1;
        if (options.outHeight > 640 || options.outWidth > 360) {
            int halfHeight = options.outHeight / 2;
            int halfWidth = options.outWidth / 2;

            while ((halfHeight / scale) > 640 && (halfWidth / scale) > 360) {
                scale *= 1.1;
            }
        }
        return scale;
    }

    public static Bitmap toCircleBitmap(Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        float srcLeft;
        float srcRight;
        float dstRight;
        int boxWidth;
        int boxHeight;
        float radius;
        // A source no wider than it is tall keeps its top square; a wider one keeps a horizontally
        // centred square. For example, 300 by 200 crops x 50 to 250 into a 200 by 200 bitmap with
        // radius 100.
        if (width <= height) {
            radius = width / 2;
            srcLeft = 0;
            boxWidth = width;
            boxHeight = width;
            srcRight = width;
            dstRight = width;
        } else {
            radius = height / 2;
            srcLeft = (width - height) / 2;
            boxWidth = height;
            boxHeight = height;
            srcRight = width - srcLeft;
            dstRight = height;
        }
        Bitmap dst = Bitmap.createBitmap(boxWidth, boxHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dst);
        Paint paint = new Paint();
        Rect src_rect = new Rect((int) srcLeft, 0, (int) srcRight, boxHeight);
        Rect dst_rect = new Rect(0, 0, (int) dstRight, boxHeight);
        RectF rectF = new RectF(dst_rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // A rounded rectangle whose corner radius is half its side is a filled circle; SRC_IN then
        // keeps source pixels only inside it, leaving the corners transparent.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, src_rect, dst_rect, paint);
        return dst;
    }

    public static Bitmap scaleBitmap(Bitmap src, float scale) {
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        int width = src.getWidth();
        int height = src.getHeight();
        return Bitmap.createBitmap(src, 0, 0, width, height, m, true);
    }

    /**
     * 安全decode，特别是图片大要考虑OOM和文件不存在
     */
    public static Bitmap decodeBitmapSafely(String imgPath) {
        Bitmap bm = null;
        try {
            bm = BitmapFactory.decodeFile(imgPath);
        } catch (OutOfMemoryError | Exception e) {
        }
        return bm;
    }

    public static Bitmap decodeSampledBitmap(String imgPath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        // Rounds the larger of the width and height ratios to the nearest whole number, with a
        // minimum of 1. For example, 4000 by 3000 into 1000 by 1000 gives ratios of 4 and 3, so
        // inSampleSize is 4.
        double ratio1 = (double) options.outWidth / width;
        double ratio2 = (double) options.outHeight / height;
        int ratio = (int) (Math.max(ratio1, ratio2) + 0.5);
        ratio = ratio > 1 ? ratio : 1;
        Bitmap b = null;
        options.inJustDecodeBounds = false;
        try {
            options.inSampleSize = ratio;
            b = BitmapFactory.decodeFile(imgPath, options);
        } catch (OutOfMemoryError | Exception o) {
        }
        return b;
    }

}
