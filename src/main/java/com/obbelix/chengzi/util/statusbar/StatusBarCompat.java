package com.obbelix.chengzi.util.statusbar;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * 状态栏兼容工具类
 */
public class StatusBarCompat {
    /**
     * 设置状态栏颜色
     *
     * @param activity  Activity
     * @param color     颜色
     * @param statusBarAlpha 透明度
     */
    public static void setStatusBarColor(Activity activity, int color, int statusBarAlpha) {
        // This alpha darkens the color toward black. It does not make the status bar see-through.
        setStatusBarColor(activity, calculateStatusBarColor(color, statusBarAlpha));
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity Activity
     * @param color   颜色
     */
    public static void setStatusBarColor(Activity activity, int color) {
        StatusBarCompatLollipop.setStatusBarColor(activity, color);
    }

    /**
     * 设置状态栏全透明
     *
     * @param activity Activity
     */
    public static void translucentStatusBar(Activity activity) {
        translucentStatusBar(activity, false);
    }

    /**
     * 设置状态栏透明
     *
     * @param activity Activity
     * @param hideStatusBarBackground 隐藏状态栏
     */
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        StatusBarCompatLollipop.translucentStatusBar(activity, hideStatusBarBackground);
    }

    /**
     * 设置CollapsingToolbarLayout的状态栏颜色
     *
     * @param activity
     * @param mAppBarLayout
     * @param mCollapsingToolbarLayout
     * @param mToolbar
     * @param statusColor
     */
    public static void setStatusBarColorForCollapsingToolbar(Activity activity, AppBarLayout mAppBarLayout, CollapsingToolbarLayout mCollapsingToolbarLayout, Toolbar mToolbar, int statusColor) {
        StatusBarCompatLollipop.setStatusBarColorForCollapsingToolbar(activity, mAppBarLayout, mCollapsingToolbarLayout, mToolbar, statusColor);
    }

    /**
     * 计算状态栏颜色
     *
     * @param color 颜色
     * @param alpha alpha值
     * @return 最终的状态栏颜色
     */
    static int calculateStatusBarColor(int color, int alpha) {
        // alpha runs 0 to 255 and is the amount of darkening, so a is the share of each channel
        // kept: 0 keeps the color and 255 gives black. For example, 0x8040 in green and blue with
        // alpha 128 gives a ≈ 0.498, so green becomes 64 and blue becomes 32.
        float a = 1 - alpha / 255f;
        int red = color >> 16 & 0xFF;
        int green = color >> 8 & 0xFF;
        int blue = color & 0xFF;
        // The cast truncates, so adding 0.5 first rounds each channel to the nearest integer.
        red = (int) (red * a + 0.5);
        green = (int) (green * a + 0.5);
        blue = (int) (blue * a + 0.5);
        // Any alpha byte in the input color is dropped, so the result is always fully opaque.
        return 0xFF << 24 | red << 16 | green << 8 | blue;
    }
}
