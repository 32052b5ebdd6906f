/*
 * Turns a RequestParams into an okhttp3 Request for four kinds of call: GET with query parameters,
 * a form POST, a JSON POST and a multipart upload. Every builder first checks that params is
 * non-null and its url non-empty, throwing NetWorkException with REQUEST_PARAMS_EMPTY or URL_EMPTY
 * otherwise. Each then copies the headers map onto the request. CommonOkHttpClient calls these
 * builders through the singleton and catches whatever they throw. The class keeps no per-request
 * state, so one shared instance can serve every caller.
 */
package com.obbelix.chengzi.base.net.requests;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obbelix.chengzi.base.net.configs.NetWorkConstants;
import com.obbelix.chengzi.base.net.exceptions.NetWorkException;
import com.obbelix.chengzi.base.net.listeners.UploadFileListener;
import com.obbelix.chengzi.base.net.responses.DisposeDataHandle;
import com.obbelix.chengzi.util.L;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * @Description 构建请求的类
 *
 * 将RequestParams等参数构建成一个okhttp3.Request
 * GET 请求
 * POST 请求 分为两种方式 form提交，json的提交方式
 * 文件上传
 */

public final class CommonRequest {

    /**
     * Content type used for every File part of an upload, whatever the file holds.
     */
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");
    /**
     * RequestBody.create encodes the JSON string with the charset named here, UTF-8.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");


    private static CommonRequest mCommonRequest = null;

    private CommonRequest(){

    }

    public static CommonRequest getInstance(){
        // The synchronized check lets concurrent first calls share one instance.
        synchronized (CommonRequest.class){
            if (mCommonRequest==null){
                mCommonRequest=new CommonRequest();
            }
        }
        return mCommonRequest;
    }

    //创建GET请求
    public Request createGetRequest(RequestParams params)throws NetWorkException{
        // This check runs before any getter, so the later calls on params cannot meet a null
        // reference.
        if (params==null){
            throw new NetWorkException(NetWorkConstants.NetWorkErrorCode.REQUEST_PARAMS_EMPTY, NetWorkConstants.NetWorkErrorMsg.REQUEST_PARAMS_EMPTY_MSG);
        }
        String url=params.getUrl();
        // TextUtils.isEmpty is true for both null and "", so a url that was never set fails here.
        if (TextUtils.isEmpty(url)){
            throw new NetWorkException(NetWorkConstants.NetWorkErrorCode.URL_EMPTY,NetWorkConstants.NetWorkErrorMsg.URL_EMPTY_MSG);
        }
        // Params are added, encoded, to the URL's query, after any query it already has. For
        // example, url "u" with {id=1} gives "u?id=1". HashMap order decides the order of the pairs.
        if (!params.getParams().isEmpty()){
            // HttpUrl.get throws IllegalArgumentException for a url it cannot parse, such as one
            // without http or https; this parse happens only when there are params.
            HttpUrl.Builder builder=HttpUrl.get(url).newBuilder();
            for (Map.Entry<String,Object> entry:params.getParams().entrySet()){
                // String.valueOf turns a null value into the text "null", so {id=null} is sent as
                // id=null.
                builder.addQueryParameter(entry.getKey(),String.valueOf(entry.getValue()));
            }
            url=builder.build().toString();
        }
        Headers.Builder headersBuilder=new Headers.Builder();
        if (!params.getHeaders().isEmpty()){
            for (Map.Entry<String,String> entry:params.getHeaders().entrySet()){
                headersBuilder.add(entry.getKey(),entry.getValue());
            }
            L.i("请求参数",url+"\n"+"请求头"+new Gson().toJson(params.getHeaders()));
        }else{
            L.i("请求参数",url);
        }
        // With no params the url is first parsed here, and Request.Builder.url throws
        // IllegalArgumentException if it is not a valid http or https url.
        return new Request.Builder()
                .url(url)
                .headers(headersBuilder.build())
                .get()
                .build();
    }

    /**
     * 创建Post请求
     * 參數使用表單的形式提交
     * @param params
     * @return
     * @throws NetWorkException
     */
    public Request createPostFormRequest(RequestParams params)throws NetWorkException{
        if (params==null){
            throw new NetWorkException(NetWorkConstants.NetWorkErrorCode.REQUEST_PARAMS_EMPTY, NetWorkConstants.NetWorkErrorMsg.REQUEST_PARAMS_EMPTY_MSG);
        }
        String url=params.getUrl();
        if (TextUtils.isEmpty(url)){
            throw new NetWorkException(NetWorkConstants.NetWorkErrorCode.URL_EMPTY,NetWorkConstants.NetWorkErrorMsg.URL_EMPTY_MSG);
        }
        // FormBody URL-encodes the pairs and sends them as application/x-www-form-urlencoded.
        FormBody.Builder formBuilder=new FormBody.Builder();
        if (!params.getParams().isEmpty()){
            for (Map.Entry<String,Object> entry:params.getParams().entrySet()){
                // Each value must really be a String; an Integer value, say, throws
                // ClassCastException here.
                formBuilder.add(entry.getKey(), (String) entry.getValue());
            }
        }

        Headers.Builder headersBuilder=new Headers.Builder();
        if (!params.getHeaders().isEmpty()){
            for (Map.Entry<String,String> entry:params.getHeaders().entrySet()){
                headersBuilder.add(entry.getKey(),entry.getValue());
            }
        }
        return new Request.Builder()
                .url(url)
                .headers(headersBuilder.build())
                .post(formBuilder.build())
                .build();
    }

