package com.sysaza.live.ui.message;

import androidx.annotation.NonNull;

import com.cloud.im.model.mediacall.livevideo.IMLiveVideoConnectNotify;
import com.cloud.im.user.IMUser;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.response.DetailsResponse;
import com.sysaza.live.response.FeedUser;
import com.sysaza.live.response.FollowMeResponse;
import com.sysaza.live.response.FollowResponse;
import com.sysaza.live.response.FriendListResponse;
import com.sysaza.live.response.RecommendUser;
import com.sysaza.live.response.RoomSeatUser;
import com.sysaza.live.response.SeeMeResponse;
import com.sysaza.live.response.ShortFeedBean;
import com.sysaza.live.response.SquareResponse;
import com.sysaza.live.response.UserBrief;
import com.sysaza.live.response.UserInfo;
import com.sysaza.live.response.UserInfo2;
import com.sysaza.live.response.UserProfile;
import com.sysaza.live.response.UserProfile2;
import com.sysaza.live.ui.me.bean.UserDetail;
import com.sysaza.live.ui.rank.model.RankResponse;

/**
 * Static converters from the many response types to IMUser. Each call builds a new IMUser and
 * copies the session token held by AppSettings at that moment. A conversion made before login, or
 * before a token refresh, keeps the token it saw then. Age is always stored as a string, for
 * example 25 becomes "25".
 */
public class MessageBeanConverter {

