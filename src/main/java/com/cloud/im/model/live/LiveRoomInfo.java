/*
 * Describes one audio room (id, type, name, game and topic type, cover, score, owner and country)
 * and converts it to and from PbAudioRoomCommon.AudioRoomInfo. The invitation payloads embed it
 * and hand room conversion to it.
 */
package com.cloud.im.model.live;

import com.cloud.im.proto.PbAudioRoomCommon;
import com.cloud.im.user.IMUser;

import java.io.Serializable;

public class LiveRoomInfo implements Serializable {
    public long roomId;
    public int roomType;
    public String name;
    public int gameType;
    public int topicType;
    public String coverFid;  // 房间封面fid
    public int score;
    public IMUser userInfo;
    public String countryCode;

    public static LiveRoomInfo fromProto(PbAudioRoomCommon.AudioRoomInfo info) {
        if (info != null) {
            LiveRoomInfo roomInfo = new LiveRoomInfo();
            roomInfo.roomId = info.getRoomId();
            roomInfo.roomType = info.getRoomType();
            roomInfo.name = info.getName();
            roomInfo.gameType = info.getGameType();
            roomInfo.topicType = info.getTopicType();
            roomInfo.coverFid = info.getCoverFid();
            roomInfo.score = info.getScore();
            roomInfo.countryCode = info.getCountryCode();
            // The owner is converted through IMUser.fromProtoUserInfo; if this branch is not
            // taken, userInfo stays null.
            if (info.getUserInfo() != null){
                roomInfo.userInfo = IMUser.fromProtoUserInfo(info.getUserInfo());
            }
            return roomInfo;
        }
        return null;
    }

    public PbAudioRoomCommon.AudioRoomInfo toProto() {
        // Protobuf builders throw on null strings, so a null name, coverFid or countryCode is sent
        // as an empty string; after a round trip these come back as "" rather than null.
        PbAudioRoomCommon.AudioRoomInfo.Builder builder = PbAudioRoomCommon.AudioRoomInfo.newBuilder().setRoomId(roomId).setRoomType(roomType)
                .setName(name == null ? "" : name).setGameType(gameType).setTopicType(topicType)
                .setCoverFid(coverFid == null ? "" : coverFid).setScore(score)
                .setCountryCode(countryCode == null ? "" : countryCode);
        // userInfo is optional: when it is null the owner field is left unset.
        if (userInfo != null) {
            builder.setUserInfo(userInfo.toUserInfo());
        }
        return builder.build();
    }
}
