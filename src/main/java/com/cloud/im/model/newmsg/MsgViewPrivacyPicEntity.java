/*
 * Holds a single text in the extension JSON under "content", and is Serializable like
 * MsgPrivacyPicEntity.
 */
package com.cloud.im.model.newmsg;

import com.cloud.im.database.entity.ChatMessageEntity;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.utils.json.JsonBuilder;
import com.cloud.im.utils.json.JsonReader;

import java.io.Serializable;

public class MsgViewPrivacyPicEntity extends ExtensionData implements Serializable {

    public String content;

    public MsgViewPrivacyPicEntity() {
    }

    @Override
    public String toJson() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.put("content", content);

        jsonBuilder.finish();
        return jsonBuilder.toString();
    }

    @Override
    public String toString() {
        return "MsgViewPrivacyPicEntity{" +
                "content='" + content + '\'' +
                '}';
    }

    public MsgViewPrivacyPicEntity(ChatMessageEntity entity) {
        super(entity);
        // Unlike MsgTextEntity, this constructor never falls back to the entity's content column,
        // so content stays null when the extension is blank.
        if(CollectionUtils.isNotBlank(entity.getExtension())){
            JsonReader jsonReader = new JsonReader(entity.getExtension());
            content = jsonReader.getString("content");
        }
    }
}
