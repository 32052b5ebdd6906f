/*
 * Shows a blocking loading dialog through static calls and schedules a five-second auto-dismiss
 * for it on a shared Handler. Dialog creation, the timeout message and dismiss() all act on the
 * one static field, so any later call may close whatever dialog is current, including calls from
 * the network helpers' failure paths.
 */
package com.obbelix.chengzi.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.obbelix.chengzi.view.LoadingDialog;

/**
 * Keeps one dialog at a time. Each show call closes the previous dialog before it replaces the
 * stored reference, so dismiss() reaches the one still showing.
 */
public class LoadingUtil {
    private static LoadingDialog loadingDialog;
    /**
     * Message code for the auto-dismiss timeout; arg1 carries the hash code of the dialog the
     * timeout was scheduled for.
     */
    private static final int what = 1111;
    public static Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only auto-dismiss the dialog this timeout was scheduled for
            if (msg.what == what) {
                if (loadingDialog != null) {
                    // A newer dialog has a different hash code, so an older timeout that fires
                    // after a replacement leaves the new dialog open.
                    if (loadingDialog.hashCode() == msg.arg1) {
                        loadingDialog.dismiss();
                    }
                }
            }
            return false;
        }
    });

    public static void showLoading(Context context) {
        if (context == null) return;
        createLoadingDialog(context, "", false);
        loadingDialog.show();
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = loadingDialog.hashCode();
        // 5 * 1000 ms, so the dialog closes after five seconds even if dismiss() is never called.
        handler.sendMessageDelayed(message, 5 * 1000);
    }

    public static void showLoading(Context context, String title) {
        if (context == null) return;
        createLoadingDialog(context, title, false);
        loadingDialog.show();
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = loadingDialog.hashCode();
        handler.sendMessageDelayed(message, 5 * 1000);
    }

    private static void createLoadingDialog(Context context, String msg, boolean cancelable) {
        if (context == null) return;
        //先关掉还在显示的上一个，引用被替换后就关不掉了
        dismiss();
        loadingDialog = LoadingDialog.createLoading(context, msg, cancelable);
    }

    public static void dismiss() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
