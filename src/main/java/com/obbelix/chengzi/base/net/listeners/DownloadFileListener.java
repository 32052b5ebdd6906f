/*
 * Extends the result callbacks with download progress, given both as an int and as a current and
 * total size pair.
 */
package com.obbelix.chengzi.base.net.listeners;

/**
 * @Description 下载文件的回调接口
 * 额外加入了进度回调的相关方法
 */

public interface DownloadFileListener extends CommonResponseListener {

    void onProgress(int progress);

    void onSizeProgress(long currentSize,long responseSize);
}
