/*
 * Wraps an OkHttp request body so that, while it is written, each chunk passed to the sink updates
 * a ProgressObserver with running and total byte counts. Type and length come from the wrapped
 * body, and writeTo layers a counting sink under a buffer.
 */
package com.sysaza.live.ui.register.presenter;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 进度RequestBody 包装类
 */
public final class ProgressRequestBody<T> extends RequestBody {
    // 实际的待包装请求体
    private RequestBody body;
    // 进度会写的包装对象
    private ProgressObserver<T> observer;
    // 包装完成的BufferedSink
    private BufferedSink bufferedSink;

    /**
     * 构造函数，赋值
     */
    public ProgressRequestBody(RequestBody body, ProgressObserver<T> observer) {

        this.body = body;
        this.observer = observer;
    }


    /**
     * 重写调用实际的响应体的contentType
     */
    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    /**
     * 重写调用实际的响应体的contentLength
     */
    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    /**
     * 重写进行写入
     */
    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {
        // 包装完成的BufferedSink
        bufferedSink = Okio.buffer(wrapSink(sink));
        // 写入
        body.writeTo(bufferedSink);
        // The buffer holds bytes until flushed; without this the tail may never reach the counting
        // sink or the real one.
        bufferedSink.flush();
    }


    /**
     * 写入，回调进度接口
     */
    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            // 当前写入字节数
            long bytesWritten = 0L;
            // 总字节长度，避免多次调用contentLength()方法
            long contentLength = 0L;

            @Override
            public void write(@NonNull Buffer source, long byteCount) throws IOException {
                // Bytes are forwarded before counting, so progress reflects data already passed
                // on.
                super.write(source, byteCount);

                // The length is fetched on the first write and cached; a length of -1 is kept as
                // is, and ProgressObserver then reports 0 percent.
                if (contentLength == 0) {
                    //获得contentLength的值，后续不再调用
                    contentLength = contentLength();
                }
                //增加当前写入的字节数
                bytesWritten += byteCount;
                //回调
                observer.updateProgress(contentLength,bytesWritten);

            }
        };
    }
}
