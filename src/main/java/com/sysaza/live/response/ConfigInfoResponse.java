/*
 * Carries the app configuration: prices, fees, feature switches and links, each read through a
 * getter. Field initializers give the value a field holds when nothing else sets it. Several
 * getters add a second floor, swapping a zero or negative value for a fixed default. Some getters
 * are aliases that return another field under a screen's name. getProxyRechargeUrl also consults
 * the AppSettings singleton, so its result depends on shared settings state as well as on this
 * object.
 */
package com.sysaza.live.response;

import com.sysaza.live.cache.AppSettings;

import java.io.Serializable;

public class ConfigInfoResponse implements Serializable {

    private int viewPrivacyImageExpire = 15 * 1000;

    private int viewPrivacyImagePrice = 100;

    public int getViewPrivacyImageExpire() {
        // A stored 0 or -1 returns 15000, while 20000 is returned unchanged, so callers never see
        // a value below 1.
        return viewPrivacyImageExpire <= 0 ? 15 * 1000 : viewPrivacyImageExpire;
    }

    public int getViewPrivacyImagePrice() {
        // Same floor as the expiry: 0 or below yields 100, and any positive price passes through.
        return viewPrivacyImagePrice <= 0 ? 100 : viewPrivacyImagePrice;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public int getAudioRoomGrabSeatFee() {
        return audioRoomGrabSeatFee;
    }

    public int getAudioRoomRenewFee() {
        return audioRoomRenewFee;
    }

    public int getAudioRoomSitdownFee() {
        return audioRoomSitdownFee;
    }

    public int getAudioRoomValid() {
        return audioRoomValid;
    }

    public String getCatGameBannerUrl() {
        return catGameBannerUrl;
    }

    public String getCatGameUrl() {
        return catGameUrl;
    }

    public int getCurrencyType() {
        return currencyType;
    }

    /**
     * 钻石限制
     */
    public int getGemsLimit() {
        return gemsLimit;
    }

    public int getIsGameUser() {
        return isGameUser;
    }

    public int getIsOpenAudioRoom() {
        return isOpenAudioRoom;
    }

    public int getIsOpenCdn() {
        return isOpenCdn;
    }

    public int getIsOpenDiscount() {
        return isOpenDiscount;
    }

    public int getIsOpenStory() {
        return isOpenStory;
    }

    public int getLevelUpStatus() {
        return levelUpStatus;
    }

    public int getPrice() {
        return price;
    }

    /**
     * 获取代充后台接口，仅在代充开关为1时返回
     */
    public String getProxyRechargeUrl() {
        // Reads the switch on every call, so the same object can return the URL now and null after
        // the setting changes; a switch value of 0 or 2 both give null.
        return (AppSettings.getInstance().getPayProxyWitch() == 1) ? proxyRechargeUrl : null;
    }

    public int getViewPrivacyImageCoinPrice() {
        // Falls back to 50 for a zero or negative value, matching the field's initializer.
        return viewPrivacyImageCoinPrice <= 0 ? 50 : viewPrivacyImageCoinPrice;
    }

    @Override
    public String toString () {
        // Leaves out currencyType, isOpenStory, proxyRechargeUrl, reward, storyAbTest, uploadLog,
        // videoReward and every field from adSwitch down.
        return "ConfigInfoResponse{" +
                "viewPrivacyImageExpire=" + viewPrivacyImageExpire +
                ", viewPrivacyImagePrice=" + viewPrivacyImagePrice +
                ", viewPrivacyImageCoinPrice=" + viewPrivacyImageCoinPrice +
                ", price=" + price +
                ", isGameUser=" + isGameUser +
                ", isOpenCatGame=" + isOpenCatGame +
                ", catGameUrl='" + catGameUrl + '\'' +
                ", catGameBannerUrl='" + catGameBannerUrl + '\'' +
                ", shieldStatus=" + shieldStatus +
                ", isOpenAudioRoom=" + isOpenAudioRoom +
                ", audioRoomValid=" + audioRoomValid +
                ", audioRoomSitdownFee=" + audioRoomSitdownFee +
                ", audioRoomRenewFee=" + audioRoomRenewFee +
                ", audioRoomGrabSeatFee=" + audioRoomGrabSeatFee +
                ", isOpenDiscount=" + isOpenDiscount +
                ", isOpenCdn=" + isOpenCdn +
                ", gemsLimit=" + gemsLimit +
                ", anchorLevel=" + anchorLevel +
                ", levelUpStatus=" + levelUpStatus +
                '}';
    }

    public long getReward() {
        return reward;
    }

    public int getShieldStatus(){
        return shieldStatus;
    }

    public int getStoryAbTest() {
        return storyAbTest;
    }

    /**
     * 是否上传日志的开关
     */
    public int getUploadLog() {
        return uploadLog;
    }

    public int getVideoReward() {
        // This field has no initializer, so an unset value reads as 0 and the getter turns it into
        // 5; 12 stays 12.
        return videoReward <= 0 ? 5 : videoReward;
    }

    private int anchorLevel;   // 主播等级

    private int audioRoomGrabSeatFee = 200;   // 	抢麦的价格

    private int audioRoomRenewFee = 80;   // 	续费的价格

    private int audioRoomSitdownFee = 100;   // 	坐等的价格

    private int audioRoomValid = 5;   // 	坐等一次的有效期

    private String catGameBannerUrl = "";   // 	猫游戏banner跳转

    private String catGameUrl = "";   // 	猫游戏跳转地址

    private int currencyType;

    private int gemsLimit = 100;   // 	钻石限制

    private int isGameUser = 0;

    private int isOpenAudioRoom = 1;   // 	是否开启语音房

    private int isOpenCdn = 0;   // 	开启cdn

    private int isOpenCatGame = 0;   // 是否开启猫游戏

    private int isOpenDiscount = 0;   // 	是否开启充值优惠活动开关配置

    private int isOpenStory;

    private int levelUpStatus;   // 	主播升级的开关

    private int price = 0;   // 	默认是0

    private String proxyRechargeUrl;   // 	代充接口

    private long reward;   // 	奖励的金额

    /**
     * Starts at 2 rather than 0, so an object whose status is never set reports 2.
     */
    private int shieldStatus = 2;

    private int storyAbTest;

    private int uploadLog = 0;   // 	是否上传日志的开关

    private int videoReward;

    /**
     * The initializer and the getter's fallback agree on 50.
     */
    private int viewPrivacyImageCoinPrice = 50;

    public int getAdSwitch() {
        return adSwitch;
    }

    /**
     * The coins a rewarded video gives: videoReward under the name the ad reward screen uses.
     */
    public int getCoinReward() {
        // Goes through getVideoReward rather than the field, so it also yields 5 for a zero or
        // negative videoReward.
        return getVideoReward();
    }

    public int getCoins() {
        return coins;
    }

    public int getExtraBannerMode() {
        return extraBannerMode;
    }

    public int getExtraBannerSwitch() {
        return extraBannerSwitch;
    }

    /**
     * The seat fees of the room moderation dialog's three actions: sit down, renew the seat, grab
     * a seat.
     */
    public int getFirstActionPrice() {
        // These return the fee fields as stored, without the floor the image prices get, so a 0
        // stays 0; untouched they are 100, 80 and 200.
        return audioRoomSitdownFee;
    }

    public int getSecondActionPrice() {
        return audioRoomRenewFee;
    }

    public int getThirdActionPrice() {
        return audioRoomGrabSeatFee;
    }

    public int getGender() {
        return gender;
    }

    public int getLimitedGemsSwitch() {
        return limitedGemsSwitch;
    }

    public int getMatchMode() {
        return matchMode;
    }

    public int getMatchPrice() {
        return matchPrice;
    }

    public int getNetworkType() {
        return networkType;
    }

    public int getPayProxyMode() {
        return payProxyMode;
    }

    public int getPayProxyType() {
        return payProxyType;
    }

    public int getPublishMode() {
        return publishMode;
    }

    public int getVideoRewardCount() {
        return videoRewardCount;
    }

    /**
     * Same value as getIsOpenAudioRoom, which starts at 1.
     */
    public int isOpenAudioRoom() {
        return isOpenAudioRoom;
    }

    /**
     * The proxy recharge page, unconditionally; getProxyRechargeUrl gives it only while the switch
     * is on.
     */
    public String getPayProxyUrl() {
        return proxyRechargeUrl;
    }

    /**
     * The proxy payment type and page under their short names.
     */
    public int getType() {
        return payProxyType;
    }

    /**
     * Same unconditional value as getPayProxyUrl, with no check of the proxy switch.
     */
    public String getUrl() {
        return proxyRechargeUrl;
    }

    /**
     * The fields below have no initializers, so each is 0 until set.
     */
    private int adSwitch;

    private int coins;

    private int extraBannerMode;

    private int extraBannerSwitch;

    private int gender;

    private int limitedGemsSwitch;

    private int matchMode;

    private int matchPrice;

    private int networkType;

    private int payProxyMode;

    private int payProxyType;

    private int publishMode;

    private int videoRewardCount;
}
