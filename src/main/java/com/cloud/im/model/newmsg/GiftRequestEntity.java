/*
 * Payload for a gift request message, carrying the same gift details as MsgGiftEntity but without
 * the global, luck, count, music and display flags. toJson writes the fields under snake_case keys
 * such as "gift_id", and the entity constructor reads the same keys back, turning the integer gift
 * type and scene into enums through MsgGiftEntity.GiftType and GiftScene.
 */
package com.cloud.im.model.newmsg;

import com.cloud.im.database.entity.ChatMessageEntity;
import com.cloud.im.model.message.GiftScene;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.utils.json.JsonBuilder;
import com.cloud.im.utils.json.JsonReader;

public class GiftRequestEntity extends ExtensionData {

    public int diamond;
    public String giftId;
    public MsgGiftEntity.GiftType giftType;
    public String name;
    public String image;
    public String effect;

    public GiftScene scene;

    public GiftRequestEntity() {
    }

    @Override
    public String toJson() {
        // giftType and scene must be set before this call, since their value() calls throw
        // NullPointerException on null.
        JsonBuilder builder = new JsonBuilder();
        builder.putInt("diamond", diamond);
		builder.put("gift_id", giftId);
        builder.putInt("gift_type", giftType.value());
        builder.put("name", name);
        builder.put("image",  image);
        builder.put("effect", effect);
        builder.putInt("scene", scene.value());
        builder.finish();

        return builder.toString();
    }

    @Override
    public String toString() {
        return "MsgGiftRequestEntity{" +
                "diamond=" + diamond +
                ", giftId='" + giftId + '\'' +
                ", giftType=" + giftType +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", effect='" + effect + '\'' +
                ", scene=" + scene +
                '}';
    }

    public GiftRequestEntity(ChatMessageEntity po) {
        super(po);
        // When isNotEmpty rejects the extension, nothing is read: the strings stay null, diamond
        // stays 0 and both enums stay null, so toJson fails until they are assigned.
        if (CollectionUtils.isNotEmpty(po.getExtension())) {
            JsonReader reader = new JsonReader(po.getExtension());
            diamond = reader.getInt("diamond");
            giftId = reader.getString("gift_id");

            int typeVal = reader.getInt("gift_type");
            // An unrecognised code, such as 3, maps to GiftType.UNKNOWN.
            giftType = MsgGiftEntity.GiftType.valueOf(typeVal);

            name = reader.getString("name");
            image = reader.getString("image");
            effect = reader.getString("effect");

            int sceneVal = reader.getInt("scene");
            scene = GiftScene.valueOf(sceneVal);
        }
    }
}
