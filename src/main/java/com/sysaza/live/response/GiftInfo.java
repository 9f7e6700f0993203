/*
 * Plain record for a gift: its id, image, count and diamond value, filled by Gson with the field
 * names as JSON keys, since none is annotated.
 */
package com.sysaza.live.response;

import java.io.Serializable;

public class GiftInfo implements Serializable {

    private double diamond;
    private int giftId;
    private String giftImage;
    private int num;

    public double getDiamond() {
        return diamond;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftImage() {
        return giftImage;
    }

    public int getNum() {
        return num;
    }
}
