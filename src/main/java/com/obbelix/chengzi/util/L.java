/*
 * Thin wrapper over android.util.Log: info messages use a caller tag, and errors use one fixed
 * tag.
 */
package com.obbelix.chengzi.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class L {
    private static final String TAG = "chengzi";

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String msg) {
        // A null message is logged as the text null.
        Log.e(TAG, msg == null ? "null" : msg);
    }
}
