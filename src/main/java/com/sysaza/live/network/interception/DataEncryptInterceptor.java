package com.sysaza.live.network.interception;

import android.text.TextUtils;

import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.crypto.AesUtil;
import com.sysaza.live.request.RequestSign;
import com.sysaza.live.request.SignUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Encrypts and signs each request of the main client. The form fields (or the query of a GET) are
 * sent as one field "data", AES-encrypted under the sign's value; the header "signature" carries
 * SignUtil's signature of the method and the plain fields, "sign" the sign itself and "token" the
 * session. Other bodies (multipart) go as they are, signed over no fields.
 */
public class DataEncryptInterceptor implements Interceptor {

    private final RequestSign sign;

    public DataEncryptInterceptor(RequestSign sign) {
        this.sign = sign;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String key = sign.getValue();
        Map<String, String> params = new HashMap<>();
        StringBuilder plain = new StringBuilder();
        Request.Builder builder = request.newBuilder();

        if (request.body() instanceof FormBody) {
            FormBody form = (FormBody) request.body();
            for (int i = 0; i < form.size(); i++) {
                params.put(form.name(i), form.value(i));
                append(plain, form.encodedName(i), form.encodedValue(i));
            }
            builder.method(request.method(), new FormBody.Builder()
                    .add("data", AesUtil.encryptSafely(plain.toString(), key))
                    .build());
        } else if (request.body() == null && request.url().querySize() > 0) {
            HttpUrl url = request.url();
            for (int i = 0; i < url.querySize(); i++) {
                String value = url.queryParameterValue(i);
                params.put(url.queryParameterName(i), value == null ? "" : value);
            }
            plain.append(url.encodedQuery());
            builder.url(url.newBuilder()
                    .query(null)
                    .addQueryParameter("data", AesUtil.encryptSafely(plain.toString(), key))
                    .build());
        }

        try {
            builder.header("signature", SignUtil.sign(request.method(), params, key));
        } catch (Exception e) {
            throw new IOException(e);
        }
        builder.header("sign", key);
        String token = AppSettings.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            builder.header("token", token);
        }
        return chain.proceed(builder.build());
    }

    private static void append(StringBuilder plain, String name, String value) {
        if (plain.length() > 0) {
            plain.append('&');
        }
        plain.append(name).append('=').append(value);
    }
}