    /**
     * The only converter that copies a recommendId. Other sources leave it unset.
     */
    public static IMUser toImMessage(@NonNull RecommendUser user) {
        IMUser imUser = new IMUser();
        imUser.setUid2(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname2(user.getUserName());
        imUser.setAvatar2(user.getHeadPic());
        imUser.setGender2(user.getSex());
        imUser.setAge(String.valueOf(user.getAge()));
        imUser.setCountry2(user.getCountry());
        imUser.setCountryIcon(user.getNationalFlag());
        imUser.setUserType2(user.getType());
        imUser.setRecommendId(user.getRecommendId());
        return imUser;
    }

    /**
     * Sets the same fields, from the same getters, as toImMessageAlt. Change both together.
     */
    public static IMUser toImMessage(@NonNull DetailsResponse user) {
        IMUser imUser = new IMUser();
        imUser.setUid2(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname2(user.getUserName());
        imUser.setAvatar2(user.getRealPic());
        imUser.setGender2(user.getSex());
        imUser.setAge(String.valueOf(user.getAge()));
        imUser.setCountry2(user.getCountry());
        imUser.setCountryIcon(user.getNationalFlag());
        imUser.setUserType2(user.getUserType());
        return imUser;
    }

    public static IMUser toImMessage(@NonNull UserInfo user) {
        IMUser imUser = new IMUser();
        imUser.setUid2(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname2(user.getUserName());
        imUser.setAvatar2(user.getRealPic());
        imUser.setGender2(user.getSex());
        imUser.setAge(String.valueOf(user.getAge()));
        imUser.setCountry2(user.getCountry());
        imUser.setCountryIcon(user.getNationalFlag());
        imUser.setUserType2(user.getType());
        return imUser;
    }

    /**
     * Duplicates toImMessage(DetailsResponse) field for field.
     */
    public static IMUser toImMessageAlt(@NonNull DetailsResponse detailsResponse) {
        IMUser user = new IMUser();
        user.setUid2(detailsResponse.getUserId());
        user.setToken(AppSettings.getInstance().getToken());
        user.setNickname2(detailsResponse.getUserName());
        user.setAvatar2(detailsResponse.getRealPic());
        user.setGender2(detailsResponse.getSex());
        user.setAge(String.valueOf(detailsResponse.getAge()));
        user.setCountry2(detailsResponse.getCountry());
        user.setCountryIcon(detailsResponse.getNationalFlag());
        user.setUserType2(detailsResponse.getUserType());
        return user;
    }

    /**
     * Gender is fixed at 0 because this source exposes no sex getter. The same applies to every
     * converter that passes a literal 0.
     */
    public static IMUser toImMessage(@NonNull FollowMeResponse.FollowMe user) {
        IMUser imUser = new IMUser();
        imUser.setUid2(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname2(user.getUserName());
        imUser.setAvatar2(user.getHeadPic());
        imUser.setGender2(0);
        imUser.setAge(String.valueOf(user.getAge()));
        imUser.setCountry2(user.getCountry());
        imUser.setCountryIcon(user.getNationalFlag());
        imUser.setUserType2(user.getType());
        return imUser;
    }

    /**
     * The friend source supplies no flag, so countryIcon is an empty string rather than null.
     */
    public static IMUser toImMessage2(@NonNull FriendListResponse.Friend user) {
        IMUser imUser = new IMUser();
        imUser.setUid2(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname2(user.getUserName());
        imUser.setAvatar2(user.getHeadPic());
        imUser.setGender2(0);
        imUser.setAge(String.valueOf(user.getAge()));
        imUser.setCountry2(user.getCountry());
        imUser.setCountryIcon("");
        imUser.setUserType2(user.getType());
        return imUser;
    }

    public static IMUser toImMessage(@NonNull FollowResponse user) {
        IMUser imUser = new IMUser();
        imUser.setUid2(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname2(user.getUserName());
        imUser.setAvatar2(user.getHeadPic());
        imUser.setGender2(0);
        imUser.setAge(String.valueOf(user.getAge()));
        imUser.setCountry2(user.getCountry());
        imUser.setCountryIcon(user.getNationalFlag());
        imUser.setUserType2(user.getType());
        return imUser;
    }

    public static IMUser toImMessage(@NonNull FeedUser user) {
        IMUser imUser = new IMUser();
        imUser.setUid2(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname2(user.getUserName());
        imUser.setAvatar2(user.getRealPic());
        imUser.setGender2(user.getSex());
        imUser.setAge(String.valueOf(user.getAge()));
        imUser.setCountry2(user.getCountry());
        imUser.setCountryIcon(user.getNationalFlag());
        imUser.setUserType2(user.getType());
        return imUser;
    }

    public static IMUser toImMessage(@NonNull UserBrief user) {
        IMUser imUser = new IMUser();
        imUser.setUid2(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname2(user.getUserName());
        imUser.setAvatar2(user.getHeadPic());
        imUser.setGender2(0);
        imUser.setAge(String.valueOf(user.getAge()));
        imUser.setCountry2(user.getCountry());
        imUser.setCountryIcon(user.getNationalFlag());
        imUser.setUserType2(user.getType());
        return imUser;
    }

    /**
     * Built from a live-video connect notification. User type is fixed at 1 and gender at 0,
     * whatever the sender's real values are.
     */
    public static IMUser fromLiveVideoConnectNotify(@NonNull IMLiveVideoConnectNotify notify) {
        IMUser imUser = new IMUser();
        imUser.setUid2(notify.fromUin);
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname2(notify.fromNickname);
        imUser.setAvatar2(notify.avatar);
        imUser.setGender2(0);
        imUser.setAge(String.valueOf(notify.age));
        imUser.setCountry2(notify.country);
        imUser.setCountryIcon(notify.countryIcon);
        imUser.setUserType2(1);
        return imUser;
    }

    public static IMUser toImMessage(@NonNull UserProfile profile) {
        IMUser imUser = new IMUser();
        imUser.setUid2(profile.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname2(profile.getUserName());
        imUser.setAvatar2(profile.getRealPic());
        imUser.setGender2(profile.getSex());
        imUser.setAge(String.valueOf(profile.getAge()));
        imUser.setCountry2(profile.getCountry());
        imUser.setCountryIcon(profile.getNationalFlag());
        imUser.setUserType2(profile.getType());
        return imUser;
    }

    /**
     * Besides the common fields, this copies the match id so the chat can refer back to the match.
     */
    public static IMUser fromMeBean(@NonNull com.sysaza.live.ui.me.bean.UserProfile user) {
        IMUser imUser = new IMUser();
        imUser.setUid2(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname2(user.getUserName());
        imUser.setAvatar2(user.getHeadPic());
        imUser.setGender2(user.getSex());
        imUser.setAge(String.valueOf(user.getAge()));
        imUser.setCountry2(user.getCountry());
        imUser.setCountryIcon(user.getNationalFlag());
        imUser.setUserType2(user.getType());
        imUser.setMatchId(user.getMatchId());
        return imUser;
    }

    public static IMUser toImMessage(@NonNull RankResponse.RankUser user) {
        IMUser imUser = new IMUser();
        imUser.setUid2(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname2(user.getUserName());
        imUser.setAvatar2(user.getHeadPic());
        imUser.setGender2(0);
        imUser.setAge(String.valueOf(user.getAge()));
        imUser.setCountry2(user.getCountry());
        imUser.setCountryIcon(user.getNationalFlag());
        imUser.setUserType2(user.getType());
        return imUser;
    }

    /**
     * Age is never set here and country is an empty string. Only the country icon comes from the
     * seat user.
     */
    public static IMUser toImMessage(@NonNull RoomSeatUser user) {
        IMUser imUser = new IMUser();
        imUser.setUid2(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname2(user.getUserName());
        imUser.setAvatar2(user.getHeadPic());
        imUser.setGender2(0);
        imUser.setCountry2("");
        imUser.setCountryIcon(user.getCountryIcon());
        imUser.setUserType2(user.getUserType());
        return imUser;
    }

    /**
     * Country and country icon are both empty strings, because this source carries neither.
     */
    public static IMUser toImMessage(@NonNull UserInfo2 userInfo) {
        IMUser user = new IMUser();
        user.setUid2(userInfo.getUserId());
        user.setToken(AppSettings.getInstance().getToken());
        user.setNickname2(userInfo.getUserName());
        user.setAvatar2(userInfo.getHeadPic());
        user.setGender2(0);
        user.setAge(String.valueOf(userInfo.getAge()));
        user.setCountry2("");
        user.setCountryIcon("");
        user.setUserType2(userInfo.getType());
        return user;
    }

    public static IMUser toImMessage3(@NonNull SeeMeResponse.SeeMe user) {
        IMUser imUser = new IMUser();
        imUser.setUid2(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname2(user.getUserName());
        imUser.setAvatar2(user.getHeadPic());
        imUser.setGender2(0);
        imUser.setAge(String.valueOf(user.getAge()));
        imUser.setCountry2(user.getCountry());
        imUser.setCountryIcon(user.getNationalFlag());
        imUser.setUserType2(user.getType());
        return imUser;
    }

    public static IMUser toImMessage(@NonNull ShortFeedBean user) {
        IMUser imUser = new IMUser();
        imUser.setUid2(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname2(user.getUserName());
        imUser.setAvatar2(user.getHeadPic());
        imUser.setGender2(0);
        imUser.setAge(String.valueOf(user.getAge()));
        imUser.setCountry2(user.getCountry());
        imUser.setCountryIcon(user.getNationalFlag());
        imUser.setUserType2(user.getType());
        return imUser;
    }

    public static IMUser toImMessage(@NonNull UserProfile2 profile) {
        IMUser imUser = new IMUser();
        imUser.setUid2(profile.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname2(profile.getUserName());
        imUser.setAvatar2(profile.getHeadPic());
        imUser.setGender2(0);
        imUser.setAge(String.valueOf(profile.getAge()));
        imUser.setCountry2(profile.getCountry());
        imUser.setCountryIcon(profile.getNationalFlag());
        imUser.setUserType2(profile.getType());
        return imUser;
    }

    public static IMUser toImMessage(@NonNull SquareResponse user) {
        IMUser imUser = new IMUser();
        imUser.setUid2(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname2(user.getUserName());
        imUser.setAvatar2(user.getHeadPic());
        imUser.setGender2(0);
        imUser.setAge(String.valueOf(user.getAge()));
        imUser.setCountry2(user.getCountry());
        imUser.setCountryIcon(user.getNationalFlag());
        imUser.setUserType2(user.getType());
        return imUser;
    }

    public static IMUser fromAnchorBean(@NonNull com.sysaza.live.ui.anchor.square.SquareResponse user) {
        IMUser imUser = new IMUser();
        imUser.setUid2(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname2(user.getUserName());
        imUser.setAvatar2(user.getHeadPic());
        imUser.setGender2(0);
        imUser.setAge(String.valueOf(user.getAge()));
        imUser.setCountry2(user.getCountry());
        imUser.setCountryIcon(user.getNationalFlag());
        imUser.setUserType2(user.getType());
        return imUser;
    }

    /**
     * The only converter that copies membership. Every other IMUser leaves it at its default.
     */
    public static IMUser fromMeBeanDetail(@NonNull UserDetail user) {
        IMUser imUser = new IMUser();
        imUser.setUid2(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname2(user.getUserName());
        imUser.setAvatar2(user.getHeadPic());
        imUser.setGender2(user.getSex());
        imUser.setAge(String.valueOf(user.getAge()));
        imUser.setCountry2(user.getCountry());
        imUser.setCountryIcon(user.getNationalFlag());
        imUser.setUserType2(user.getType());
        imUser.setMembership(user.getMembership());
        return imUser;
    }

}
