/*
 * Streams a URL's body into dir/fileName with OkHttp, reporting the bytes written after each
 * chunk, then returns the saved file's absolute path in an IMFileBean. Failures go through
 * IMHttpHelper.handleResponseFailed, so onFailed runs on the main thread. onSuccess and onProgress
 * are called directly on OkHttp's callback thread.
 */
package com.cloud.im.http;

import com.cloud.im.http.model.IMFileBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file (a voice message's audio) into dir/fileName, telling the progress; the result's
 * path is the saved file.
 */
public class IMHttpFile {

    /**
     * One shared client with OkHttp's default timeouts, unlike IMHttpHelper's client, which uses
     * the configured request timeout.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void download(String url, String dir, String fileName, final IMHttpCallback<IMFileBean> callback,
                                final IMProgressCallback progressCallback) {
        final File target = new File(dir, fileName);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                IMHttpHelper.handleResponseFailed(callback, -1, e.getMessage(), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // An HTTP error or a missing body fails with the HTTP code and reason; the body is
                // closed first so the connection is released.
                if (!response.isSuccessful() || response.body() == null) {
                    if (response.body() != null) {
                        response.body().close();
                    }
                    IMHttpHelper.handleResponseFailed(callback, response.code(), response.message(), null);
                    return;
                }
                // OkHttp gives -1 when the length is unknown, so the total passed to onProgress
                // may be -1.
                long total = response.body().contentLength();
                // Creates any missing parent folders; an existing file at target is overwritten.
                target.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        if (progressCallback != null) {
                            progressCallback.onProgress(done, total);
                        }
                    }
                } catch (IOException e) {
                    // A read or write error fails with code -1, the same code a network failure
                    // gets.
                    IMHttpHelper.handleResponseFailed(callback, -1, e.getMessage(), null);
                    return;
                }
                IMFileBean bean = new IMFileBean();
                bean.setPath(target.getAbsolutePath());
                IMHttpEntity<IMFileBean> entity = new IMHttpEntity<>();
                entity.bean = bean;
                if (callback != null) {
                    callback.onSuccess(entity);
                }
            }
        });
    }
}
