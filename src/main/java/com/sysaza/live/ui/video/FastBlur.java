/*
 * Blurs a bitmap's RGB channels in two separable passes, rows and then columns, each a weighted
 * moving average over 2*radius+1 pixels. The weights rise linearly to the centre, and edge pixels
 * are repeated past the border. A ring buffer of div entries, together with running in, out and
 * weighted sums, moves the window one pixel per step in constant time. A lookup table turns
 * weighted sums back into 0 to 255 values. Alpha is kept from the source pixels, and the result is
 * written back into the working bitmap.
 */
package com.sysaza.live.ui.video;

import android.graphics.Bitmap;

/**
 * FastBlur
 */
public class FastBlur {

    /**
     * blur
     *
     * @param sentBitmap source bitmap
     * @param radius radius
     * @param canReuseInBitmap whether the source bitmap may be blurred in place
     * @return dest bitmap, or null if radius is less than 1
     */
    public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap;
        // When reuse is allowed, the source itself is blurred and returned, so it must be mutable
        // for setPixels to succeed. Otherwise a mutable copy is blurred and the source is left
        // untouched.
        if (canReuseInBitmap) {
            bitmap = sentBitmap;
        } else {
            bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);
        }

        // Returns null for radius 0 or below, with no pixels written.
        if (radius < 1) {
            return null;
        }

        int dstBitmapWidth, w, h;
        int[] pixels, r, g, b, vmin;
        int divsum, temp, p, yi, yw, rInSum, gInSum, bInSum, rOutSum, gOutSum, bOutSum, rBaseSum, gBaseSum, bBaseSum;
        w = bitmap.getWidth();
        h = bitmap.getHeight();
        dstBitmapWidth = w * h;
        pixels = new int[dstBitmapWidth];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int wMax = w - 1;
        int hMax = h - 1;
        // Window length; for radius 2, div is 5.
        int div = radius + radius + 1;
        r = new int[dstBitmapWidth];
        g = new int[dstBitmapWidth];
        b = new int[dstBitmapWidth];
        vmin = new int[Math.max(w, h)];
        // divsum is the sum of the weights. For radius 2, (5+1)>>1 is 3, squared to 9, which
        // matches the weights 1,2,3,2,1.
        divsum = (div + 1) >> 1;
        divsum *= divsum;
        // Maps any weighted sum to its average. With divsum 9, the largest sum 255*9=2295 gives
        // dv[2295]=255, so the table never needs an index of 256*divsum or more.
        int[] dv = new int[256 * divsum];
        for (int i = 0; i < 256 * divsum; ++i) {
            dv[i] = (i / divsum);
        }

        // Ring buffer of the RGB values in the current window; it is reused by both passes.
        int[][] stack = new int[div][3];
        int stackPointer;
        int stackStart;
        int[] sir;
        int rbs;
        int r1 = radius + 1;
        int routSum, goutSum, boutSum, rInSum1, gInSum1, bInSum1, rSum, gSum, bSum;
        rInSum = gInSum = bInSum = rSum = gSum = bSum = 0;
        yw = yi = 0;

        // Horizontal pass: each row is blurred into the separate r, g and b arrays, so the source
        // pixels, including alpha, stay intact for the vertical pass.
        for (int y = 0; y < h; y++) {
            rInSum1 = gInSum1 = bInSum1 = rBaseSum = gBaseSum = bBaseSum = rOutSum = gOutSum = bOutSum = 0;
            for (int i = -radius; i <= radius; i++) {
                // Clamps the window to the row: positions left of 0 reuse the first pixel, and
                // positions past wMax reuse the last.
                p = pixels[yi + Math.min(wMax, Math.max(i, 0))];
                sir = stack[i + radius];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);
                // Weight is radius+1 minus the distance from the centre, so the centre counts
                // most.
                rbs = r1 - Math.abs(i);
                rBaseSum += sir[0] * rbs;
                gBaseSum += sir[1] * rbs;
                bBaseSum += sir[2] * rbs;
                // Pixels right of the centre go into the in sums, which are still gaining weight.
                // The centre and the left side go into the out sums, which lose weight as the
                // window moves right.
                if (i > 0) {
                    rInSum1 += sir[0];
                    gInSum1 += sir[1];
                    bInSum1 += sir[2];
                } else {
                    rOutSum += sir[0];
                    gOutSum += sir[1];
                    bOutSum += sir[2];
                }
            }
            // The centre of the window sits at slot radius.
            stackPointer = radius;

            for (int x = 0; x < w; x++) {
                // Writes the average for the current centre before the window advances.
                r[yi] = dv[rBaseSum];
                g[yi] = dv[gBaseSum];
                b[yi] = dv[bBaseSum];
                // Moving right, every pixel at or left of the centre loses one unit of weight.
                rBaseSum -= rOutSum;
                gBaseSum -= gOutSum;
                bBaseSum -= bOutSum;
                // Adding div keeps the index non-negative; this slot holds the leftmost pixel,
                // which now leaves the window.
                stackStart = stackPointer - radius + div;
                sir = stack[(stackStart) % div];
                rOutSum -= sir[0];
                gOutSum -= sir[1];
                bOutSum -= sir[2];
                if (y == 0) {
                    // The clamped index of the entering pixel depends only on x, so it is computed
                    // in the first row and reused for every other row.
                    vmin[x] = Math.min(x + radius + 1, wMax);
                }
                // The new right-edge pixel overwrites the slot of the pixel that just left.
                p = pixels[yw + vmin[x]];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);
                rInSum1 += sir[0];
                gInSum1 += sir[1];
                bInSum1 += sir[2];
                // Every pixel right of the centre gains one unit of weight.
                rBaseSum += rInSum1;
                gBaseSum += gInSum1;
                bBaseSum += bInSum1;
                // The next pixel becomes the centre, so its value moves from the in sums to the
                // out sums.
                stackPointer = (stackPointer + 1) % div;
                sir = stack[(stackPointer) % div];
                rOutSum += sir[0];
                gOutSum += sir[1];
                bOutSum += sir[2];
                rInSum1 -= sir[0];
                gInSum1 -= sir[1];
                bInSum1 -= sir[2];
                yi++;
            }
            yw += w;
        }
        // Vertical pass over the horizontally blurred channels, with the same window logic down
        // each column.
        for (int x = 0; x < w; x++) {
            rInSum = gInSum = bInSum = 0;
            routSum = goutSum = boutSum = 0;
            rSum = gSum = bSum = 0;
            // Row offset of the window's top, which starts radius rows above the image; Math.max
            // clamps it to row 0.
            temp = -radius * w;
            for (int i = -radius; i <= radius; i++) {
                yi = Math.max(0, temp) + x;
                sir = stack[i + radius];
                sir[0] = r[yi];
                sir[1] = g[yi];
                sir[2] = b[yi];
                rbs = r1 - Math.abs(i);
                rSum += r[yi] * rbs;
                gSum += g[yi] * rbs;
                bSum += b[yi] * rbs;
                if (i > 0) {
                    rInSum += sir[0];
                    gInSum += sir[1];
                    bInSum += sir[2];
                } else {
                    routSum += sir[0];
                    goutSum += sir[1];
                    boutSum += sir[2];
                }
                // temp stops advancing at the last row, so on short images the lower part of the
                // window repeats the bottom row.
                if (i < hMax) {
                    temp += w;
                }
            }
            yi = x;
            stackPointer = radius;
            for (int y = 0; y < h; y++) {
                // Keeps each pixel's original alpha byte and writes the blurred RGB.
                pixels[yi] = (0xff000000 & pixels[yi]) | (dv[rSum] << 16) | (dv[gSum] << 8)
                        | dv[bSum];
                rSum -= routSum;
                gSum -= goutSum;
                bSum -= boutSum;
                stackStart = stackPointer - radius + div;
                sir = stack[stackStart % div];
                routSum -= sir[0];
                goutSum -= sir[1];
                boutSum -= sir[2];
                if (x == 0) {
                    // Here vmin holds the row offset of the entering pixel, clamped to the last
                    // row; it is filled for column 0 and reused by later columns.
                    vmin[y] = Math.min(y + r1, hMax) * w;
                }
                p = x + vmin[y];
                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];
                rInSum += sir[0];
                gInSum += sir[1];
                bInSum += sir[2];
                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;
                stackPointer = (stackPointer + 1) % div;
                sir = stack[stackPointer];
                routSum += sir[0];
                goutSum += sir[1];
                boutSum += sir[2];
                rInSum -= sir[0];
                gInSum -= sir[1];
                bInSum -= sir[2];
                yi += w;
            }
        }

        // Writes the result into the bitmap that is returned: the source itself when reuse is
        // allowed, otherwise its copy.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

        return bitmap;
    }
}
