/*
 * OkHttp request body that delegates its type, length and content to a wrapped body. It counts the
 * bytes as they are written and passes running totals to a ProgressObserver, which computes a
 * percentage.
 */
package com.sysaza.live.ui.feedback.impl;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public final class ProgressRequestBody<T> extends RequestBody {

    private RequestBody body;

    private ProgressObserver<T> listener;

    private BufferedSink sink;

    public ProgressRequestBody(RequestBody body, ProgressObserver<T> listener) {
        this.body = body;
        this.listener = listener;
    }

    /**
     * Wraps the sink so that every written chunk reports the upload progress to the listener.
     */
    private Sink wrapSink(Sink sink) {
        // The counters live in this sink, and writeTo builds a new one each time, so a body
        // written twice counts from zero again.
        return new ForwardingSink(sink) {
            long bytesWritten = 0L;
            long totalBytes = 0L;

            @Override
            public void write(@NonNull Buffer source, long byteCount) throws IOException {
                // Counting after the delegate write means progress reflects bytes already passed
                // on.
                super.write(source, byteCount);
                // The total is read lazily on the first write, and read again while it is still
                // zero.
                if (totalBytes == 0) {
                    totalBytes = contentLength();
                }
                bytesWritten += byteCount;
                listener.updateProgress(totalBytes, bytesWritten);
            }
        };
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {
        this.sink = Okio.buffer(wrapSink(sink));
        body.writeTo(this.sink);
        // Flushing pushes the last buffered bytes through the counting sink, so the final chunk is
        // counted before writeTo returns.
        this.sink.flush();
    }
}
