/*
 * Converts Retrofit response bodies with Gson after checking each body's status field, and posts
 * app-wide EventBus messages for two status codes. responseBodyConverter returns a converter for
 * every type it is asked for, so in any Retrofit that registers this factory, every response goes
 * through the status check before Gson decodes it.
 */
package com.sysaza.live.network;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.sysaza.live.utils.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    private StatusGsonConverterFactory(Gson gson) {
        // Fails fast on a null Gson, so the converters created later always have one.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    public static StatusGsonConverterFactory createDefault() {
        return createWithGson(new Gson());
    }


    public static StatusGsonConverterFactory createWithGson(Gson gson) {
        return new StatusGsonConverterFactory(gson);
    }

    @Override
    @Nullable
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new StatusResponseBodyConverter<>(gson, adapter);
    }

    public class StatusResponseBodyConverter<T> implements Converter<ResponseBody, T> {

        private final Gson gson;
        private final TypeAdapter<T> adapter;

        public StatusResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // Reads the whole body into memory once. The same string feeds both the status check
            // and Gson, because the body stream cannot be read twice.
            String response = value.string();

            LogUtils.info("原始字符串 convert:", response);
            // Status 10002 posts EVENT_SHOW_ONE_LINE_DIALOG and status 10007 posts
            // EVENT_SHOW_FORBIDDEN_DIALOG; other codes post nothing. A body that is not a JSON
            // object, or that has no status key, throws JSONException, which is printed and
            // ignored, so decoding still goes ahead.
            try {
                JSONObject jsonObject = new JSONObject(response);
                String code = jsonObject.getString("status");

                if (TextUtils.equals("10002", code)) {
                    EventBus.getDefault().post("EVENT_SHOW_ONE_LINE_DIALOG");
                } else if (TextUtils.equals("10007", code)) {
                    EventBus.getDefault().post("EVENT_SHOW_FORBIDDEN_DIALOG");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Reader reader = toReader(response);
            JsonReader jsonReader = gson.newJsonReader(reader);
            try {
                // Decoding errors from the adapter propagate to Retrofit, and both readers are
                // closed in the finally block either way.
                return adapter.read(jsonReader);
            } finally {
                reader.close();
                jsonReader.close();
            }
        }

        private Reader toReader(String value) {
            return new StringReader(value);
        }
    }
}
