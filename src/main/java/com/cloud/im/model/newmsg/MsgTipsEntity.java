/*
 * Holds a tip message's TipsType and text. The type is stored as its integer value under "type"
 * and the text under "content" in the extension JSON.
 */
package com.cloud.im.model.newmsg;

import com.cloud.im.database.entity.ChatMessageEntity;
import com.cloud.im.model.message.TipsType;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.utils.json.JsonBuilder;
import com.cloud.im.utils.json.JsonReader;

public class MsgTipsEntity extends ExtensionData{
    public TipsType type;
    public String content;

    @Override
    public String toJson() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        // type must be non-null here, because its value is written through type.value().
        jsonBuilder.putInt("type", type.value());
        jsonBuilder.put("content", content);
        jsonBuilder.finish();
        return jsonBuilder.toString();
    }

    public MsgTipsEntity(TipsType type, String content) {
        this.type = type;
        this.content = content;
    }

    public MsgTipsEntity(ChatMessageEntity entity)  {
        super(entity);
        // The content column is kept only when the extension is blank, and in that case type stays
        // null. Otherwise both type and content come from the JSON.
        this.content = entity.getContent();
        if(CollectionUtils.isNotBlank(entity.getExtension())){
            JsonReader jsonReader = new JsonReader(entity.getExtension());
            this.type = TipsType.valueOf(jsonReader.getInt("type"));
            this.content = jsonReader.getString("content");
        }
    }
}
