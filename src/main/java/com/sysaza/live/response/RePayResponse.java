/*
 * Payment reply carrying a link, a message about the pay method and a browser type number, mapped
 * from JSON by Gson.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class RePayResponse implements Serializable {
    @SerializedName("payLink")
    private String payLink;

    @SerializedName("payMethodMsg")
    private String payMethodMsg;

    /**
     * Raw int from the server with no values defined here; toString does not print it.
     */
    @SerializedName("browserType")
    private int browserType;

    public int getBrowserType() {
        return browserType;
    }

    public String getPayLink() {
        return payLink;
    }

    public String getPayMethodMsg() {
        return payMethodMsg;
    }

    @Override
    public String toString() {
        return "RePayResponse{" +
                "payLink='" + payLink + '\'' +
                ", payMethodMsg='" + payMethodMsg + '\'' +
                '}';
    }
}