    /**
     * 创建将参数以json字符串的形式提交
     * @param params
     * @return
     * @throws NetWorkException
     */
    public Request createPostJsonRequest(RequestParams params)throws NetWorkException{
        if (params==null){
            throw new NetWorkException(NetWorkConstants.NetWorkErrorCode.REQUEST_PARAMS_EMPTY, NetWorkConstants.NetWorkErrorMsg.REQUEST_PARAMS_EMPTY_MSG);
        }
        String url=params.getUrl();
        if (TextUtils.isEmpty(url)){
            throw new NetWorkException(NetWorkConstants.NetWorkErrorCode.URL_EMPTY,NetWorkConstants.NetWorkErrorMsg.URL_EMPTY_MSG);
        }

        RequestBody body;
        if (params.getParams()!=null){
            // Gson writes the map as one JSON object in HashMap order, e.g. {id=1, name=a} becomes
            // {"id":1,"name":"a"}, and an empty map becomes {}.
            String json_params=new Gson().toJson(params.getParams());
            body=RequestBody.create(JSON_TYPE,json_params);
        }else{
            body=RequestBody.create(JSON_TYPE,"");
        }

        Headers.Builder builder=new Headers.Builder();
        if (!params.getHeaders().isEmpty()){
            for (Map.Entry<String,String> entry:params.getHeaders().entrySet()){
                builder.add(entry.getKey(),entry.getValue());
            }
            L.i("请求路径"+params.getUrl(),"\n请求参数"+params.getParams()+"\n请求头"+new Gson().toJson(params.getHeaders()));
        }else{
            L.i("请求路径"+params.getUrl(),"\n请求参数"+params.getParams());
        }
        return new Request.Builder()
                .url(url)
                .headers(builder.build())
                .post(body)
                .build();
    }

    /**
     * 创建文件上传的请求
     * @param params
     * @param handle
     * @return
     * @throws NetWorkException
     */
    public Request createMultipartRequest(RequestParams params,DisposeDataHandle handle)throws NetWorkException{
        if (params==null){
            throw new NetWorkException(NetWorkConstants.NetWorkErrorCode.REQUEST_PARAMS_EMPTY,NetWorkConstants.NetWorkErrorMsg.REQUEST_PARAMS_EMPTY_MSG);
        }

        String url=params.getUrl();
        if (TextUtils.isEmpty(url)){
            throw new NetWorkException(NetWorkConstants.NetWorkErrorCode.URL_EMPTY,NetWorkConstants.NetWorkErrorMsg.URL_EMPTY_MSG);
        }

        // FORM makes the body multipart/form-data, the type used for file upload fields.
        MultipartBody.Builder multipartBuilder=new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        if (!params.getFileParams().isEmpty()){
            for (Map.Entry<String,Object> entry:params.getFileParams().entrySet()){
                // A File value becomes a file part named after the file, so key avatar with
                // /x/a.png sends filename a.png; the bytes are read from disk when the body is
                // written.
                if (entry.getValue() instanceof File){
                    File file_value=(File) entry.getValue();
                    RequestBody fileBody=RequestBody.create(FILE_TYPE,file_value);
                    multipartBuilder.addFormDataPart(entry.getKey(),file_value.getName(),fileBody);
                }else if (entry.getValue() instanceof  String){
                    multipartBuilder.addFormDataPart(entry.getKey(), (String) entry.getValue());
                }
            }
        }

        Headers.Builder headersBuilder=new Headers.Builder();
        if (!params.getHeaders().isEmpty()){
            for (Map.Entry<String,String> entry:params.getHeaders().entrySet()){
                headersBuilder.add(entry.getKey(),entry.getValue());
            }
        }
        // MultipartBody.Builder.build throws IllegalStateException when no part was added, e.g.
        // when fileParams is empty or holds no File or String.
        RequestBody requestBody=multipartBuilder.build();
        // Only an UploadFileListener gets a MultipartRequestBody wrapped around a body built again
        // from the same builder; any other listener, or a null handle, sends the plain body.
        if (handle!=null&&handle.mCommonResponseListener!=null){
            if (handle.mCommonResponseListener instanceof UploadFileListener){
                requestBody=new MultipartRequestBody(multipartBuilder.build(),handle.mCommonResponseListener);
            }
        }
        return new Request.Builder()
                .url(url)
                .headers(headersBuilder.build())
                .post(requestBody)
                .build();
    }
}
