/*
 * Shared network settings: timeouts in seconds that CommonOkHttpClient applies to its client, plus
 * error codes and messages that CommonRequest puts into NetWorkException.
 */
package com.obbelix.chengzi.base.net.configs;

public class NetWorkConstants {

    /**
     * 网络请求的超时时长设置，单位 秒
     */
    public class NetWorkConfig{
        public static final int CONNECT_TIME_OUT=15;
        public static final int READ_TIME_OUT=15;
        public static final int WRITE_TIME_OUT=15;
    }

    /**
     * CommonRequest raises codes 1 and 2, for null params and an empty url.
     */
    public class NetWorkErrorCode{
        public static final int REQUEST_PARAMS_EMPTY = 1; // 请求参数的包装类RequestParams为空
        public static final int URL_EMPTY=2; // 请求的url为空
        public static final int NET_WORK_ERROR=3; // 网络请求错误
        public static final int IO_ERROR=4; //文件写入异常
        public static final int JSON_ERROR=5; // json解析异常
    }

    public class NetWorkErrorMsg{
        /**
         * The first two messages pair with REQUEST_PARAMS_EMPTY and URL_EMPTY when CommonRequest
         * throws.
         */
        public static final String REQUEST_PARAMS_EMPTY_MSG = "请求参数的包装类RequestParams不能为空";
        public static final String URL_EMPTY_MSG="网络请求的url不可以为空";
        public static final String RESPONSE_EMPTY_MSG="响应的内容为空";
        public static final String IO_ERROR_MSG="下载文件写入文件失败了";
        public static final String JSON_ERROR_MSG="json解析失败了";
    }

}
