/*
 * Downloads a URL into a file on disk with OkHttp and reports the saved path to an IMHttpCallback.
 * download enqueues the request on a shared client, wraps the response body in a
 * ProgressResponseBody, streams it in 4 KB chunks into dir/fileName, and posts success to the main
 * thread with the path dir + fileName. Network errors, missing bodies, HTTP errors and write
 * errors all go through IMHttpHelper.handleResponseFailed, with codes -1000, -1001, the HTTP
 * status and -1004 respectively.
 */
package com.cloud.im.ui.download;

import android.os.Handler;
import android.os.Looper;

import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.IMHttpHelper;
import com.cloud.im.http.file.progress.ProgressResponseBody;
import com.cloud.im.http.interceptor.LoggingInterceptor4File;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {

    /**
     * A single client shared by every download, allowing 180 seconds each for connect, read and
     * write.
     */
    private static OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new LoggingInterceptor4File(false))
            .connectTimeout(180, TimeUnit.SECONDS)
            .readTimeout(180, TimeUnit.SECONDS)
            .writeTimeout(180, TimeUnit.SECONDS)
            .build();
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void download(String url, final String dir, final String fileName, final IMHttpCallback<String> callback) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Code -1000 marks a transport failure before any response arrived; the exception
                // message becomes the error text.
                IMHttpHelper.handleResponseFailed(callback, -1000, e.getMessage(), null);
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A null body yields -1001; an unsuccessful status passes on the server's code and
                // message and closes the body.
                if (response.body() == null || !response.isSuccessful()) {
                    if (response.body() == null) {
                        IMHttpHelper.handleResponseFailed(callback, -1001, "body is null", null);
                    } else {
                        IMHttpHelper.handleResponseFailed(callback, response.code(), response.message(), null);
                        response.body().close();
                    }
                    return;
                }

                response = response.newBuilder()
                        .body(new ProgressResponseBody(response.body(), null))
                        .build();

                // Creates the target directory tree when missing, so the FileOutputStream below
                // can open dir/fileName.
                File file = new File(dir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                InputStream is = response.body().byteStream();
                BufferedInputStream bis = new BufferedInputStream(is);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(new File(dir, fileName));
                    // Copies 4096 bytes at a time until read returns -1 at end of stream.
                    byte[] buffer = new byte[1024 * 4];
                    int count = 0;
                    while ((count = bis.read(buffer)) != -1) {
                        fos.write(buffer, 0, count);
                    }
                    fos.flush();
                    fos.close();
                    bis.close();
                } catch (Exception e) {
                    IMHttpHelper.handleResponseFailed(callback, -1004, e.getMessage(), null);
                    e.printStackTrace();
                    closeQuietly(fos);
                    closeQuietly(bis);
                    return;
                }
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            IMHttpEntity<String> entity = new IMHttpEntity<>();
                            // The path is built by plain concatenation, so dir must already end
                            // with a separator for it to point at the written file.
                            entity.bean = dir + fileName;
                            callback.onSuccess(entity);
                        }
                    });
                }
            }
        });
    }

    /**
     * Closes without throwing: a null argument is ignored and an IOException from close is
     * swallowed.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
