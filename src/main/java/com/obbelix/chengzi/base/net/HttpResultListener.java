/*
 * Callback with a single method receiving a request's result and its JSON text.
 */
package com.obbelix.chengzi.base.net;

/**
 * 单个请求的结果回调
 */
public interface HttpResultListener {

    void onSuccess(String result, String json);
}
