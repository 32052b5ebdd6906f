/*
 * Sends asynchronous HTTP requests through one OkHttpClient that a static block builds once, with
 * 15-second write, read and connect timeouts. Each public method asks the CommonRequest singleton
 * to turn a RequestParams into an okhttp3 Request, wraps it in a Call and enqueues it, so results
 * arrive later through a callback object that is given the DisposeDataHandle. If building the
 * request or the call throws, the exception is only printed and no request is sent; instead the
 * handle's listener gets onFailure with one fixed message.
 */
package com.obbelix.chengzi.base.net.clients;

import com.obbelix.chengzi.base.net.configs.NetWorkConstants;
import com.obbelix.chengzi.base.net.requests.CommonRequest;
import com.obbelix.chengzi.base.net.requests.RequestParams;
import com.obbelix.chengzi.base.net.responses.DisposeDataHandle;
import com.obbelix.chengzi.base.net.responses.DownloadFileCallback;
import com.obbelix.chengzi.base.net.responses.Response2JsonCallback;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class CommonOkHttpClient {

    /**
     * Singleton instance, created lazily by getInstance on its first call.
     */
    private static CommonOkHttpClient mCommonOkHttpClient = null;
    /**
     * One client is shared by every call, so all requests reuse the same OkHttp connection pool
     * and dispatcher.
     */
    private static OkHttpClient mOkHttpClient = null;

    static {
        // Runs once when the class loads, so these timeouts apply to every request; the constants
        // are in seconds, matching TimeUnit.SECONDS.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //超时机制
        builder.writeTimeout(NetWorkConstants.NetWorkConfig.WRITE_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(NetWorkConstants.NetWorkConfig.READ_TIME_OUT , TimeUnit.SECONDS);
        builder.connectTimeout(NetWorkConstants.NetWorkConfig.CONNECT_TIME_OUT,TimeUnit.SECONDS);
        mOkHttpClient=builder.build();
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private CommonOkHttpClient(){

    }

    public static CommonOkHttpClient getInstance(){
        // Locks on the class for every call, so two threads racing on first use still get the same
        // instance.
        synchronized (CommonOkHttpClient.class){
            if (mCommonOkHttpClient==null){
                mCommonOkHttpClient=new CommonOkHttpClient();
            }
        }
        return mCommonOkHttpClient;
    }

    /**
     * 请求GET
     * @param params
     * @param handle
     */
    public void get(RequestParams params , DisposeDataHandle handle){
        // Both stay null if CommonRequest throws, for example for null params, an empty url or a
        // url OkHttp cannot parse; a null Call then selects the failure branch below.
        Call get_call=null;
        Request request=null;
        try{
            request= CommonRequest.getInstance().createGetRequest(params);
            get_call=mOkHttpClient.newCall(request);
        }catch (Exception e){
            e.printStackTrace();
        }

        if (get_call!=null){
            get_call.enqueue(new Response2JsonCallback(handle,request));
        }else{
            if (handle!=null){
                // Every build error, whatever its code, ends here with the same text, because the
                // NetWorkException's code and message are not passed on; with a null handle the
                // failure is silent.
                handle.mCommonResponseListener.onFailure("请求失败了，检查一下RequestParams 是否为空 或者 RequestParams中的请求地址是否为空");
            }
        }
    }

    /**
     *
     * Post请求提交表单的形式
     * @param params
     * @param handle
     */
    public void postForm(RequestParams params,DisposeDataHandle handle){
        Call post_call=null;
        Request request=null;
        try{
            // A param value that is not a String throws ClassCastException inside the builder; the
            // catch below turns that into the same onFailure call.
            request=CommonRequest.getInstance().createPostFormRequest(params);
            post_call=mOkHttpClient.newCall(request);
        }catch (Exception e){
            e.printStackTrace();
        }

        if (post_call!=null){
            post_call.enqueue(new Response2JsonCallback(handle,request));
        }else{
            if (handle!=null){
                handle.mCommonResponseListener.onFailure("请求失败了，检查一下RequestParams 是否为空 或者 RequestParams中的请求地址是否为空");
            }
        }
    }

    /**
     * 提交json方式
     * @param params
     * @param handle
     */
    public void postJson(RequestParams params,DisposeDataHandle handle){
        Call post_call=null;
        Request request=null;
        try{
            // All params go out together as one JSON object in the body.
            request=CommonRequest.getInstance().createPostJsonRequest(params);
            post_call=mOkHttpClient.newCall(request);
        }catch (Exception e){
            e.printStackTrace();
        }

        if (post_call!=null){
            post_call.enqueue(new Response2JsonCallback(handle,request));
        }else{
            if (handle!=null){
                handle.mCommonResponseListener.onFailure("请求失败了，检查一下RequestParams 是否为空 或者 RequestParams中的请求地址是否为空");
            }
        }
    }

    /**
     * 下载文件
     * @param params
     * @param handle
     */
    public void downloadFile(RequestParams params,DisposeDataHandle handle){
        Call get_call=null;
        try {
            // Downloads reuse the GET builder, so params become query parameters; unlike the other
            // methods, the request is not handed to the callback.
            Request request=CommonRequest.getInstance().createGetRequest(params);
            get_call=mOkHttpClient.newCall(request);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (get_call!=null){
            get_call.enqueue(new DownloadFileCallback(handle));
        }else{
            if (handle!=null){
                handle.mCommonResponseListener.onFailure("请求失败了，检查一下RequestParams 是否为空 或者 RequestParams中的请求地址是否为空");
            }
        }
    }

    /**
     * Multipart upload: the handle also goes to the request builder, which wraps the body for
     * progress only when its listener is an UploadFileListener. Params with no usable file or
     * String part make the multipart build throw, which lands in the failure branch.
     */
    public void uploadFileProgress(RequestParams params,DisposeDataHandle handle){
        Call post_call=null;
        Request request=null;
        try{
            request=CommonRequest.getInstance().createMultipartRequest(params,handle);
            post_call=mOkHttpClient.newCall(request);
        }catch (Exception e){
            e.printStackTrace();
        }

        if (post_call!=null){
            post_call.enqueue(new Response2JsonCallback(handle,request));
        }else{
            if (handle!=null){
                handle.mCommonResponseListener.onFailure("请求失败了，检查一下RequestParams 是否为空 或者 RequestParams中的请求地址是否为空");
            }
        }
    }
}
