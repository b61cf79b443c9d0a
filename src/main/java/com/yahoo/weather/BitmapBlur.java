/*
 * Blurs a bitmap in place with a stack blur of radius 40. A horizontal pass writes
 * triangle-weighted row averages of red, green and blue into three separate arrays, and a vertical
 * pass averages those columns back into the pixel array while keeping each pixel's original alpha.
 * Each pass slides a circular stack of 81 samples along the line and updates running sums instead
 * of re-adding the whole window, so the cost per pixel does not grow with the radius. Pixels past
 * a border repeat the edge pixel.
 */
package com.yahoo.weather;

import android.graphics.Bitmap;

public final class BitmapBlur {
    /**
     * Returns the same bitmap it was given, overwritten with blurred pixels, so it must be mutable
     * for setPixels to succeed.
     */
    public static Bitmap blur(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        
        // Reads every pixel as a packed ARGB int, row after row, with a stride of w.
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);

        int wm = w - 1;
        int hm = h - 1;
        int wh = w * h;
        int div1 = 81;
        // div1 = 81 gives radius r1 = 40, so the window spans 40 pixels on each side of the
        // center.
        int r1 = (div1 - 1) / 2;
        // Triangle weights run 1, 2, ..., 41, ..., 2, 1 and sum to 41 + 2 * 820 = 1681, which is
        // (r1 + 1) squared.
        int divsum = (r1 + 1) * (r1 + 1);
        int[] r = new int[wh];
        int[] g = new int[wh];
        int[] b = new int[wh];
        int[] vmin = new int[Math.max(w, h)];

        // Lookup table that turns a weighted sum into an average; the largest possible sum, 255 *
        // 1681, stays below the table size of 256 * 1681 entries.
        int[] dv = new int[256 * divsum];
        for (int i = 0; i < 256 * divsum; i++) {
            dv[i] = (i / divsum);
        }

        // Circular buffer of the 81 samples in the current window, one RGB triple each;
        // stackPointer marks the center slot.
        int[][] stack = new int[div1][3];

        int stackPointer;
        int stackStart;
        int[] sir;
        int rbs;
        int p, yp, yw = 0, yi = 0;
        int rout, gout, bout;
        int rsum, gsum, bsum;
        int rinsum, ginsum, binsum, routsum, goutsum, boutsum;

        for (int y = 0; y < h; y++) {
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;

            // Fill the stack with the pixels around the start of the row
            for (int i = -r1; i <= r1; i++) {
                // Offsets left of the row start reuse the first pixel and offsets past the end
                // reuse the last one, through the clamp to 0..wm.
                p = pix[yi + Math.min(wm, Math.max(i, 0))];
                sir = stack[i + r1];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);
                // The weight is 41 at the center and falls by one per step outward.
                rbs = (r1 + 1 - Math.abs(i));
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                // Samples right of the center go to the in-sums and the center and left samples to
                // the out-sums, because those two sets gain and lose weight as the window slides.
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            stackPointer = r1;

            // Horizontal pass
            for (int x = 0; x < w; x++) {

                // Stores the current average before sliding; for example, a window of all 200s
                // gives rsum 336200, and dv[336200] is 200.
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];

                // Sliding right lowers every left-side weight by one, and subtracting the out-sum
                // does that in one step.
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                // The oldest sample, r1 slots behind the center, leaves the out-sum, and its slot
                // is reused for the incoming pixel.
                stackStart = (stackPointer - r1 + div1) % div1;
                sir = stack[stackStart];

                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];

                // The incoming column index is the same on every row, so it is computed on the
                // first row only and cached in vmin.
                if (y == 0) {
                    vmin[x] = Math.min(x + r1 + 1, wm);
                }
                p = pix[yw + vmin[x]];

                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);

                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];

                // Every right-side weight rises by one, including the newly added pixel, which
                // enters with weight 1.
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                stackPointer = (stackPointer + 1) % div1;

                sir = stack[(stackPointer) % div1];

                rout = sir[0];
                gout = sir[1];
                bout = sir[2];

                routsum += rout;
                goutsum += gout;
                boutsum += bout;

                // The new center moves from the in-sums to the out-sums, ready for the next step.
                rinsum -= rout;
                ginsum -= gout;
                binsum -= bout;

                yi++;
            }
            // yw tracks the start of the next row for reading pixels, while yi has already
            // advanced by w.
            yw += w;
        }

        for (int x = 0; x < w; x++) {
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
            // Starts r1 rows above the top; Math.max clamps those rows to row 0.
            yp = -r1 * w;
            for (int i = -r1; i <= r1; i++) {
                yi = Math.max(0, yp) + x;

                sir = stack[i + r1];

                sir[0] = r[yi];
                sir[1] = g[yi];
                sir[2] = b[yi];

                rbs = (r1 + 1 - Math.abs(i));

                rsum += r[yi] * rbs;
                gsum += g[yi] * rbs;
                bsum += b[yi] * rbs;

                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }

                // Stops advancing at the last row, so windows past the bottom, or taller than the
                // image, repeat the bottom row.
                if (i < hm) {
                    yp += w;
                }
            }
            yi = x;
            stackPointer = r1;
            // Vertical pass
            for (int y = 0; y < h; y++) {
                // Preserve alpha channel
                pix[yi] = (0xff000000 & pix[yi]) | (dv[rsum] << 16)
                        | (dv[gsum] << 8) | dv[bsum];

                // Same sliding update as the horizontal pass, now moving down one row at a time
                // over the r, g and b arrays.
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                stackStart = stackPointer - r1 + div1;
                sir = stack[stackStart % div1];

                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];

                if (x == 0) {
                    // Cached as a row offset, the row times w, so adding x gives the index of the
                    // incoming pixel.
                    vmin[y] = Math.min(y + r1 + 1, hm) * w;
                }
                p = x + vmin[y];

                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];

                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                stackPointer++;
                stackPointer %= div1;

                sir = stack[stackPointer];

                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];

                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];

                yi += w;
            }
        }
        // Writes the blurred pixels back over the whole bitmap.
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
