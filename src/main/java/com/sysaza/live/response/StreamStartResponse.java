/*
 * Carries a single stream id, a long read from the JSON key streamId; an absent key reads 0.
 * AccountResponse maps the same key to a String.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StreamStartResponse implements Serializable {

    @SerializedName(value =  "streamId")
    private long streamId;

    public long getStreamId() {
        return streamId;
    }

    @Override
    public String toString() {
        return "StreamStartResponse{" +
                "streamId=" + streamId +
                '}';
    }
}
