/*
 * Builds a form POST from the non-null params, sends it on a shared OkHttp client and reads the
 * reply as JSON. Only an HTTP success whose status is 200 reaches onSuccess, with result converted
 * to clazz. Every other outcome ends in handleResponseFailed, which IMHttpFile also uses. Both
 * outcomes are posted to the main looper, so callbacks may touch views.
 */
package com.cloud.im.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cloud.im.ImConfig;
import com.cloud.im.util.Logger;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The IM SDK's HTTP calls: a form POST to ImConfig.apiBaseUrl + path. The server answers
 * {"status": 200, "message": ..., "result": ...} (the app's BaseResponse); result is read as the requested class and handed to
 * the callback on the main thread. Any other status, an HTTP error or an unreadable body goes to
 * onFailed.
 */
public class IMHttpHelper {

    /**
     * The timeouts are read from ImConfig once, when this class is first loaded; later changes to
     * requestTimeoutMs do not reach this client.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(ImConfig.requestTimeoutMs, TimeUnit.MILLISECONDS)
            .readTimeout(ImConfig.requestTimeoutMs, TimeUnit.MILLISECONDS)
            .build();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static <T> void postAsync(String path, Map<String, String> params, final IMHttpCallback<T> callback, final Class<T> clazz) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with a null value are left out of the form rather than sent empty.
            if (entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(ImConfig.apiBaseUrl + path).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.error("im http", path + " failed: " + e.getMessage());
                handleResponseFailed(callback, -1, e.getMessage(), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    // string() reads the whole body and closes it; a read failure is reported like
                    // a network failure, with code -1.
                    body = response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    Logger.error("im http", path + " failed: " + e.getMessage());
                    handleResponseFailed(callback, -1, e.getMessage(), null);
                    return;
                }
                if (!response.isSuccessful() || body == null) {
                    // This failure carries the HTTP code and reason, plus the raw body as result
                    // when there is one.
                    handleResponseFailed(callback, response.code(), response.message(), body);
                    return;
                }
                try {
                    JSONObject json = JSON.parseObject(body);
                    // A missing status reads as 0 and so fails, with code 0.
                    int status = json.getIntValue("status");
                    if (status != 200) {
                        handleResponseFailed(callback, status, json.getString("message"), body);
                        return;
                    }
                    final IMHttpEntity<T> entity = new IMHttpEntity<>();
                    // With no result the call still succeeds, with bean left null.
                    Object data = json.get("result");
                    if (data != null) {
                        // For String the result is passed as its text, so a JSON object becomes
                        // its JSON string. Any other class is rebuilt by serialising result and
                        // parsing it as clazz, e.g. {"server":["h:1"]} into IMServerList.
                        entity.bean = clazz == String.class ? clazz.cast(data.toString())
                                : JSON.parseObject(JSON.toJSONString(data), clazz);
                    }
                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(entity);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Unparsable JSON or a failed conversion fails with code -2 and the raw body.
                    handleResponseFailed(callback, -2, e.getMessage(), body);
                }
            }
        });
    }

    /**
     * Does nothing when callback is null; otherwise onFailed runs later on the main thread, never
     * inline.
     */
    public static <T> void handleResponseFailed(final IMHttpCallback<T> callback, final int code, final String message, final String result) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(code, message, result);
                }
            });
        }
    }
}
