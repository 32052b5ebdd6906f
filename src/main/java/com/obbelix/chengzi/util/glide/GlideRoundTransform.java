/*
 * Glide transformation that center-crops and then rounds all corners with Glide's own helper. A
 * pixel radius serves as cache key, equality and hash.
 */
package com.obbelix.chengzi.util.glide;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 居中裁剪后加圆角，半径单位 px
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.obbelix.chengzi.util.glide.GlideRoundTransform";
    private final int radius;

    public GlideRoundTransform(float radius) {
        // Float radii are rounded to the nearest int: 2.5f becomes 3, and 2.4f becomes 2.
        this.radius = Math.round(radius);
    }

    public GlideRoundTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, source, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Adding radius to the ID hash keeps equal transformations' hashes equal, consistent with
        // equals.
        return ID.hashCode() + radius;
    }
}
