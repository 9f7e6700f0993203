/*
 * Models one seat in a live room. Gson fills the seat fields and the nested UserInfo2 from JSON,
 * while svgUrl and isSoundMonitor hold client-side display state. reset clears the occupant but
 * keeps the seat's identity, and toLiveInfo copies the seat into the messaging library's
 * LiveSeatInfo. The alias methods at the end delegate to the main getters, setters and converter,
 * so both names act on the same fields.
 */
package com.sysaza.live.response;

import com.cloud.im.model.live.LiveSeatInfo;
import com.google.gson.annotations.SerializedName;
import com.sysaza.live.ui.message.MessageBeanConverter;

import java.io.Serializable;

public class SeatInfo implements Serializable {
    @SerializedName("roomId")
    private long roomId;
    @SerializedName("userId")
    private long userId;
    @SerializedName("status")
    private int status;
    @SerializedName("supportMic")
    private int supportMic;
    /**
     * hostId can be set and is copied by toLiveInfo, but this class has no getter for it.
     */
    @SerializedName("hostId")
    private long hostId;
    /**
     * Has no accessor and is not copied by toLiveInfo; the value only appears in toString output.
     */
    @SerializedName("originUserId")
    private long originUserId;
    @SerializedName("seatId")
    private int seatId;
    @SerializedName("startTime")
    private long startTime;
    @SerializedName("endTime")
    private long endTime;
    @SerializedName("leftTime")
    private long leftTime;
    @SerializedName("userInfo")
    private UserInfo2 userInfo;
    private String svgUrl;
    private boolean isSoundMonitor;

    public long getLeftTime() {
        return leftTime;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getSeatId() {
        return seatId;
    }

    public int getStatus() {
        return status;
    }

    public int getSupportMic() {
        return supportMic;
    }

    public String getSvgUrl() {
        return svgUrl;
    }

    public long getUserId() {
        return userId;
    }

    public UserInfo2 getUserInfo() {
        return userInfo;
    }

    public boolean isSoundMonitor() {
        return isSoundMonitor;
    }

    /**
     * Clears only the occupant: userInfo becomes null and userId and status become 0. roomId,
     * seatId, supportMic and the time fields stay, so the same object can be reused for the
     * now-empty seat. It returns this so a caller can chain the call, for example list.set(i,
     * seat.reset()).
     */
    public SeatInfo reset() {
        setUserInfo(null);
        setUserId(0);
        setStatus(0);
        return this;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHostId(long hostId) {
        this.hostId = hostId;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }

    public void setSoundMonitor(boolean soundMonitor) {
        isSoundMonitor = soundMonitor;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "SeatInfo{" +
                "roomId=" + roomId +
                ", userId=" + userId +
                ", status=" + status +
                ", supportMic=" + supportMic +
                ", hostId=" + hostId +
                ", originUserId=" + originUserId +
                ", seatId=" + seatId +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", leftTime=" + leftTime +
                ", userInfo=" + userInfo +
                ", svgUrl='" + svgUrl + '\'' +
                ", isSoundMonitor=" + isSoundMonitor +
                '}';
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSupportMic(int supportMic) {
        this.supportMic = supportMic;
    }

    public void setSvgUrl(String svgUrl) {
        this.svgUrl = svgUrl;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserInfo(UserInfo2 userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Copies roomId, status, supportMic, hostId, seatId and the three time fields. userId,
     * originUserId, svgUrl and isSoundMonitor are not carried over.
     */
    public LiveSeatInfo toLiveInfo() {
        LiveSeatInfo liveSeatInfo = new LiveSeatInfo();
        liveSeatInfo.roomId = this.roomId;
        liveSeatInfo.status = this.status;
        liveSeatInfo.supportMic = this.supportMic;
        liveSeatInfo.hostId = this.hostId;
        liveSeatInfo.seatId = this.seatId;
        liveSeatInfo.startTime = this.startTime;
        liveSeatInfo.endTime = this.endTime;
        liveSeatInfo.leftTime = this.leftTime;
        // Without this check a seat with no occupant would be passed to the converter. Instead
        // LiveSeatInfo.userInfo keeps whatever value the new LiveSeatInfo starts with.
        if (userInfo != null) {
            liveSeatInfo.userInfo = MessageBeanConverter.toImMessage(userInfo);
        }
        return liveSeatInfo;
    }

    /**
     * The seat's fields under the names the room screen uses.
     */
    public int getSeatIndex() {
        return seatId;
    }

    public long getUid() {
        return userId;
    }

    public int getMicState() {
        return supportMic;
    }

    public UserInfo2 getUser() {
        return userInfo;
    }

    public void setUser(UserInfo2 user) {
        setUserInfo(user);
    }

    /**
     * Stores the path in svgUrl, so getSvgUrl returns the value set here.
     */
    public void setEmojiPath(String path) {
        setSvgUrl(path);
    }

    /**
     * Writes isSoundMonitor, which isSoundMonitor() then reports.
     */
    public void setSpeaking(boolean speaking) {
        setSoundMonitor(speaking);
    }

    /**
     * Delegates entirely to toLiveInfo, so both names produce the same copy and the same field
     * omissions.
     */
    public LiveSeatInfo toLiveSeatInfo() {
        return toLiveInfo();
    }
}
