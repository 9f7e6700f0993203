/*
 * Copies uid, timestamp and nonce from one shared RequestHeader onto each request, reading its
 * fields at the moment each request passes through. It also adds the stored session token when one
 * is set. header replaces any header of the same name already on the request, so these values win
 * over any set earlier.
 */
package com.sysaza.live.network.interception;

import android.text.TextUtils;

import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.request.RequestHeader;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the request header's uid, timestamp and nonce, and the session token, to each request of
 * the upload client.
 */
public class HeaderInterceptor implements Interceptor {

    private final RequestHeader requestHeader;

    public HeaderInterceptor(RequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header("uid", String.valueOf(requestHeader.uid))
                .header("timestamp", requestHeader.timestamp)
                .header("nonce", requestHeader.nonce);
        String token = AppSettings.getInstance().getToken();
        // A null or empty token means no token header is sent at all.
        if (!TextUtils.isEmpty(token)) {
            builder.header("token", token);
        }
        return chain.proceed(builder.build());
    }
}
