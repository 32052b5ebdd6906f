/*
 * Declares a bottom-anchored dialog that spans the full width and sizes its height to the
 * dialog_bgm_setting layout. Its view, listener and data hooks are all empty, so showing it adds
 * no behaviour beyond displaying that layout.
 */
package com.obbelix.chengzi.setup.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.obbelix.chengzi.R;
import com.obbelix.chengzi.base.BaseDialog;

public class BGMSettingDialog extends BaseDialog {
    public BGMSettingDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_bgm_setting;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
