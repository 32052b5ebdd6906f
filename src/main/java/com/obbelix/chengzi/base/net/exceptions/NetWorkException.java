/*
 * Checked exception carrying an int error code next to either a message or a wrapped cause, and
 * printing both in toString.
 */
package com.obbelix.chengzi.base.net.exceptions;

/**
 * 网络请求异常，带错误码（见NetWorkConstants.NetWorkErrorCode）
 */
public class NetWorkException extends Exception {

    private final int code;

    public NetWorkException(int code, String message) {
        super(message);
        this.code = code;
    }

    public NetWorkException(int code, Throwable cause) {
        // With a cause, getMessage returns the cause's toString, so toString still shows a
        // message.
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "NetWorkException{code=" + code + ", msg=" + getMessage() + "}";
    }
}
