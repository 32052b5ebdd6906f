/*
 * Glide transformation that blurs a bitmap with two box-blur passes. transform copies the pixels
 * out, blurs the rows into a transposed buffer, then blurs that buffer's rows (the original
 * columns) back. It writes the result into a pooled ARGB_8888 bitmap. The cache key, equals and
 * hashCode all depend on radius alone.
 */
package com.obbelix.chengzi.util.glide;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 高斯效果的模糊：对像素做两遍盒式模糊（横向、纵向）
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "com.obbelix.chengzi.util.glide.BlurTransformation";
    private final int radius;

    public BlurTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        toTransform.getPixels(pixels, 0, w, 0, 0, w, h);
        // 每一遍都把结果转置写出，所以两遍之后方向复原
        blur(pixels, temp, w, h);
        blur(temp, pixels, h, w);
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * 每行做一维滑动窗口平均，窗口宽 2*radius+1，越界处取边缘像素；结果按列写入 dst
     */
    private void blur(int[] src, int[] dst, int w, int h) {
        // Window size: radius 2 gives 5 pixels.
        int n = 2 * radius + 1;
        int[] sum = new int[4];
        for (int y = 0; y < h; y++) {
            int row = y * w;
            sum[0] = sum[1] = sum[2] = sum[3] = 0;
            // Prime the window for x = 0. Indices below 0 clamp to the first pixel, so with radius
            // 1 it sums pixels 0, 0 and 1.
            for (int i = -radius; i <= radius; i++) {
                add(sum, src[row + Math.min(Math.max(i, 0), w - 1)], 1);
            }
            for (int x = 0; x < w; x++) {
                int pixel = 0;
                for (int c = 0; c < 4; c++) {
                    // Each of the four 8-bit channels, alpha included, is averaged separately. A
                    // channel sum is at most 255 × n, so the average stays in 0..255.
                    pixel |= (sum[c] / n) << (c * 8);
                }
                // Writing at x * h + y transposes: row y becomes column y of an h-wide output.
                dst[x * h + y] = pixel;
                // Slide the window one step right: add the pixel entering at x + radius + 1 and
                // drop the one leaving at x - radius, both clamped to the row.
                add(sum, src[row + Math.min(x + radius + 1, w - 1)], 1);
                add(sum, src[row + Math.max(x - radius, 0)], -1);
            }
        }
    }

    private static void add(int[] sum, int pixel, int sign) {
        for (int c = 0; c < 4; c++) {
            // The unsigned shift and mask extract channel c, with 0 as the lowest byte.
            sum[c] += sign * ((pixel >>> (c * 8)) & 0xFF);
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }
}
