package com.obbelix.chengzi.base.net.requests;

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
        final long total = contentLength();
        BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
            long written = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // 在写出的线程上回调，进度为0..100
                if (mListener instanceof UploadFileListener && total > 0) {
                    ((UploadFileListener) mListener).onProgress((int) (written * 100 / total));
                }
            }
        });
        mRequestBody.writeTo(countingSink);
        countingSink.flush();
    }
}
