/*
 * Payload for gift messages, used by ChatMessage.fromPo for both the GIFT and GIFT_GLOBAL types.
 * toJson writes the price, gift identity, media fields, scene and the global, luck, count, music
 * and display flags under snake_case keys. The entity constructor reads the same keys back,
 * decoding the gift type through the nested GiftType and the scene through GiftScene. userInfo is
 * neither written nor read here.
 */
package com.cloud.im.model.newmsg;

import com.cloud.im.database.entity.ChatMessageEntity;
import com.cloud.im.model.message.GiftScene;
import com.cloud.im.user.IMUser;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.utils.json.JsonBuilder;
import com.cloud.im.utils.json.JsonReader;

import java.io.Serializable;

public class MsgGiftEntity extends ExtensionData {

    public int diamond;
    public String giftId;
    public GiftType giftType;
    public String name;
    public String image;
    public String effect;
    public IMUser userInfo;

    public GiftScene scene;
    /**
     * Stored as its own flag in the JSON, separate from whether the message type is GIFT_GLOBAL.
     */
    public boolean isGlobal;
    public boolean isLuck;
    public int num;
    /**
     * An int rather than a boolean, stored with putInt under "has_music".
     */
    public int hasMusic;

    public boolean isDynamicShowed;

    public MsgGiftEntity() {
    }

    @Override
    public String toJson() {
        // giftType and scene must be non-null here; a default-constructed instance throws
        // NullPointerException until both are assigned.
        JsonBuilder builder = new JsonBuilder();
        builder.putInt("diamond", diamond);
		builder.put("gift_id", giftId);
        builder.putInt("gift_type", giftType.value());
        builder.put("name", name);
        builder.put("image",  image);
        builder.put("effect", effect);
        builder.putInt("scene", scene.value());
        builder.putBoolean("is_global", isGlobal);
        builder.putBoolean("is_luck", isLuck);
        builder.putInt("num", num);
        builder.putInt("has_music", hasMusic);
        builder.putBoolean("is_dynamic_showed", isDynamicShowed);
        builder.finish();

        return builder.toString();
    }

    @Override
    public String toString() {
        return "MsgGiftEntity{" +
                "diamond=" + diamond +
                ", giftId='" + giftId + '\'' +
                ", giftType=" + giftType +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", effect='" + effect + '\'' +
                ", scene=" + scene +
                ", isGlobal=" + isGlobal +
                ", isLuck=" + isLuck +
                ", num=" + num +
                ", hasMusic=" + hasMusic +
                ", isDynamicShowed=" + isDynamicShowed +
                '}';
    }

    public MsgGiftEntity(ChatMessageEntity po) {
        super(po);
        // Without extension text every field keeps its default, so giftType and scene stay null.
        if (CollectionUtils.isNotEmpty(po.getExtension())) {
            JsonReader reader = new JsonReader(po.getExtension());
            diamond = reader.getInt("diamond");
            giftId = reader.getString("gift_id");

            int typeVal = reader.getInt("gift_type");
            giftType = GiftType.valueOf(typeVal);

            name = reader.getString("name");
            image = reader.getString("image");
            effect = reader.getString("effect");

            int sceneVal = reader.getInt("scene");
            scene = GiftScene.valueOf(sceneVal);

            isGlobal = reader.getBoolean("is_global");
            isLuck = reader.getBoolean("is_luck");
            num = reader.getInt("num");
            hasMusic = reader.getInt("has_music");
            isDynamicShowed = reader.getBoolean("is_dynamic_showed");
        }
    }


    /**
     * Gift kinds with fixed codes; valueOf(int) scans the constants and returns UNKNOWN when no
     * code matches. For example, 3 yields UNKNOWN, which serializes as 100 and decodes to UNKNOWN
     * again on the next read.
     */
    public enum GiftType implements Serializable {

        NORMAL(1),
        ANIM(2),
        UNKNOWN(100);

        private final int code;

        GiftType(int code) {
            this.code = code;
        }

        public int value() {
            return code;
        }

        public static GiftType valueOf(int code) {

            for (GiftType type : GiftType.values()) {
                if (code == type.value()) {
                    return type;
                }
            }

            return UNKNOWN;
        }
    }

}
