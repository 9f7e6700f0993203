/*
 * Wrapper for a list of gift-sending records, each naming the sender, the receiver, the gift icon
 * and count, and a user id and head picture. No field is annotated, so Gson reads the field names
 * as JSON keys.
 */
package com.sysaza.live.response;

import java.io.Serializable;
import java.util.List;

public class GiftRecord implements Serializable {

    /**
     * Null when the reply has no record key.
     */
    private List<GiftRecordItem> record;

    public List<GiftRecordItem> getRecord() {
        return record;
    }

    public static class GiftRecordItem implements Serializable {

        private String fromUserName;
        private String giftIcon;
        private int giftNum;
        private String headPic;
        private String toUserName;
        private long userId;

        public String getFromUserName() {
            return fromUserName;
        }

        public String getGiftIcon() {
            return giftIcon;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getToUserName() {
            return toUserName;
        }

        public long getUserId() {
            return userId;
        }
    }
}
