/*
 * When a listener has this type, createMultipartRequest wraps the upload body so progress can be
 * reported.
 */
package com.obbelix.chengzi.base.net.listeners;

/**
 * @Description 文件上传监听，继承普通的接口，这里只加入了进度的回调方法
 */

public interface UploadFileListener extends CommonResponseListener {

    void onProgress(int progress);

}
