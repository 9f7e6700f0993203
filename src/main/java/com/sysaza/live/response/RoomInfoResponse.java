/*
 * Envelope holding one RoomInfo read from the roomInfo key; getRoomInfo returns null when that key
 * is absent.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class RoomInfoResponse implements Serializable {

    @SerializedName("roomInfo")
    private RoomInfo roomInfo;

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    @Override
    public String toString() {
        return "RoomInfoResponse{" +
                "roomInfo=" + roomInfo +
                '}';
    }
}
