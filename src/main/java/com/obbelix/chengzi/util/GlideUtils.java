/*
 * Wraps Glide loads into an ImageView from files, URLs, local paths, Uris and resources, with
 * optional rounded-corner, per-corner, circle or blur transforms. Every request is tied to the
 * application context, not the view's, and passes the view's current drawable as the first
 * placeholder. loadPathImg turns a local path into a file or FileProvider Uri through getFileUri
 * before loading. clear empties a view and cancels its pending request. The class holds no state.
 */
package com.obbelix.chengzi.util;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.obbelix.chengzi.App;
import com.obbelix.chengzi.util.glide.BlurTransformation;
import com.obbelix.chengzi.util.glide.GlideCornerTransform;
import com.obbelix.chengzi.util.glide.GlideRoundTransform;

import java.io.File;

/**
 * 图片加载辅助类
 */
public class GlideUtils {

    /**
     * Unlike the other loaders, this one has no null check on imageView, which is read before the
     * request starts.
     */
    public static void loadFileImg(final ImageView imageView, File file, int defaultResId) {
        Glide.with(App.getContext())
                .load(file)
                .skipMemoryCache(false)
                .dontAnimate()
                .placeholder(imageView.getDrawable())
                .apply(new RequestOptions().placeholder(defaultResId))
                .into(imageView);
    }

    public static void loadUrlImg(ImageView imageView, String url) {
        // Passes 0 as the fallback resource, so an empty URL sets resource 0 on the view.
        loadUrlImg(imageView, url, 0);
    }

