/*
 * Popup that shows a single line of text and closes itself 3000 ms after it is set up. It sizes to
 * its content, takes focus, and can be closed by touching outside it, over a transparent
 * background.
 */
package com.obbelix.chengzi.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obbelix.chengzi.R;

public class CommonPopWindow extends PopupWindow {

    Context mContext;

    /**
     * The caller still has to show the popup; the constructor only builds it and schedules its
     * closing.
     */
    public CommonPopWindow(Activity context, String text) {
        super();
        mContext = context;
        View view = View.inflate(context, R.layout.pop_common, null);
        setContentView(view);
        // 设置宽度和高度
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);// popWindow获取焦点
        setTouchable(true);
        setOutsideTouchable(true);
        // 设置透明背景
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));

        initView(view, text);
    }

    private void initView(View parent, String text) {
        TextView tv_text = parent.findViewById(R.id.tv_text);
        tv_text.setText(text);
        // The text view posts dismiss() to run 3000 ms later.
        tv_text.postDelayed(() -> dismiss(), 3000);
    }

}
