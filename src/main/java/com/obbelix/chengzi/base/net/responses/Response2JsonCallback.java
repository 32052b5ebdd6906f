/*
 * Reads an OkHttp response body as text and hands it to a CommonResponseListener on the main
 * thread. When the handle names a class, Gson parses the text into it. Before reading the body,
 * any access_token header is stored through SPUtil. The status code is not examined, so every
 * received body takes the success path. A failed call reaches onFailure with NET_WORK_ERROR. With
 * a class set, an empty body is reported as a failure. Any other text, even text Gson cannot
 * parse, reaches onSuccess with the raw string and either the parsed object or null.
 */
package com.obbelix.chengzi.base.net.responses;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obbelix.chengzi.base.net.configs.NetWorkConstants;
import com.obbelix.chengzi.base.net.exceptions.NetWorkException;
import com.obbelix.chengzi.base.net.listeners.CommonResponseListener;
import com.obbelix.chengzi.util.L;
import com.obbelix.chengzi.util.SPUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class Response2JsonCallback implements Callback {


    private CommonResponseListener mCommonResponseListener;

    private Class clazz;
    private Handler mHandler;
    private Request request;

    public Response2JsonCallback(DisposeDataHandle handle, Request request) {
        this.request = request;
        this.mCommonResponseListener = handle.mCommonResponseListener;
        this.clazz = handle.clazz;
        this.mHandler = new Handler(Looper.getMainLooper());
    }
    @Override
    public void onFailure( Call call,  IOException e) {
        L.e(e.getMessage());
        mHandler.post(() ->{
            if (mCommonResponseListener != null) {
                mCommonResponseListener.onFailure(new NetWorkException(NetWorkConstants.NetWorkErrorCode.NET_WORK_ERROR, e));
            }
        });
    }

    @Override
    public void onResponse( Call call,  Response response) throws IOException {
        String access_token = response.header("access_token");
        // A missing or empty header leaves the previously stored token unchanged.
        if (!TextUtils.isEmpty(access_token)) {
            SPUtil.putString("access_token", access_token);
        }
        // string() reads the whole body into memory on the OkHttp thread. Parsing happens later,
        // on the main thread, inside handlerResponse.
        String jsonStr = response.body().string();
        L.i("请求响应", "请求的路径和参数" + request.toString() + "响应内容\n"+jsonStr);



        // Without a class, even an empty body goes to onSuccess, because the emptiness check lives
        // only in handlerResponse.
        if (clazz != null) {
            mHandler.post(() ->{
                handlerResponse(jsonStr);
            });
        }else {
            mHandler.post(() ->{
                if (mCommonResponseListener != null) {
                    mCommonResponseListener.onSuccess(null, jsonStr);
                }
            });
        }
    }

    private void handlerResponse(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            if (mCommonResponseListener != null) {
                mCommonResponseListener.onFailure(new NetWorkException(NetWorkConstants.NetWorkErrorCode.NET_WORK_ERROR, NetWorkConstants.NetWorkErrorMsg.RESPONSE_EMPTY_MSG));
            }
            return;
        }
        try {
            if (clazz != null) {
                // Gson returns null for text such as "null", which ends in onSuccess with a null
                // object.
                Object o = new Gson().fromJson(jsonStr, clazz);
                if (o != null) {
                    if (mCommonResponseListener != null) {
                        mCommonResponseListener.onSuccess(o, jsonStr);
                    }
                }else {
                    if (mCommonResponseListener != null) {
                        mCommonResponseListener.onSuccess(null, jsonStr);
                    }
                }

            }else {
                if (mCommonResponseListener != null) {
                    mCommonResponseListener.onSuccess(null, jsonStr);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A parse error is not treated as a failure. The listener gets a null object with the
            // raw text, so callers must check the object.
            if (mCommonResponseListener != null) {
                mCommonResponseListener.onSuccess(null, jsonStr);
            }
        }
    }
}
