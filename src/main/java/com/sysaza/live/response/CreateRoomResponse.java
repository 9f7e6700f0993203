package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Result of creating a room. Both values come from JSON and are read-only.
 */
public class CreateRoomResponse implements Serializable {
    @SerializedName("roomId")
    private long roomId;
    @SerializedName("roomType")
    private int roomType;

    public long getRoomId() {
        return roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    @Override
    public String toString() {
        return "CreateRoomResponse{" +
                "roomId=" + roomId +
                ", roomType=" + roomType +
                '}';
    }
}
