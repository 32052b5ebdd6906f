/*
 * Fixes the setup order for subclasses inside onCreate: the content view from getLayoutView, then
 * initView, initData with the saved state, and initListener. Also offers an immersive full-screen
 * helper.
 */
package com.obbelix.chengzi.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutView());
        // Views are looked up after setContentView and before data and listeners use them.
        initView();
        initData(savedInstanceState);
        initListener();
    }

    public abstract int getLayoutView();

    public abstract void initView();

    public abstract void initData(@Nullable Bundle savedInstanceState);

    public abstract void initListener();

    /**
     * 全屏：隐藏状态栏和导航栏
     */
    protected void hideSystemUI() {
        // Sticky immersive mode: the bars reappear briefly on an edge swipe and hide again, and
        // the layout flags keep the content size stable.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
