/*
 * Acts as the settings hub. initView binds a back icon, a version label and seven row layouts,
 * initData fills in the version, and initListener maps each row to one private action. Those
 * actions start another activity in this package, open the shared WebViewActivity with a title and
 * URL passed as extras, hand off to a store app, or show one of two bottom dialogs. The later two
 * methods use the views bound in initView unguarded, so that binding has to come first.
 */
package com.obbelix.chengzi.setup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbelix.chengzi.R;
import com.obbelix.chengzi.base.BaseActivity;
import com.obbelix.chengzi.setup.dialog.BGMSettingDialog;
import com.obbelix.chengzi.setup.dialog.TimeDefalutSetDialog;
import com.obbelix.chengzi.util.AppUtils;
import com.obbelix.chengzi.util.T;
import com.obbelix.chengzi.util.statusbar.StatusBarCompat;
import com.obbelix.chengzi.util.statusbar.StatusBarUtil;
import com.obbelix.chengzi.webview.WebViewActivity;

public class SetupActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_version;
    private LinearLayout ll_option_tips, ll_about_us, ll_user_xieyi, ll_yinsi, ll_market, ll_option_time, ll_bgm;
    @Override
    public void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_version = findViewById(R.id.tv_version);
        ll_option_tips = findViewById(R.id.ll_option_tips);
        ll_about_us = findViewById(R.id.ll_about_us);
        ll_user_xieyi = findViewById(R.id.ll_user_xieyi);
        ll_yinsi = findViewById(R.id.ll_yinsi);
        ll_market = findViewById(R.id.ll_market);
        ll_option_time = findViewById(R.id.ll_option_time);
        ll_bgm = findViewById(R.id.ll_bgm);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Prefixes the reported version name with V, so a version name of 1.2.0 is shown as
        // V1.2.0.
        tv_version.setText("V"+ AppUtils.instance().getAppVersionName(this));
    }

    @Override
    public void initListener() {
        iv_back.setOnClickListener(view -> onBackPressed());
        ll_option_tips.setOnClickListener(view -> gotoTips());
        ll_about_us.setOnClickListener(view -> gotoAboutUs());
        ll_user_xieyi.setOnClickListener(view -> showXieyi());
        ll_yinsi.setOnClickListener(view -> showYinsi());
        ll_market.setOnClickListener(view -> gotoMarket());
        ll_option_time.setOnClickListener(v -> showTimeSet());
        ll_bgm.setOnClickListener(v -> showBGMSet());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.translucentStatusBar(this, false);
        StatusBarUtil.setImmersiveStatusBar(this, true);
    }

    private void gotoTips(){
        startActivity(new Intent(SetupActivity.this,OptionTipsActivity.class));
    }

    private void gotoAboutUs(){
        startActivity(new Intent(SetupActivity.this,AboutUsActivity.class));
    }

    /**
     * Both web pages reach WebViewActivity through the web_view_title and web_view_url extras. The
     * title here reads "User Agreement", and the one in showYinsi reads "Privacy Policy".
     */
    private void showXieyi() {
        Intent it = new Intent(SetupActivity.this, WebViewActivity.class);
        it.putExtra("web_view_title", "用户协议");
        it.putExtra("web_view_url", "https://app.example/agreement");
        startActivity(it);
    }

    private void showYinsi() {
        Intent it = new Intent(SetupActivity.this, WebViewActivity.class);
        it.putExtra("web_view_title", "隐私政策");
        it.putExtra("web_view_url", "https://app.example/privacy");
        startActivity(it);
    }

    private void gotoMarket(){
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        } catch (Exception e) {
            T.show("您的手机没有安装应用市场");
            e.printStackTrace();
        }
    }

    private void showTimeSet(){
        // A new dialog instance is built on every tap rather than reused, so no picker state
        // carries over between openings.
        TimeDefalutSetDialog dialog = new TimeDefalutSetDialog(this);
        dialog.show();
    }

    private void showBGMSet() {
        BGMSettingDialog dialog = new BGMSettingDialog(this);
        dialog.show();
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_setup;
    }
}
