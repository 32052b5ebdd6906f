/*
 * Writes the body of an OkHttp response to the handle's file path and reports to a
 * DownloadFileListener. OkHttp calls onFailure or onResponse on its own thread. onResponse streams
 * the body to disk and posts progress messages to a handler bound to the main looper, and every
 * listener call also goes through that handler, so listeners run on the main thread. totalLength
 * is set by handlerResponse before reading starts and read by the handler. curProgress holds the
 * last percent reported. An error status, an empty path or any exception while writing ends in
 * onFailure; otherwise onSuccess receives the written file.
 */
package com.obbelix.chengzi.base.net.responses;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.obbelix.chengzi.base.net.configs.NetWorkConstants;
import com.obbelix.chengzi.base.net.exceptions.NetWorkException;
import com.obbelix.chengzi.base.net.listeners.DownloadFileListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

public class DownloadFileCallback implements okhttp3.Callback {

    private static final int PROGRESS_MESSAGE = 1;
    private String mFilePath;
    private DownloadFileListener mDownloadFileListener;
    private long totalLength;
    private int curProgress = 0;
    private final Handler mHandler;

    public DownloadFileCallback(final DisposeDataHandle handle) {
        // The handle's listener must be a DownloadFileListener, or this cast throws.
        mDownloadFileListener = (DownloadFileListener) handle.mCommonResponseListener;
        mFilePath = handle.filePath;
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case PROGRESS_MESSAGE:
                        long curLength = (long) msg.obj;
                        //由于使用了double运算也要取整
                        int progress = (int) (curLength*1.0/totalLength * 100);
                        // Only a change of percent is reported, so onSizeProgress fires at most
                        // about once per percent, not once per chunk.
                        if (curProgress != progress) {
                            curProgress = progress;
                            if (mDownloadFileListener != null) {
                                mDownloadFileListener.onProgress(progress);
                                mDownloadFileListener.onSizeProgress(curLength,totalLength);
                            }
                        }
                        break;

                    default:
                        break;
                }
            }
        };
    }
    @Override
    public void onFailure( Call call,  IOException e) {
        mHandler.post(() ->{
            if (mDownloadFileListener != null) {
                mDownloadFileListener.onFailure(new NetWorkException(NetWorkConstants.NetWorkErrorCode.NET_WORK_ERROR, e));
            }
        });

    }

    @Override
    public void onResponse( Call call,  Response response) throws IOException {
        // An error status such as 404 is a failure, and its body is not written to the file.
        if (!response.isSuccessful()) {
            response.close();
            mHandler.post(() ->{
                if (mDownloadFileListener != null) {
                    // response.code() is still readable after close, since the status line is not
                    // part of the body.
                    mDownloadFileListener.onFailure(new NetWorkException(NetWorkConstants.NetWorkErrorCode.NET_WORK_ERROR, "下载失败了，响应码" + response.code()));
                }
            });
            return;
        }
        // Runs on the OkHttp thread and blocks it until the whole file is written; null means any
        // exception occurred.
        final File file = handlerResponse(response);
        mHandler.post(() ->{
            if (file == null) {
                if (mDownloadFileListener != null) {
                    mDownloadFileListener.onFailure(new NetWorkException(NetWorkConstants.NetWorkErrorCode.IO_ERROR, NetWorkConstants.NetWorkErrorMsg.IO_ERROR_MSG));
                }
                return;
            }
            if (mDownloadFileListener != null) {
                mDownloadFileListener.onSuccess(file,"");
            }
        });

    }

    private File handlerResponse(Response response) {
        byte[] buf = new byte[2048];
        int len;
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            // An empty path throws here. handlerResponse catches it and returns null, which
            // becomes an IO_ERROR failure.
            checkLocalFilePath(mFilePath);
            File file = new File(mFilePath);
            fos = new FileOutputStream(file);

            is = response.body().byteStream();
            // OkHttp returns -1 when the length is unknown.
            totalLength = response.body().contentLength();
            long curLength = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                curLength += len;
                // One message is sent per chunk of up to 2048 bytes, and the handler ignores those
                // that don't change the percent. An unknown length (-1) gives no progress.
                if (totalLength > 0) {
                    mHandler.obtainMessage(PROGRESS_MESSAGE,curLength).sendToTarget();
                }

            }
            fos.flush();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fos != null) fos.close();
                if (is != null) is.close();
                // Also closes the body when the file could not be opened before it was taken.
                response.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void checkLocalFilePath(String localFilePath) throws Exception {
        if (TextUtils.isEmpty(localFilePath)) {
            throw new Exception("文件路径不能传递空的老哥");
        }
        // Keeps everything up to and including the last "/", so "/sdcard/app/a.apk" gives the
        // directory "/sdcard/app/".
        File dirFile = new File(localFilePath.substring(0, localFilePath.lastIndexOf("/")+1));
        File file = new File(localFilePath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();

        }
        if (!file.exists()) {
            try {
                // A failure here is only printed. Opening the FileOutputStream in handlerResponse
                // then fails, and that surfaces as the IO_ERROR failure.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }
}
