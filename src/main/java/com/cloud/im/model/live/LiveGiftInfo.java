/*
 * Reads a gift description from the protobuf AudioGiftInfo message into public fields and turns
 * the numeric type into IMLiveGiftType. There is no conversion back, so instances are filled only
 * by fromProto or by hand.
 */
package com.cloud.im.model.live;

import com.cloud.im.proto.PbAudioRoomCommon;

public class LiveGiftInfo extends LiveExtData<PbAudioRoomCommon.AudioGiftInfo> {
    public int giftId;
    public String name;
    public String image;
    public IMLiveGiftType giftType;
    public boolean isGlobal;
    public boolean hasMusic;
    public int price;
    public boolean isLuck;
    public String luckDeepLink;
    public int scene;
    public int num;
    public String effect;

    /**
     * Returns null for a null message; otherwise it copies each field one to one, and name, image,
     * effect and luckDeepLink come back as empty strings rather than null when unset in the
     * message.
     */
    public static LiveGiftInfo fromProto(PbAudioRoomCommon.AudioGiftInfo info) {
        if (info != null) {
            LiveGiftInfo giftInfo = new LiveGiftInfo();
            giftInfo.giftId = info.getGiftId();
            giftInfo.name = info.getName();
            giftInfo.image = info.getImage();
            giftInfo.effect = info.getEffect();
            giftInfo.giftType = IMLiveGiftType.valueOf(info.getType());
            giftInfo.isGlobal = info.getIsGlobal();
            giftInfo.hasMusic = info.getHasMusic();
            giftInfo.price = info.getPrice();
            giftInfo.isLuck = info.getIsLuck();
            giftInfo.luckDeepLink = info.getLuckDeepLink();
            giftInfo.scene = info.getScene();
            giftInfo.num = info.getNum();
            return giftInfo;
        }
        return null;
    }
}
