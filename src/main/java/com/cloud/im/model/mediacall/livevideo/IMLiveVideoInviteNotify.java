/*
 * Copies the inviting anchor's nickname, avatar, birthday, country and country icon from the
 * protobuf notice into a plain Serializable object.
 */
package com.cloud.im.model.mediacall.livevideo;

import androidx.annotation.NonNull;

import com.cloud.im.proto.PbLiveConnect;

import java.io.Serializable;

/**
 * An anchor invites this user to a live-video connect.
 */
public class IMLiveVideoInviteNotify implements Serializable {
    public String fromNickname;
    public String avatar;
    /**
     * Holds the proto's birthday string as given; no age is computed from it.
     */
    public String age;
    public String country;
    public String countryIcon;

    public static IMLiveVideoInviteNotify fromProto(@NonNull PbLiveConnect.S2CLiveConnectInviteNotify proto) {
        IMLiveVideoInviteNotify notify = new IMLiveVideoInviteNotify();
        notify.fromNickname = proto.getFromNickname();
        notify.avatar = proto.getAvatar();
        notify.age = proto.getBirthday();
        notify.country = proto.getCountry();
        notify.countryIcon = proto.getCountryIcon();
        return notify;
    }
}
