/*
 * Wraps a ResponseBody so that each read through its source adds the bytes to a running count and
 * reports that count with the wrapped body's length. Content type and length are passed through
 * from the wrapped body.
 */
package com.cloud.im.http.file.progress;

import com.cloud.im.http.IMProgressCallback;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * A download's body that tells the bytes read so far (when a progress callback is given).
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody body;
    private final IMProgressCallback callback;
    private BufferedSource source;

    public ProgressResponseBody(ResponseBody body, IMProgressCallback callback) {
        this.body = body;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and reused, so the count survives repeated source() calls.
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                private long read;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    if (n > 0) {
                        read += n;
                    }
                    // Reports on every read, including the final -1 one; e.g. reads of 8192 bytes,
                    // then 1000, then end of stream report 8192, 9192, 9192.
                    if (callback != null) {
                        callback.onProgress(read, contentLength());
                    }
                    return n;
                }
            });
        }
        return source;
    }
}
