/*
 * Delivers a message code to a listener through a Handler on the thread that first called
 * getInstance. The first getInstance fixes the code and listener, and later calls ignore their
 * arguments until stopTimer clears the instance. startTimer posts one message, which the callback
 * passes to the listener.
 */
package com.obbelix.chengzi.util;

import android.os.Handler;

/**
 * mHandler辅助类
 */
public class HandlerUtil {

    private static volatile HandlerUtil instance;
    private Handler mHandler;
    private int WHAT;
    private HandlerMessageListener listener;


    public interface HandlerMessageListener {
        void onMessageRecive(int what);
    }

    public static HandlerUtil getInstance(int what, HandlerMessageListener listener) {

        if (instance == null) {
            synchronized (HandlerUtil.class) {
                if (instance == null) {
                    instance = new HandlerUtil(what, listener);
                }
            }
        }
        return instance;
    }

    private HandlerUtil(int what, HandlerMessageListener listener) {
        this.WHAT = what;
        this.listener = listener;
        mHandler = new Handler(msg -> {
            HandlerUtil.this.listener.onMessageRecive(msg.what);
            // Returning false lets Handler.handleMessage run as well after the listener.
            return false;
        });
    }

    public void startTimer() {
        mHandler.sendEmptyMessage(WHAT);
    }

    public void stopTimer() {
        // Handler and listener are nulled and the singleton dropped, so the next getInstance
        // builds a new one with its own what and listener.
        mHandler.removeMessages(WHAT);
        listener = null;
        mHandler = null;
        instance = null;
    }
}
