/*
 * Hides or shows the soft keyboard for an EditText through the system InputMethodManager; opening
 * also makes the field focusable and gives it focus.
 */
package com.obbelix.chengzi.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * UI效果相关工具类，系统设置关闭软键盘,
 */
public class UIUtils {
    //系统设置关闭软键盘
    public static void closeKeybord(EditText edittext, Context context) {
        if (edittext != null && context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
        }
    }

    /**
     * 系统设置打开软键盘
     */
    public static void openKeybord(EditText edittext, Context context) {
        // Unlike closeKeybord, this method has no null check, so edittext and context must be
        // non-null.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //showSoftInput没能打开时才用toggle，否则toggle会把刚打开的键盘又关掉
        if (!imm.showSoftInput(edittext, InputMethodManager.RESULT_SHOWN)) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        // These run after the show request and leave the field enabled, focusable by touch and
        // holding focus, so typed input goes to it.
        edittext.setFocusable(true);
        edittext.setEnabled(true);
        edittext.setFocusableInTouchMode(true);
        edittext.requestFocus();
    }
}
