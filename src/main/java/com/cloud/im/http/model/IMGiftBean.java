/*
 * Holds one gift's catalogue data and the picker's current choice. Builds the same shape from a
 * received gift message or from a gift request.
 */
package com.cloud.im.http.model;

import com.cloud.im.model.newmsg.GiftRequestEntity;
import com.cloud.im.model.newmsg.MsgGiftEntity;

/**
 * A gift of the chat and call catalogue. num, page and pos are the picker's choice (count, page
 * and position of the selected cell); used counts the gift's uses against upperLimit.
 */
public class IMGiftBean {
    private String id;
    private String name;
    private String image;
    private String effect;
    private String effectMd5;
    private int diamond;
    private int giftType;
    /**
     * 1 when the gift is global, else 0.
     */
    private int global;
    private int used;
    private int upperLimit;
    /**
     * Public so callers set it directly; fromMsgGift fills it from the message's count.
     */
    public int num;
    public int page;
    public int pos;

    /**
     * Copies the message's gift fields; effectMd5, used and upperLimit are not set here and stay
     * null or 0.
     */
    public static IMGiftBean fromMsgGift(MsgGiftEntity entity) {
        IMGiftBean bean = new IMGiftBean();
        bean.id = entity.giftId;
        bean.name = entity.name;
        bean.image = entity.image;
        bean.effect = entity.effect;
        bean.diamond = entity.diamond;
        // A null gift type becomes 0.
        bean.giftType = entity.giftType != null ? entity.giftType.value() : 0;
        bean.global = entity.isGlobal ? 1 : 0;
        bean.num = entity.num;
        return bean;
    }

    /**
     * Unlike fromMsgGift, global and num stay 0 here.
     */
    public static IMGiftBean fromMsgGiftRequest(GiftRequestEntity entity) {
        IMGiftBean bean = new IMGiftBean();
        bean.id = entity.giftId;
        bean.name = entity.name;
        bean.image = entity.image;
        bean.effect = entity.effect;
        bean.diamond = entity.diamond;
        bean.giftType = entity.giftType != null ? entity.giftType.value() : 0;
        return bean;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getEffect() {
        return effect;
    }

    public String getEffectMd5() {
        return effectMd5;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getGiftType() {
        return giftType;
    }

    public int getGlobal() {
        return global;
    }

    public int getUsed() {
        return used;
    }

    public void setUsed(int used) {
        this.used = used;
    }

    public int getUpperLimit() {
        return upperLimit;
    }
}
