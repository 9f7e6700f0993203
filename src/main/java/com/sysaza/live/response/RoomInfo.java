/*
 * Room description mapped from JSON by Gson, with converters that build the IM library's room and
 * seat models from it. toLiveRoom and toLiveUser each create a fresh IMUser from the same owner
 * fields (userId, headPic, name, countryCode, countryIcon), so the two results do not share a user
 * object. The lower block of getters renames existing fields for room screens, and getRemainTime
 * is the only value computed from the clock.
 */
package com.sysaza.live.response;

import com.cloud.im.model.live.LiveRoomInfo;
import com.cloud.im.model.live.LiveSeatInfo;
import com.cloud.im.user.IMUser;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class RoomInfo implements Serializable {

    @SerializedName("id")
    private long id;

    @SerializedName("userId")
    private long userId;

    @SerializedName("name")
    private String name;

    @SerializedName("topicType")
    private int topicType;

    @SerializedName("gameType")
    private int gameType;

    @SerializedName("roomType")
    private int roomType;

    @SerializedName("status")
    private int status;

    @SerializedName("utime")
    private long utime;

    @SerializedName("ctime")
    private long ctime;

    /**
     * 0 when the key is absent, which makes getRemainTime return 0.
     */
    @SerializedName("expire")
    private long expire;

    @SerializedName("score")
    private int score;

    @SerializedName("validTime")
    private int validTime;

    @SerializedName("countryCode")
    private String countryCode;

    @SerializedName("headPic")
    private String headPic;

    @SerializedName("countryIcon")
    private String countryIcon;

    @SerializedName("diamond")
    private int diamond;

    @SerializedName("topicName")
    private String topicName;

    @SerializedName("liked")
    private boolean liked;

    /**
     * An int, unlike the boolean online flags in FeedUser; getIsOnline and getOwnerState both
     * return it.
     */
    @SerializedName("isOnline")
    private int isOnline;

    /**
     * Builds the IM live room model from this room, with the owner as its user.
     */
    public LiveRoomInfo toLiveRoom() {
        // Each call returns a new LiveRoomInfo; changes to it do not reach this RoomInfo.
        LiveRoomInfo liveRoomInfo = new LiveRoomInfo();
        liveRoomInfo.roomId = id;
        liveRoomInfo.roomType = roomType;
        liveRoomInfo.name = name;
        liveRoomInfo.gameType = gameType;
        liveRoomInfo.topicType = topicType;
        // The reply has no cover field to copy, so coverFid is set to an empty string rather than
        // left at its default.
        liveRoomInfo.coverFid = "";
        IMUser userInfo = new IMUser();
        userInfo.setUid(userId);
        userInfo.setAvatar(headPic);
        // The room name, not a user name, becomes the nickname, because this reply carries no
        // separate owner name.
        userInfo.setNickname(name);
        // setCountry receives countryCode, not a country name.
        userInfo.setCountry(countryCode);
        userInfo.setCountryIcon(countryIcon);
        liveRoomInfo.userInfo = userInfo;

        return liveRoomInfo;
    }

    /**
     * Builds the host's seat (seat 0) for this room.
     */
    public LiveSeatInfo toLiveUser() {
        LiveSeatInfo liveGameSeat = new LiveSeatInfo();
        liveGameSeat.roomId = id;
        liveGameSeat.hostId = userId;
        // The owner always takes seat 0, and the seat is marked enabled whatever the status is.
        liveGameSeat.seatId = 0;
        // The room's status is copied unchanged as the seat status.
        liveGameSeat.status = status;
        liveGameSeat.isEnabled = true;
        IMUser userInfo = new IMUser();
        userInfo.setUid(userId);
        userInfo.setAvatar(headPic);
        userInfo.setNickname(name);
        userInfo.setCountry(countryCode);
        userInfo.setCountryIcon(countryIcon);
        liveGameSeat.userInfo = userInfo;

        return liveGameSeat;
    }

    public String getCountryIcon() {
        return countryIcon;
    }

    public long getExpire() {
        return expire;
    }

    public int getGameType() {
        return gameType;
    }

    public String getHeadPic() {
        return headPic;
    }

    public long getId() {
        return id;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public String getName() {
        return name;
    }

    public int getRoomType() {
        return roomType;
    }

    public String getTopicName() {
        return topicName;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isLiked() {
        return liked;
    }

    @Override
    public String toString() {
        // Omits headPic, countryIcon, topicName, liked and isOnline.
        return "RoomInfo{"
                + "id=" + id
                + ", userId=" + userId
                + ", name='" + name + '\''
                + ", topicType=" + topicType
                + ", gameType=" + gameType
                + ", roomType=" + roomType
                + ", status=" + status
                + ", utime=" + utime
                + ", ctime=" + ctime
                + ", expire=" + expire
                + ", score=" + score
                + ", validTime=" + validTime
                + ", countryCode='" + countryCode + '\''
                + ", diamond=" + diamond
                + '}';
    }

    /**
     * The room's fields under the names the room screens use: the room id (also its number and IM
     * group), the owner, the owner's picture as cover, the game type as game id and play mode.
     */
    public long getRoomId() {
        return id;
    }

    public long getRoomNumber() {
        return id;
    }

    public long getGroupId() {
        return id;
    }

    public String getRoomName() {
        return name;
    }

    public long getOwnerUid() {
        return userId;
    }

    public int getOwnerState() {
        return isOnline;
    }

    public String getCoverUrl() {
        return headPic;
    }

    public String getTagIcon() {
        return countryIcon;
    }

    public int getGameId() {
        return gameType;
    }

    public int getPlayMode() {
        return gameType;
    }

    public boolean isFollowed() {
        return liked;
    }

    /**
     * Milliseconds left until expire (a time in milliseconds), never below zero.
     */
    public long getRemainTime() {
        // Example: expire 1,000,000 and current time 999,400 give 600; once the clock passes
        // expire the result is 0. It is recomputed on each call, so it shrinks over time.
        return Math.max(0, expire - System.currentTimeMillis());
    }

    /**
     * Delegates to getRemainTime, so any change there applies here too.
     */
    public long getRemainingTime() {
        return getRemainTime();
    }

    /**
     * Builds a new seat on each call, through toLiveUser.
     */
    public LiveSeatInfo toOwnerSeatInfo() {
        return toLiveUser();
    }
}
