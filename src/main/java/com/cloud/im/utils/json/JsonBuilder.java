/*
 * Collects typed values into one JSONObject through chained put calls, each of which goes through
 * set, and serializes that object in toString; finish returns the same builder unchanged.
 */
package com.cloud.im.utils.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Writes a message's extension JSON: put the fields, finish, then toString.
 * A null value leaves its key out.
 */
public class JsonBuilder {

    private final JSONObject json = new JSONObject();

    public JsonBuilder put(String key, String value) {
        return set(key, value);
    }

    public JsonBuilder putInt(String key, int value) {
        return set(key, value);
    }

    public JsonBuilder putLong(String key, long value) {
        return set(key, value);
    }

    public JsonBuilder putDouble(String key, double value) {
        return set(key, value);
    }

    public JsonBuilder putBoolean(String key, boolean value) {
        return set(key, value);
    }

    public JsonBuilder putList(String key, List<String> values) {
        // A null list stays null so putOpt drops the key instead of writing an empty array.
        return set(key, values == null ? null : new JSONArray(values));
    }

    public JsonBuilder finish() {
        return this;
    }

    private JsonBuilder set(String key, Object value) {
        try {
            // putOpt skips the key when the key or value is null; a NaN or infinite double throws
            // JSONException, which is printed, and the key is left out.
            json.putOpt(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
