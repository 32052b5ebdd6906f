/*
 * Makes the status bar transparent with content laid out under it, and chooses dark or light
 * icons.
 */
package com.obbelix.chengzi.util.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏
 */
public class StatusBarUtil {

    /**
     * 状态栏全透明，内容延伸到状态栏下
     *
     * @param fontIconDark true 时状态栏文字和图标为深色
     */
    public static void setImmersiveStatusBar(Activity activity, boolean fontIconDark) {
        Window window = activity.getWindow();
        // Clearing translucency lets the transparent color set below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        // 保留已有的标志（如隐藏导航栏），只改深浅色这一位
        int flags = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (fontIconDark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing the light-bar bit returns to light icons.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
