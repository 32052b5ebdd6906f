/*
 * Sends GET and POST requests through the shared CommonOkHttpClient and turns each reply into one
 * of two HttpResponse callbacks. Both request methods reparse the raw body themselves. A "code" of
 * 200 counts as success, and any other code or unparsable JSON counts as failure. When a data
 * class is given, the "data" object is converted with Gson. When a listener is present, the
 * failure and transport-error paths close the LoadingUtil dialog before calling onFail, while the
 * success paths leave that to the caller. callBackResult hands stored result strings back to the
 * listeners of a batch of NetRequest objects.
 */
package com.obbelix.chengzi.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obbelix.chengzi.base.net.HttpResultListener;
import com.obbelix.chengzi.base.net.NetRequest;
import com.obbelix.chengzi.base.net.clients.CommonOkHttpClient;
import com.obbelix.chengzi.base.net.listeners.CommonResponseListener;
import com.obbelix.chengzi.base.net.requests.RequestParams;
import com.obbelix.chengzi.base.net.responses.DisposeDataHandle;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetUtils {
    /**
     * @return RequestParams
     * 方法描述：获得初始化的请求参数
     */
    public static RequestParams commonParams() {
        // Returns a new instance on each call; setUrl later writes into whichever object the
        // caller passes in.
        return new RequestParams();
    }

    /**
     * @param url           请求地址
     * @param requestParams 基本请求参数
     */
    public static void postRequest(String url, RequestParams requestParams, HttpResponse httpResponse) {
        postRequest(url, requestParams, null, httpResponse);
    }

    /**
     * @param url           请求地址
     * @param requestParams 请求参数
     * @param dataClass     需要解析成的class
     */
    public static void postRequest(String url, RequestParams requestParams, final Class dataClass, final HttpResponse listener) {
        // Unlike getRequest, null params are not replaced: the call returns with no request and no
        // callback, just as it does for an empty url.
        if (TextUtils.isEmpty(url) || requestParams == null) {
            return;
        }
        requestParams.setUrl(url);
        // The responseObj that the client passes in is ignored below; the handler works only from
        // the raw json string.
        CommonOkHttpClient.getInstance().postJson(requestParams, new DisposeDataHandle(dataClass, new CommonResponseListener() {
            @Override
            public void onSuccess(Object responseObj, String json) {
                // An empty body reaches neither callback, so the caller is not told and the
                // loading dialog is not closed here.
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject jo = new JSONObject(json);
                        // optInt gives 0 when "code" is missing or not a number, so such a body
                        // goes to onFail with code 0.
                        int code = jo.optInt("code");
                        String msg = jo.optString("msg");
                        if (code == 200) {
                            if (dataClass == null) {
                                if (null != listener) {
                                    listener.onSuccess(null, json);
                                }
                            } else {
                                // optJSONObject is null when "data" is missing, null or not an
                                // object, e.g. {"code":200,"data":[1]}; the listener then gets
                                // null with the whole body.
                                JSONObject dataObj = jo.optJSONObject("data");
                                if (dataObj != null) {
                                    Gson gson = new Gson();
                                    Object obj = gson.fromJson(dataObj.toString(), dataClass);
                                    if (null != listener) {
                                        // The json argument here is only the text of the "data"
                                        // object, not the whole body.
                                        listener.onSuccess(obj, dataObj.toString());
                                    }
                                } else {
                                    if (null != listener) {
                                        listener.onSuccess(null, json);
                                    }
                                }
                            }
                        } else {
                            if (null != listener) {
                                LoadingUtil.dismiss();
                                listener.onFail(code, msg, json);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (null != listener) {
                            LoadingUtil.dismiss();
                            // -1 marks a local failure, either unparsable JSON or the transport
                            // error below, as opposed to a code sent by the server.
                            listener.onFail(-1, "数据解析失败", json);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                if (null != listener) {
                    LoadingUtil.dismiss();
                    // The text of reasonObj takes the place of the json argument of onFail.
                    listener.onFail(-1, "系统繁忙,请稍后再试~", reasonObj.toString());
                }
            }
        }));
    }

    /**
     * @param url           请求地址
     * @param requestParams 请求参数
     * @param listener      请求回调
     */
    public static void getRequest(String url, RequestParams requestParams, HttpResponse listener) {
        getRequest(url, requestParams, null, listener);
    }

    /**
     * @param url           请求地址
     * @param requestParams 请求参数
     * @param dataClass     json解析类
     * @param listener      请求回调
     */
    public static void getRequest(String url, RequestParams requestParams, final Class dataClass, final HttpResponse listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A null params object is replaced with an empty one, so a GET can carry just the url.
        if (requestParams == null) {
            requestParams = commonParams();
        }
        requestParams.setUrl(url);
        // This callback body repeats the one in postRequest, so any change to response handling
        // has to be made in both.
        CommonOkHttpClient.getInstance().get(requestParams, new DisposeDataHandle(dataClass, new CommonResponseListener() {
            @Override
            public void onSuccess(Object responseObj, String json) {
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject jo = new JSONObject(json);
                        int code = jo.optInt("code");
                        String msg = jo.optString("msg");
                        if (code == 200) {
                            if (dataClass == null) {
                                if (null != listener) {
                                    listener.onSuccess(null, json);
                                }
                            } else {
                                JSONObject dataObj = jo.optJSONObject("data");
                                if (dataObj != null) {
                                    Gson gson = new Gson();
                                    Object obj = gson.fromJson(dataObj.toString(), dataClass);
                                    if (null != listener) {
                                        listener.onSuccess(obj, dataObj.toString());
                                    }
                                } else {
                                    if (null != listener) {
                                        listener.onSuccess(null, json);
                                    }
                                }
                            }
                        } else {
                            if (null != listener) {
                                LoadingUtil.dismiss();
                                listener.onFail(code, msg, json);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (null != listener) {
                            LoadingUtil.dismiss();
                            listener.onFail(-1, "数据解析失败", json);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                if (null != listener) {
                    LoadingUtil.dismiss();
                    listener.onFail(-1, "系统繁忙,请稍后再试~", reasonObj.toString());
                }
            }
        }));
    }

    /**
     * onSuccess gets either a Gson-built object with the "data" text, or null with the full body;
     * onFail gets the server code with its "msg", or -1 with a fixed message.
     */
    public interface HttpResponse {
        void onSuccess(Object responseObj, String json);

        void onFail(int code, String msg, String json);
    }

    /**
     * 获取channel
     */
    public interface GetChannelListener {
        void getChannel(String channel);
    }

    private static void callBackResult(Map<Integer, String> resStr, NetRequest... netRequests) {
        // Results are delivered only when the map holds exactly as many entries as there are
        // requests; otherwise no listener is called.
        if (resStr.size() != netRequests.length) {
            return;
        }
        NetRequest netRequest;
        for (int i = 0; i < netRequests.length; i++) {
            netRequest = netRequests[i];
            if (null != netRequest) {
                HttpResultListener netListener = netRequest.getResultListener();
                if (null != netListener) {
                    // Each request's result is looked up by its getHasCode key, and the same
                    // string is passed as both arguments; a request with no entry gets "" and "{}"
                    // instead.
                    if (resStr.containsKey(netRequest.getHasCode())) {
                        String temp = resStr.get(netRequest.getHasCode());
                        netListener.onSuccess(temp, temp);
                    } else {
                        netListener.onSuccess("", "{}");
                    }
                }
            }

        }
    }

}
