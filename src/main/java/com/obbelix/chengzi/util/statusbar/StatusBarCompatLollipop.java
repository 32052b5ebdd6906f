/*
 * Package-private helpers that set the status bar color or translucency through Window flags and
 * setStatusBarColor. The collapsing-toolbar case builds on the transparent mode and hands the
 * color to CollapsingToolbarLayout.
 */
package com.obbelix.chengzi.util.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * 5.0 以上的状态栏实现，只用 Window 的接口
 */
class StatusBarCompatLollipop {

    static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        // The translucent flag would override the color set below, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the window to paint it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
    }

    /**
     * @param hideStatusBarBackground true 时状态栏全透明，false 时为系统的半透明底色
     */
    static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (hideStatusBarBackground) {
            setStatusBarColor(activity, Color.TRANSPARENT);
            // The layout flags let content extend under the now transparent bar while keeping its
            // size stable.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            // Here the system draws its own translucent scrim instead of a custom color.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 状态栏透明，折叠后由 CollapsingToolbarLayout 在状态栏处画 statusColor
     */
    static void setStatusBarColorForCollapsingToolbar(Activity activity, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar, int statusColor) {
        translucentStatusBar(activity, true);
        // The status bar and the collapsing layout's scrim color are the only things changed here.
        collapsingToolbarLayout.setStatusBarScrimColor(statusColor);
    }
}
