/*
 * Carries what a room needs before it opens: its id and type, a topic list and a game list read by
 * Gson.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PrepareRoomResponse implements Serializable {

    /**
     * Element type is Object, so Gson fills it with generic maps and values; nothing here reads it
     * beyond toString.
     */
    @SerializedName("gameList")
    private ArrayList<Object> gameList;
    @SerializedName("roomId")
    private long roomId;
    @SerializedName("roomType")
    private int roomType;
    @SerializedName("topicList")
    private ArrayList<RoomTopicResponse> topicList;

    public long getRoomId() {
        return roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public ArrayList<RoomTopicResponse> getTopicList() {
        return topicList;
    }

    /**
     * Same list as getTopicList.
     */
    public ArrayList<RoomTopicResponse> getTopics() {
        return topicList;
    }

    @Override
    public String toString() {
        return "PrepareRoomResponse{" +
                "gameList=" + gameList +
                ", roomId=" + roomId +
                ", topicList=" + topicList +
                '}';
    }
}
