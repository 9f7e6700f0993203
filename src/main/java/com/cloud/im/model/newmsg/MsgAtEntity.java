/*
 * Holds a text message body together with the users it mentions and an optional pre-translation
 * text. It converts the extras to and from the extension JSON of a stored ChatMessageEntity.
 * toJson writes only those extras; content is not part of the JSON and is taken from the entity's
 * content column when reading. Each mentioned user is a protobuf AtUserInfo stored under
 * "atUinListNew" as a Base64 string of its serialized bytes, so reading must decode with the same
 * Base64.DEFAULT flag used for writing.
 */
package com.cloud.im.model.newmsg;

import android.util.Base64;

import com.cloud.im.database.entity.ChatMessageEntity;
import com.cloud.im.proto.PbMessage;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.utils.json.JsonBuilder;
import com.cloud.im.utils.json.JsonReader;
import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.List;

public class MsgAtEntity extends ExtensionData {

    public String content; // 内容
    /**
     * Null until it is set, or until the entity constructor finds a non-empty "atUinListNew" list;
     * while it is null or empty, toJson skips the key.
     */
    public List<PbMessage.AtUserInfo> atUinListList;
    public String translate_origin_content;


    public MsgAtEntity(String content) {
        this.content = content;
    }

    @Override
    public String toJson() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        if (!CollectionUtils.isBlank(translate_origin_content)) {
            jsonBuilder.put("translate_origin_content", translate_origin_content);
        }

        if (!CollectionUtils.isEmpty(atUinListList)) {
            List<String> idList = new ArrayList<>();
            for (PbMessage.AtUserInfo userInfo : atUinListList) {
                try {
                    // An entry whose serialization throws is printed and dropped, so the written
                    // list can be shorter than atUinListList.
                    idList.add(Base64.encodeToString(userInfo.toByteString().toByteArray(), Base64.DEFAULT));
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }
            jsonBuilder.putList("atUinListNew", idList);
        }
        jsonBuilder.finish();
        return jsonBuilder.toString();
    }

    public MsgAtEntity(ChatMessageEntity entity) {
        super(entity);
        this.content = entity.getContent();
        if (CollectionUtils.isNotBlank(entity.getExtension())) {
            JsonReader jsonReader = new JsonReader(entity.getExtension());
            translate_origin_content = jsonReader.getString("translate_origin_content");
            List<String> idList = jsonReader.getList("atUinListNew");
            if (!CollectionUtils.isEmpty(idList)) {
                // Sized to the number of strings, but entries that fail to decode or parse are
                // skipped, so the list may end up shorter or even empty.
                atUinListList = new ArrayList<>(idList.size());
                for (String a : idList) {
                    try {
                        PbMessage.AtUserInfo atUserInfo =
                                PbMessage.AtUserInfo.parseFrom(ByteString.copyFrom(Base64.decode(a, Base64.DEFAULT)));
                        atUinListList.add(atUserInfo);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
