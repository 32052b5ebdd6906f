/*
 * Callback pair for request results; CommonOkHttpClient passes onFailure a String message.
 */
package com.obbelix.chengzi.base.net.listeners;

/**
 * 请求回调的成功跟失败的方法
 */

public interface CommonResponseListener {

    void onFailure(final Object reasonObj);

    void onSuccess(Object responseObj,String res_json);
}
