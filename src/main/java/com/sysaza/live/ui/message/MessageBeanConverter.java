/*
 * Maps the app's many user beans (recommendations, profiles, feeds, ranks, room seats, followers,
 * friends, visitors and a live video connect notice) onto the IM library's IMUser, so chat and
 * call code can work with one shape of user. Each method builds a new IMUser and copies id, name,
 * avatar, age, country and type. Each also stamps the session token read from AppSettings at call
 * time, so a user converted before a token change keeps the old token. The methods are independent
 * static calls with no shared state. Where a mapping does not read a field, it writes a fixed
 * value instead: gender 0, an empty country or icon, or user type 1 for the connect notice.
 */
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

public class MessageBeanConverter {

    /**
     * Recommendation users are the only source whose recommendId is copied; they use the head
     * picture as avatar and copy the real sex value as gender.
     */
    public static IMUser toImMessage(@NonNull RecommendUser user) {
        IMUser imUser = new IMUser();
        imUser.setUid(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname(user.getUserName());
        imUser.setAvatar(user.getHeadPic());
        imUser.setGender(user.getSex());
        // Age is turned into text with String.valueOf, so an age of 25 becomes "25".
        imUser.setAge(String.valueOf(user.getAge()));
        imUser.setCountry(user.getCountry());
        imUser.setCountryIcon(user.getNationalFlag());
        imUser.setUserType(user.getType());
        imUser.setRecommendId(user.getRecommendId());
        return imUser;
    }

    /**
     * Details responses use the real picture as avatar and read the type through getUserType
     * rather than getType.
     */
    public static IMUser toImMessage(@NonNull DetailsResponse user) {
        IMUser imUser = new IMUser();
        imUser.setUid(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname(user.getUserName());
        imUser.setAvatar(user.getRealPic());
        imUser.setGender(user.getSex());
        imUser.setAge(String.valueOf(user.getAge()));
        imUser.setCountry(user.getCountry());
        imUser.setCountryIcon(user.getNationalFlag());
        imUser.setUserType(user.getUserType());
        return imUser;
    }

    public static IMUser toImMessage(@NonNull UserInfo user) {
        IMUser imUser = new IMUser();
        imUser.setUid(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname(user.getUserName());
        imUser.setAvatar(user.getRealPic());
        imUser.setGender(user.getSex());
        imUser.setAge(String.valueOf(user.getAge()));
        imUser.setCountry(user.getCountry());
        imUser.setCountryIcon(user.getNationalFlag());
        imUser.setUserType(user.getType());
        return imUser;
    }

    /**
     * Copies the same fields through the same getters as the DetailsResponse overload above, so
     * both give equal results. A change to one mapping needs the same change in the other to keep
     * them equal.
     */
    public static IMUser toImMessageAlt(@NonNull DetailsResponse detailsResponse) {
        IMUser user = new IMUser();
        user.setUid(detailsResponse.getUserId());
        user.setToken(AppSettings.getInstance().getToken());
        user.setNickname(detailsResponse.getUserName());
        user.setAvatar(detailsResponse.getRealPic());
        user.setGender(detailsResponse.getSex());
        user.setAge(String.valueOf(detailsResponse.getAge()));
        user.setCountry(detailsResponse.getCountry());
        user.setCountryIcon(detailsResponse.getNationalFlag());
        user.setUserType(detailsResponse.getUserType());
        return user;
    }

    /**
     * Gender is written as 0 rather than read from the follower entry; the avatar is the head
     * picture.
     */
    public static IMUser toImMessage(@NonNull FollowMeResponse.FollowMe user) {
        IMUser imUser = new IMUser();
        imUser.setUid(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname(user.getUserName());
        imUser.setAvatar(user.getHeadPic());
        imUser.setGender(0);
        imUser.setAge(String.valueOf(user.getAge()));
        imUser.setCountry(user.getCountry());
        imUser.setCountryIcon(user.getNationalFlag());
        imUser.setUserType(user.getType());
        return imUser;
    }

    /**
     * Friends get gender 0 and an empty country icon, while the country name is still copied from
     * the entry.
     */
    public static IMUser toImMessage(@NonNull FriendListResponse.Friend user) {
        IMUser imUser = new IMUser();
        imUser.setUid(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname(user.getUserName());
        imUser.setAvatar(user.getHeadPic());
        imUser.setGender(0);
        imUser.setAge(String.valueOf(user.getAge()));
        imUser.setCountry(user.getCountry());
        imUser.setCountryIcon("");
        imUser.setUserType(user.getType());
        return imUser;
    }

    /**
     * Follow entries map the same way as follower entries: head picture as avatar and gender fixed
     * at 0.
     */
    public static IMUser toImMessage(@NonNull FollowResponse user) {
        IMUser imUser = new IMUser();
        imUser.setUid(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname(user.getUserName());
        imUser.setAvatar(user.getHeadPic());
        imUser.setGender(0);
        imUser.setAge(String.valueOf(user.getAge()));
        imUser.setCountry(user.getCountry());
        imUser.setCountryIcon(user.getNationalFlag());
        imUser.setUserType(user.getType());
        return imUser;
    }

    /**
     * Feed users keep their real sex value and use the real picture as avatar.
     */
    public static IMUser toImMessage(@NonNull FeedUser user) {
        IMUser imUser = new IMUser();
        imUser.setUid(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname(user.getUserName());
        imUser.setAvatar(user.getRealPic());
        imUser.setGender(user.getSex());
        imUser.setAge(String.valueOf(user.getAge()));
        imUser.setCountry(user.getCountry());
        imUser.setCountryIcon(user.getNationalFlag());
        imUser.setUserType(user.getType());
        return imUser;
    }

    /**
     * Brief users take the head picture as avatar and get gender 0.
     */
    public static IMUser toImMessage(@NonNull UserBrief user) {
        IMUser imUser = new IMUser();
        imUser.setUid(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname(user.getUserName());
        imUser.setAvatar(user.getHeadPic());
        imUser.setGender(0);
        imUser.setAge(String.valueOf(user.getAge()));
        imUser.setCountry(user.getCountry());
        imUser.setCountryIcon(user.getNationalFlag());
        imUser.setUserType(user.getType());
        return imUser;
    }

    /**
     * Reads the notice's public fields directly: fromUin becomes the uid and fromNickname the
     * nickname. Gender is 0, and user type is fixed at 1 for every notice regardless of who sent
     * it.
     */
    public static IMUser fromLiveVideoConnectNotify(@NonNull IMLiveVideoConnectNotify notify) {
        IMUser imUser = new IMUser();
        imUser.setUid(notify.fromUin);
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname(notify.fromNickname);
        imUser.setAvatar(notify.avatar);
        imUser.setGender(0);
        imUser.setAge(String.valueOf(notify.age));
        imUser.setCountry(notify.country);
        imUser.setCountryIcon(notify.countryIcon);
        imUser.setUserType(1);
        return imUser;
    }

    /**
     * This is the UserProfile from the response package; it maps sex and the real picture. The
     * me-screen UserProfile has its own method below because both classes share a simple name.
     */
    public static IMUser toImMessage(@NonNull UserProfile profile) {
        IMUser imUser = new IMUser();
        imUser.setUid(profile.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname(profile.getUserName());
        imUser.setAvatar(profile.getRealPic());
        imUser.setGender(profile.getSex());
        imUser.setAge(String.valueOf(profile.getAge()));
        imUser.setCountry(profile.getCountry());
        imUser.setCountryIcon(profile.getNationalFlag());
        imUser.setUserType(profile.getType());
        return imUser;
    }

    /**
     * Takes the me-screen UserProfile by its full name so it does not clash with the imported one,
     * and also copies matchId into the IMUser.
     */
    public static IMUser fromMeBean(@NonNull com.sysaza.live.ui.me.bean.UserProfile user) {
        IMUser imUser = new IMUser();
        imUser.setUid(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname(user.getUserName());
        imUser.setAvatar(user.getHeadPic());
        imUser.setGender(user.getSex());
        imUser.setAge(String.valueOf(user.getAge()));
        imUser.setCountry(user.getCountry());
        imUser.setCountryIcon(user.getNationalFlag());
        imUser.setUserType(user.getType());
        imUser.setMatchId(user.getMatchId());
        return imUser;
    }

    /**
     * Rank entries use the head picture as avatar and gender 0.
     */
    public static IMUser toImMessage(@NonNull RankResponse.RankUser user) {
        IMUser imUser = new IMUser();
        imUser.setUid(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname(user.getUserName());
        imUser.setAvatar(user.getHeadPic());
        imUser.setGender(0);
        imUser.setAge(String.valueOf(user.getAge()));
        imUser.setCountry(user.getCountry());
        imUser.setCountryIcon(user.getNationalFlag());
        imUser.setUserType(user.getType());
        return imUser;
    }

    /**
     * Room seat users never have their age set, so the IMUser keeps whatever age its constructor
     * leaves. The country text is blank, but the seat's own country icon is kept.
     */
    public static IMUser toImMessage(@NonNull RoomSeatUser user) {
        IMUser imUser = new IMUser();
        imUser.setUid(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname(user.getUserName());
        imUser.setAvatar(user.getHeadPic());
        imUser.setGender(0);
        imUser.setCountry("");
        imUser.setCountryIcon(user.getCountryIcon());
        imUser.setUserType(user.getUserType());
        return imUser;
    }

    /**
     * Only id, name, head picture, age and type are carried over; country and icon are blanked and
     * gender is 0.
     */
    public static IMUser toImMessage(@NonNull UserInfo2 userInfo) {
        IMUser user = new IMUser();
        user.setUid(userInfo.getUserId());
        user.setToken(AppSettings.getInstance().getToken());
        user.setNickname(userInfo.getUserName());
        user.setAvatar(userInfo.getHeadPic());
        user.setGender(0);
        user.setAge(String.valueOf(userInfo.getAge()));
        user.setCountry("");
        user.setCountryIcon("");
        user.setUserType(userInfo.getType());
        return user;
    }

    /**
     * Visitor entries map with the head picture as avatar and gender 0.
     */
    public static IMUser toImMessage(@NonNull SeeMeResponse.SeeMe user) {
        IMUser imUser = new IMUser();
        imUser.setUid(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname(user.getUserName());
        imUser.setAvatar(user.getHeadPic());
        imUser.setGender(0);
        imUser.setAge(String.valueOf(user.getAge()));
        imUser.setCountry(user.getCountry());
        imUser.setCountryIcon(user.getNationalFlag());
        imUser.setUserType(user.getType());
        return imUser;
    }

    /**
     * Short feed entries use the head picture and gender 0, unlike FeedUser, which reads the real
     * picture and sex.
     */
    public static IMUser toImMessage(@NonNull ShortFeedBean user) {
        IMUser imUser = new IMUser();
        imUser.setUid(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname(user.getUserName());
        imUser.setAvatar(user.getHeadPic());
        imUser.setGender(0);
        imUser.setAge(String.valueOf(user.getAge()));
        imUser.setCountry(user.getCountry());
        imUser.setCountryIcon(user.getNationalFlag());
        imUser.setUserType(user.getType());
        return imUser;
    }

    /**
     * Unlike UserProfile, this uses the head picture and writes gender 0 instead of reading sex.
     */
    public static IMUser toImMessage(@NonNull UserProfile2 profile) {
        IMUser imUser = new IMUser();
        imUser.setUid(profile.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname(profile.getUserName());
        imUser.setAvatar(profile.getHeadPic());
        imUser.setGender(0);
        imUser.setAge(String.valueOf(profile.getAge()));
        imUser.setCountry(profile.getCountry());
        imUser.setCountryIcon(profile.getNationalFlag());
        imUser.setUserType(profile.getType());
        return imUser;
    }

    /**
     * Maps the SquareResponse from the response package; the one from the anchor square package is
     * handled by fromAnchorBean with the same field mapping.
     */
    public static IMUser toImMessage(@NonNull SquareResponse user) {
        IMUser imUser = new IMUser();
        imUser.setUid(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname(user.getUserName());
        imUser.setAvatar(user.getHeadPic());
        imUser.setGender(0);
        imUser.setAge(String.valueOf(user.getAge()));
        imUser.setCountry(user.getCountry());
        imUser.setCountryIcon(user.getNationalFlag());
        imUser.setUserType(user.getType());
        return imUser;
    }

    /**
     * Takes the anchor-square SquareResponse by full name under its own method name, so it does
     * not collide with the overload that takes the imported class.
     */
    public static IMUser fromAnchorBean(@NonNull com.sysaza.live.ui.anchor.square.SquareResponse user) {
        IMUser imUser = new IMUser();
        imUser.setUid(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname(user.getUserName());
        imUser.setAvatar(user.getHeadPic());
        imUser.setGender(0);
        imUser.setAge(String.valueOf(user.getAge()));
        imUser.setCountry(user.getCountry());
        imUser.setCountryIcon(user.getNationalFlag());
        imUser.setUserType(user.getType());
        return imUser;
    }

    /**
     * The detail bean is the only source whose membership is copied; sex is read from it directly
     * as gender.
     */
    public static IMUser fromMeBeanDetail(@NonNull UserDetail user) {
        IMUser imUser = new IMUser();
        imUser.setUid(user.getUserId());
        imUser.setToken(AppSettings.getInstance().getToken());
        imUser.setNickname(user.getUserName());
        imUser.setAvatar(user.getHeadPic());
        imUser.setGender(user.getSex());
        imUser.setAge(String.valueOf(user.getAge()));
        imUser.setCountry(user.getCountry());
        imUser.setCountryIcon(user.getNationalFlag());
        imUser.setUserType(user.getType());
        imUser.setMembership(user.getMembership());
        return imUser;
    }

}
