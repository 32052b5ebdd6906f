/*
 * Shows the activity_yinsi layout with a single back icon routed to onBackPressed. The status bar
 * helpers run after the base onCreate has returned.
 */
package com.obbelix.chengzi.setup;

import android.os.Bundle;
import android.widget.ImageView;

import com.obbelix.chengzi.R;
import com.obbelix.chengzi.base.BaseActivity;
import com.obbelix.chengzi.util.statusbar.StatusBarCompat;
import com.obbelix.chengzi.util.statusbar.StatusBarUtil;

public class YinsiActivity extends BaseActivity {
    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.translucentStatusBar(this, false);
        StatusBarUtil.setImmersiveStatusBar(this, true);
    }

    @Override
    public void initListener() {
        // iv_back is only assigned in initView, so this has to be called after it, whatever order
        // the methods appear in here.
        iv_back.setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void initView() {
        iv_back = findViewById(R.id.iv_back);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_yinsi;
    }
}
