/*
 * Holds the state of the audio room the user is in, or has left into the floating window, as one
 * process-wide object. Other code writes the room id, type, owner, avatar, user ids and start time
 * through the setters and reads them back when showing the floating window, reopening the room or
 * leaving it. reset returns every field to its empty value when the room is over.
 */
package com.sysaza.live.ui.audio.floatview;

import com.sysaza.live.response.RoomInfo;

import java.util.ArrayList;

public class FloatRoomState {


    /**
     * Created lazily on the first getInstance call and then reused for the rest of the process.
     */
    private static FloatRoomState instance;
    private boolean inRoom = false;
    private long roomId;
    private long startTime;
    private int roomType;
    private RoomInfo master;
    /**
     * getUserIds hands out this list itself, so callers that change it change the shared state.
     */
    private ArrayList<String> userIds = new ArrayList<>();
    private String avatar;
    private long publishUserId;

    private  FloatRoomState(){

    }

    public static FloatRoomState getInstance(){
        if(instance==null){
            instance = new FloatRoomState();
        }
        return instance;
    }

    public String getAvatar() {
        return avatar;
    }

    public ArrayList<String> getUserIds() {
        return userIds;
    }

    public long getStartTime() {
        return startTime;
    }

    public RoomInfo getMaster() {
        return master;
    }

    public int getRoomType() {
        return roomType;
    }

    /** The user whose stream the room publishes: the owner, or the user who took a seat. */
    public long getPublishUserId() {
        return publishUserId;
    }

    public void setPublishUserId(long publishUserId) {
        this.publishUserId = publishUserId;
    }

    public long getRoomId() {
        return roomId;
    }

    public boolean isInRoom() {
        return inRoom;
    }

    /**
     * Clears the current list in place rather than replacing it, so a list passed in through
     * setUserIds is emptied as well. The avatar becomes an empty string, not null, while the owner
     * becomes null.
     */
    public void reset() {
        userIds.clear();
        this.startTime = 0;
        this.roomType = 0;
        this.inRoom = false;
        this.avatar = "";
        this.roomId = 0;
        this.master =null;
        this.publishUserId = 0;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Stores the caller's list by reference; later changes on either side are shared.
     */
    public void setUserIds(ArrayList<String> userIds) {
        this.userIds = userIds;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setMaster(RoomInfo master) {
        this.master = master;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setInRoom(boolean inRoom) {
        this.inRoom = inRoom;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
}
