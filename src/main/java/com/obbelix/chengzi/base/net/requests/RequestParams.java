/*
 * Mutable holder for one request's url, params, file parts and headers, which CommonRequest reads
 * to build the request.
 */
package com.obbelix.chengzi.base.net.requests;

import java.util.HashMap;

/**
 * @Description  请求参数的实体类
 * 必须有 请求url
 * 请求参数 params
 * 请求头 headers
 * 请求上传的文件参数  fileParams
 */

public final class RequestParams {

    private String url;
    private HashMap<String,Object> params;
    private HashMap<String,Object> fileParams;
    private HashMap<String,String> headers;

    /**
     * All three maps start empty, never null, so CommonRequest can call isEmpty on them directly;
     * url stays null until it is set.
     */
    public RequestParams(){
        params = new HashMap<>();
        fileParams=new HashMap<>();
        headers = new HashMap<>();
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the live map, so a caller's changes to it show up in every later build.
     */
    public HashMap<String, Object> getParams() {
        return params;
    }

    /**
     * Putting a key that is already present replaces its value, so each key is sent once.
     */
    public void addParams(String key,Object value) {
        this.params.put(key,value);
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public void addHeaders(String key, String value) {
        this.headers.put(key,value);
    }

    public HashMap<String, Object> getFileParams() {
        return fileParams;
    }

    public void addFileParams(String key,Object value) {
        this.fileParams.put(key,value);
    }
}
