/*
 * Wraps another OkHttp request body and forwards its content type and length. It counts bytes as
 * they are written, so an UploadFileListener gets upload progress on the main thread. Writing goes
 * through a counting sink layered over the real one.
 */
package com.obbelix.chengzi.base.net.requests;

import android.os.Handler;
import android.os.Looper;

import com.obbelix.chengzi.base.net.listeners.CommonResponseListener;
import com.obbelix.chengzi.base.net.listeners.UploadFileListener;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 包装上传的请求体，写出时回调上传进度
 */
public class MultipartRequestBody extends RequestBody {

    private final RequestBody mRequestBody;
    private final CommonResponseListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public MultipartRequestBody(RequestBody requestBody, CommonResponseListener listener) {
        mRequestBody = requestBody;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The length is read once; an unknown length (-1) or zero skips progress reports.
        final long total = contentLength();
        BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
            long written = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // 进度为0..100，和其它回调一样交给主线程
                if (mListener instanceof UploadFileListener && total > 0) {
                    // Multiplying in long before dividing keeps precision and avoids overflow: 512
                    // of 2048 bytes gives 25.
                    int progress = (int) (written * 100 / total);
                    // Each write posts its own progress value, so several posts may queue before
                    // the main thread runs them.
                    mHandler.post(() -> ((UploadFileListener) mListener).onProgress(progress));
                }
            }
        });
        mRequestBody.writeTo(countingSink);
        // Okio.buffer holds bytes, and without the flush the tail would stay in the buffer and
        // never reach the real sink or the progress count.
        countingSink.flush();
    }
}
