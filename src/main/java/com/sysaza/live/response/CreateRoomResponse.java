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

    /**
     * The room type under the name the create screen passes on when it opens the room.
     */
    public int getRoomInfo() {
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
