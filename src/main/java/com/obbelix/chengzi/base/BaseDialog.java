/*
 * Builds dialogs in the shared Common_Dialog style. The constructor inflates the subclass layout,
 * applies gravity and size to the window, and runs initView and initListener, while initData waits
 * for onCreate.
 */
package com.obbelix.chengzi.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.obbelix.chengzi.R;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.Common_Dialog);
        // 布局先于宽高和位置取得，子类可在getContentLayout里决定横竖屏
        View view = LayoutInflater.from(context).inflate(getContentLayout(), null);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(getGravity());
            window.setLayout(getWidth(), getHeight());
        }
        initView(view);
        initListener();
    }

    /**
     * 数据在第一次show时初始化，此时子类构造方法里的字段已赋值
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog calls onCreate once, on the first show, so initData is not repeated on later
        // shows.
        initData();
    }

    protected abstract int getContentLayout();

    protected abstract int getGravity();

    protected abstract int getWidth();

    protected abstract int getHeight();

    protected abstract void initView(View view);

    protected abstract void initListener();

    protected abstract void initData();
}
