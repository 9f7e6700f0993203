/*
 * Carries a user's uin, nick and avatar in a message's extension JSON. When the extension is
 * blank, the reading constructor leaves uin at 0 and the strings null.
 */
package com.cloud.im.model.newmsg;

import com.cloud.im.database.entity.ChatMessageEntity;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.utils.json.JsonBuilder;
import com.cloud.im.utils.json.JsonReader;

public class MsgUserEntity extends ExtensionData{

    /**
     * Stored with putLong and read with getLong under the key "uin", so the full long range is
     * kept.
     */
    public long uin;
    public String nick;
    public String avatar;

    public MsgUserEntity() {
    }

    @Override
    public String toJson() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.putLong("uin", uin);
        jsonBuilder.put("nick", nick);
        jsonBuilder.put("avatar", avatar);
        jsonBuilder.finish();
        return jsonBuilder.toString();
    }

    public MsgUserEntity(ChatMessageEntity entity)  {
        super(entity);
        if(CollectionUtils.isNotBlank(entity.getExtension())){
            JsonReader jsonReader = new JsonReader(entity.getExtension());
            this.uin = jsonReader.getLong("uin");
            this.nick = jsonReader.getString("nick");
            this.avatar = jsonReader.getString("avatar");
        }
    }
}
