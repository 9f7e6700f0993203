/*
 * Pairs a gem count with a text, both read by Gson from the gems and text keys.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GemsTextResponse implements Serializable {
    @SerializedName("gems")
    private int gems;
    @SerializedName("text")
    private String text;

    public int getGems() {
        return gems;
    }

    public String getText() {
        return text;
    }


}
