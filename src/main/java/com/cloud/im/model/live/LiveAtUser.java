/*
 * Holds a mentioned user's id and display name, and converts it to and from the protobuf
 * AtUserInfo message that text messages carry.
 */
package com.cloud.im.model.live;

import com.cloud.im.proto.PbLiveMessage;

public class LiveAtUser {
    public long uid;
    public String nickname;

    public static LiveAtUser fromProto(PbLiveMessage.AtUserInfo info) {
        if (info != null){
            LiveAtUser user = new LiveAtUser();
            user.uid = info.getUid();
            user.nickname = info.getNickname();
            return user;
        }
        return null;
    }

    public LiveAtUser() {
    }

    public LiveAtUser(long uid, String nickname) {
        this.uid = uid;
        this.nickname = String.format("@%s ", nickname);
    }

    public PbLiveMessage.AtUserInfo toProto() {
        return PbLiveMessage.AtUserInfo.newBuilder().setUid(uid).setNickname(nickname == null ? "" : nickname).build();
    }
}