    public static void loadUrlImg(ImageView imageView, String url, int defaultResId) {
        if (imageView == null)
            return;
        // An empty or null URL skips Glide and shows the fallback resource at once.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultResId);
            return;
        }
        Glide.with(App.getContext())
                .load(url)
                .skipMemoryCache(false)
                .dontAnimate()
                .placeholder(imageView.getDrawable())
                .apply(new RequestOptions().placeholder(defaultResId))
                .into(imageView);
    }

    /**
     * Uses defaultResId only as the error image, so the view's current drawable remains the
     * placeholder while the file loads.
     */
    public static void loadPathImg(ImageView imageView, String path, int defaultResId) {
        if (imageView == null)
            return;

        if (!TextUtils.isEmpty(path)) {
            // getFileUri returns null only for an empty path, so a non-empty path here reaches the
            // Uri branch.
            Uri uri = getFileUri(path);
            if (uri != null) {
                Glide.with(App.getContext())
                        .load(uri)
                        .skipMemoryCache(false)
                        .dontAnimate()
                        .placeholder(imageView.getDrawable())
                        .apply(new RequestOptions().error(defaultResId))
                        .into(imageView);
            } else {
                Glide.with(App.getContext())
                        .load(path)
                        .skipMemoryCache(false)
                        .dontAnimate()
                        .placeholder(imageView.getDrawable())
                        .apply(new RequestOptions().error(defaultResId))
                        .into(imageView);
            }

        } else {
            // An empty or null path is still handed to Glide, which leaves the outcome to Glide
            // with defaultResId as the error image.
            Glide.with(App.getContext())
                    .load(path)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .placeholder(imageView.getDrawable())
                    .apply(new RequestOptions().error(defaultResId))
                    .into(imageView);
        }
    }

    /**
     * Skips both memory and disk cache, so each call decodes the Uri again and a changed image
     * behind the same Uri is picked up. Corners are rounded with a fixed 20.0F.
     */
    public static void loadUriImg(ImageView imageView, Uri uri, int defaultResId) {

        GlideRoundTransform roundTransform = new GlideRoundTransform(20.0F);
        Glide.with(App.getContext())
                .load(uri)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .placeholder(imageView.getDrawable())
                .apply(new RequestOptions().transform(roundTransform).error(defaultResId))
                .into(imageView);
    }

    /**
     * Applies the blur with a fixed value of 25 first, then rounds corners at 8.0F. The transforms
     * run in the given order, so the rounded edge is not blurred away. Caching is off as in
     * loadUriImg.
     */
    public static void loadGussUriImg(ImageView imageView, Uri uri, int defaultResId) {

        BlurTransformation blurTransformation = new BlurTransformation(25);
        GlideRoundTransform roundTransform = new GlideRoundTransform(8.0F);

        Glide.with(App.getContext())
                .load(uri)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .placeholder(imageView.getDrawable())
                .apply(new RequestOptions()
                        .transform(blurTransformation, roundTransform)
                        .error(defaultResId))
                .into(imageView);
    }

    /**
     * Each except flag is handed to GlideCornerTransform together with cornerSize, for per-corner
     * control over which corners it rounds.
     */
    public static void loadCornerImg(ImageView imageView, String url, int cornerSize, boolean exceptLeftTop,
                                     boolean exceptRightTop, boolean exceptLeftBottom, boolean exceptRightBottom,
                                     int defaultResId) {

        GlideCornerTransform cornerTransform = new GlideCornerTransform(App.getContext(), cornerSize);
        cornerTransform.setExceptCorner(exceptLeftTop, exceptRightTop, exceptLeftBottom, exceptRightBottom);
        Glide.with(App.getContext())
                .load(url)
                .skipMemoryCache(false)
                .dontAnimate()
                .placeholder(imageView.getDrawable())
                .apply(new RequestOptions().transform(cornerTransform).error(defaultResId))
                .into(imageView);
    }

    /**
     * 为图片添加圆角
     *
     * @param imageView   ImageView
     * @param url         urls
     * @param cornerSize  cornerSize
     * @param defaultResId defaultResId
     */
    public static void loadCornerImg(ImageView imageView, String url, int cornerSize, int defaultResId) {
        GlideRoundTransform roundTransform = new GlideRoundTransform(cornerSize);
        Glide.with(App.getContext())
                .load(url)
                .skipMemoryCache(false)
                .dontAnimate()
                .placeholder(imageView.getDrawable())
                .apply(new RequestOptions().
                        transform(roundTransform).
                        error(defaultResId))
                .into(imageView);
    }

    /**
     * Crops to the view's bounds before rounding with Glide's RoundedCorners, so the corners sit
     * on the visible edge. No error image is set, and the call bypasses the skipMemoryCache and
     * dontAnimate settings the other loaders use.
     */
    public static void loadCenterCropCornerImg(ImageView imageView, String url, int cornerSize) {
        GlideRoundTransform roundTransform = new GlideRoundTransform(cornerSize);
        Glide.with(App.getContext())
                .load(url)
                .placeholder(imageView.getDrawable())
                .transform(new CenterCrop(), new RoundedCorners(cornerSize))
                .into(imageView);
    }


    /**
     * Glide 添加圆角
     **/
    public static void loadCornerImg(ImageView imageView, int resId, int cornerSize) {
        // Loads a drawable resource id with rounded corners. No error image is set, so a failed
        // load leaves the placeholder behaviour to Glide.
        GlideRoundTransform roundTransform = new GlideRoundTransform(cornerSize);
        Glide.with(App.getContext())
                .load(resId)
                .skipMemoryCache(false)
                .dontAnimate()
                .placeholder(imageView.getDrawable())
                .apply(new RequestOptions().transform(roundTransform))
                .into(imageView);
    }

    /**
     * 设置图片为圆形
     **/
    public static void loadCircleCropImage(String url, final ImageView imageView) {

        // bitmapTransform builds fresh options holding only the circle crop, so this variant sets
        // no placeholder or error resource from RequestOptions.
        Glide.with(App.getContext())
                .load(url)
                .skipMemoryCache(false)
                .dontAnimate()
                .placeholder(imageView.getDrawable())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(imageView);
    }

    /**
     * 设置图片为圆形
     **/
    public static void loadCircleCropImage(String url, final ImageView imageView, int defaultResId) {

        Glide.with(App.getContext())
                .load(url)
                .skipMemoryCache(false)
                .dontAnimate()
                .placeholder(imageView.getDrawable())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(defaultResId))
                .into(imageView);
    }

    /**
     * Removes the current image, then cancels any Glide request on the view so a load still in
     * flight cannot later overwrite it.
     */
    public static void clear(ImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(null);
            imageView.setImageBitmap(null);
            Glide.with(App.getContext()).clear(imageView);
        }
    }

    private static Uri getFileUri(String path) {
        Uri uri = null;
        if (!TextUtils.isEmpty(path)) {
            if (Build.VERSION.SDK_INT < 24) {
                uri = Uri.fromFile(new File(path));
            } else {
                File file = new File(path);
                String package_name = "com.donews.renrenplay.android.FileProvider";
                uri = FileProvider.getUriForFile(App.getContext(), package_name, file);
            }
        }
        return uri;
    }
}
