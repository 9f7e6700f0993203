package com.cloud.im.http.interceptor;

import com.cloud.im.util.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each file request and its answer (status, length, time); with logHeaders the request's
 * headers too. File bodies themselves are never logged.
 */
public class LoggingInterceptor4File implements Interceptor {

    private final boolean logHeaders;

    public LoggingInterceptor4File(boolean logHeaders) {
        this.logHeaders = logHeaders;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        Logger.d("file http", "--> " + request.method() + " " + request.url()
                + (logHeaders ? "\n" + request.headers() : ""));
        Response response = chain.proceed(request);
        Logger.d("file http", "<-- " + response.code() + " " + request.url() + " ("
                + (System.currentTimeMillis() - start) + "ms, " + (response.body() != null ? response.body().contentLength() : 0) + " bytes)");
        return response;
    }
}
