/*
 * Holds a video's status and URL; ctime and userId are read by Gson but returned by no getter.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoStatusResponse implements Serializable {

    @SerializedName("ctime")
    private long ctime;
    @SerializedName("status")
    private int status;
    @SerializedName("userId")
    private long userId;
    @SerializedName("videoUrl")
    private String videoUrl;

    public int getStatus() {
        return status;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
