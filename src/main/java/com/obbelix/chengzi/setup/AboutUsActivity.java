/*
 * Displays the activity_about_us layout as a screen whose only control is a back icon that returns
 * through onBackPressed. The two status bar helpers run only after the base onCreate has returned.
 */
package com.obbelix.chengzi.setup;

import android.os.Bundle;
import android.widget.ImageView;

import com.obbelix.chengzi.R;
import com.obbelix.chengzi.base.BaseActivity;
import com.obbelix.chengzi.util.statusbar.StatusBarCompat;
import com.obbelix.chengzi.util.statusbar.StatusBarUtil;

public class AboutUsActivity extends BaseActivity {
    private ImageView iv_back;

    @Override
    public void initView() {
        // Must run before initListener, which dereferences iv_back when it attaches the click
        // handler.
        iv_back = findViewById(R.id.iv_back);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        iv_back.setOnClickListener(view -> onBackPressed());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.translucentStatusBar(this, false);
        StatusBarUtil.setImmersiveStatusBar(this, true);
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_about_us;
    }

}
