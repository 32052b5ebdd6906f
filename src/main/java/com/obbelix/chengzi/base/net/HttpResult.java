/*
 * Generic response envelope exposing a status code, a message and a payload typed by T, through
 * getters only.
 */
package com.obbelix.chengzi.base.net;

/**
 * 接口返回的统一结构：{"code":200,"msg":"","data":{}}
 */
public class HttpResult<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
