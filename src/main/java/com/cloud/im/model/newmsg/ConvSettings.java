/*
 * Holds per-conversation settings, currently a single reminder flag that defaults to true, and
 * stores it as JSON under "isRemind": toString writes that JSON and parse reads it back.
 */
package com.cloud.im.model.newmsg;

import android.util.Log;

import com.cloud.im.utils.json.JsonBuilder;
import com.cloud.im.utils.json.JsonReader;

public class ConvSettings {

    private boolean remind = true;

    public ConvSettings() {
        remind = true;
    }

    public boolean parse(String json) {
        try {
            JsonReader reader = new JsonReader(json);
            remind = reader.getBoolean("isRemind");
            return true;
        } catch (Exception e) {
            Log.e("ConvSettings", "json error", e);
            return false;
        }
    }

    @Override
    public String toString() {
        JsonBuilder builder = new JsonBuilder();
        builder.putBoolean("isRemind", remind);
        builder.finish();
        return builder.toString();
    }
}
