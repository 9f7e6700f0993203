/*
 * Holds a typing time, a text and the text's pre-translation form in a message's extension JSON.
 */
package com.cloud.im.model.newmsg;

import com.cloud.im.database.entity.ChatMessageEntity;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.utils.json.JsonBuilder;
import com.cloud.im.utils.json.JsonReader;

public class MsgTypingEntity extends ExtensionData {

    public int typingTime; // 打字时间
    public String translate_origin_content;
    public String content;

    public MsgTypingEntity() {
    }

    @Override
    public String toJson() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        // All three keys are written only when translate_origin_content is not blank. Otherwise no
        // keys are written, and typingTime and content are not stored.
        if (!CollectionUtils.isBlank(translate_origin_content)) {
            jsonBuilder.put("content", content);
            jsonBuilder.put("translate_origin_content", translate_origin_content);
            jsonBuilder.putInt("typing_time", typingTime);
        }
        jsonBuilder.finish();
        return jsonBuilder.toString();
    }

    public MsgTypingEntity(ChatMessageEntity entity) {
        super(entity);
        // Falls back to the content column, which the JSON "content" value replaces whenever the
        // extension is not blank.
        this.content = entity.getContent();
        if (CollectionUtils.isNotBlank(entity.getExtension())) {
            JsonReader jsonReader = new JsonReader(entity.getExtension());
            this.content = jsonReader.getString("content");
            this.translate_origin_content = jsonReader.getString("translate_origin_content");
            this.typingTime = jsonReader.getInt("typing_time");
        }
    }
}
