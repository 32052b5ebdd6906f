/*
 * Shows the activity_option_tips layout as a read-only screen with a back icon wired to
 * onBackPressed. The status bar helpers are applied once the base onCreate has finished.
 */
package com.obbelix.chengzi.setup;

import android.os.Bundle;
import android.widget.ImageView;

import com.obbelix.chengzi.R;
import com.obbelix.chengzi.base.BaseActivity;
import com.obbelix.chengzi.util.statusbar.StatusBarCompat;
import com.obbelix.chengzi.util.statusbar.StatusBarUtil;

public class OptionTipsActivity extends BaseActivity {
    private ImageView iv_back;

    @Override
    public void initView() {
        // Binding has to happen before initListener, because the listener is set on iv_back
        // without a null check.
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
        return R.layout.activity_option_tips;
    }
}
