/*
 * Pairs a request's hash code with the listener that receives its result.
 */
package com.obbelix.chengzi.base.net;

/**
 * 一个请求：按hasCode取它的结果，交给它的回调
 */
public interface NetRequest {

    int getHasCode();

    HttpResultListener getResultListener();
}
