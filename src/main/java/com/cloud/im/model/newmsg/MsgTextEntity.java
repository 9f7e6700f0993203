/*
 * Wraps the text of a plain text message and keeps it in the extension JSON under "content".
 */
package com.cloud.im.model.newmsg;

import com.cloud.im.database.entity.ChatMessageEntity;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.utils.json.JsonBuilder;
import com.cloud.im.utils.json.JsonReader;

public class MsgTextEntity extends ExtensionData{

    public String content; // 内容

    @Override
    public String toJson() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.put("content", content);
        jsonBuilder.finish();
        return jsonBuilder.toString();
    }

    public MsgTextEntity(String content) {
        this.content = content;
    }

    public MsgTextEntity(ChatMessageEntity entity)  {
        super(entity);
        // The content column serves only as a fallback; when the extension is not blank, the JSON
        // "content" value replaces it.
        this.content = entity.getContent();
        if(CollectionUtils.isNotBlank(entity.getExtension())){
            JsonReader jsonReader = new JsonReader(entity.getExtension());
            this.content = jsonReader.getString("content");
        }
    }
}
