/*
 * Shows a web page inside the app. initView builds a WebView in code and puts it in the container,
 * and initData later uses that WebView and the title view. The back icon goes through
 * onBackPressed. onDestroy takes the WebView out of the container before destroying it.
 */
package com.obbelix.chengzi.webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbelix.chengzi.R;
import com.obbelix.chengzi.base.BaseActivity;

/**
 * 网页：标题取extra "web_view_title"，加载extra "web_view_url"
 */
public class WebViewActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_title;
    private FrameLayout fl_public_web_container;
    private WebView mWebView;

    @Override
    public int getLayoutView() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        fl_public_web_container = findViewById(R.id.fl_public_web_container);
        mWebView = new WebView(this);
        // With a WebViewClient set, pages and links the user follows load in this WebView instead
        // of being handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        fl_public_web_container.addView(mWebView);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tv_title.setText(getIntent().getStringExtra("web_view_title"));
        mWebView.loadUrl(getIntent().getStringExtra("web_view_url"));
    }

    @Override
    public void initListener() {
        iv_back.setOnClickListener(view -> onBackPressed());
    }

    @Override
    protected void onDestroy() {
        // The view is detached from the hierarchy first, and destroyed before super.onDestroy
        // runs.
        fl_public_web_container.removeView(mWebView);
        mWebView.destroy();
        super.onDestroy();
    }
}
