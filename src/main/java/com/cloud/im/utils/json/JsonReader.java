package com.cloud.im.utils.json;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a message's extension JSON as written by {@link JsonBuilder}. Text that does not parse
 * reads as an empty object; a missing key gives 0, false, null (getString, getList) or ""
 * (getText).
 */
public class JsonReader {

    private JSONObject json;

    public JsonReader(String text) {
        try {
            json = new JSONObject(text);
        } catch (Exception e) {
            json = new JSONObject();
        }
    }

    public String getString(String key) {
        return json.has(key) && !json.isNull(key) ? json.optString(key) : null;
    }

    public String getText(String key) {
        return json.optString(key, "");
    }

    public int getInt(String key) {
        return json.optInt(key);
    }

    public long getLong(String key) {
        return json.optLong(key);
    }

    public double getDouble(String key) {
        return json.optDouble(key, 0d);
    }

    public boolean getBoolean(String key) {
        return json.optBoolean(key);
    }

    public List<String> getList(String key) {
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
