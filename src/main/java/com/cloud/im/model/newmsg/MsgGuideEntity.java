/*
 * Carries a guide card's image, title, text, link and push id, mapping each one to a key of the
 * same name in the message's extension JSON. toJson writes all five keys on every call, null
 * fields included. The ChatMessageEntity constructor reads them back only when the extension
 * string is not blank; otherwise every field stays null.
 */
package com.cloud.im.model.newmsg;

import com.cloud.im.database.entity.ChatMessageEntity;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.utils.json.JsonBuilder;
import com.cloud.im.utils.json.JsonReader;

public class MsgGuideEntity extends ExtensionData{

    public String image;
    public String title;
    public String text;
    public String link;
    public String pushId;

    public MsgGuideEntity() {
    }

    @Override
    public String toJson() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.put("image", image);
        jsonBuilder.put("title",title);
        jsonBuilder.put("text", text);
        jsonBuilder.put("link", link);
        jsonBuilder.put("pushId", pushId);
        jsonBuilder.finish();
        return jsonBuilder.toString();
    }

    @Override
    public String toString() {
        // For logging only; the stored form is the JSON from toJson.
        return "MsgGuideEntity{"
                + "image='"
                + image
                + '\''
                + ", title='"
                + title
                + '\''
                + ", text='"
                + text
                + '\''
                + ", link='"
                + link
                + '\''
                + ", pushId='"
                + pushId
                + '\''
                + '}';
    }

    public MsgGuideEntity(ChatMessageEntity entity)  {
        super(entity);
        // A blank extension is never handed to JsonReader, and the fields simply stay null.
        if(CollectionUtils.isNotBlank(entity.getExtension())){
            JsonReader jsonReader = new JsonReader(entity.getExtension());
            this.image = jsonReader.getString("image");
            this.title = jsonReader.getString("title");
            this.text = jsonReader.getString("text");
            this.link = jsonReader.getString("link");
            this.pushId = jsonReader.getString("pushId");
        }
    }
}
