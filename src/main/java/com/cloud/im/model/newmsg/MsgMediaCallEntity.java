/*
 * Describes a media call by its IMMediaCallType, a description, a duration, a room id and an
 * exception code, kept in a message's extension JSON. The call type is stored as its integer value
 * under "callType" and mapped back through IMMediaCallType.valueOf. The room id uses the key
 * "room_id". type must be set before toJson runs, because toJson calls type.value().
 */
package com.cloud.im.model.newmsg;

import com.cloud.im.database.entity.ChatMessageEntity;
import com.cloud.im.model.mediacall.IMMediaCallType;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.utils.json.JsonBuilder;
import com.cloud.im.utils.json.JsonReader;

public class MsgMediaCallEntity extends ExtensionData{

    public IMMediaCallType type;
    public String desc;
    public int duration;
    public String roomId;
    public int exception;

    public MsgMediaCallEntity() {
    }

    @Override
    public String toJson() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.putInt("callType", type.value());
        jsonBuilder.put("desc", desc);
        jsonBuilder.putInt("duration", duration);
        jsonBuilder.put("room_id", roomId);
        jsonBuilder.putInt("exception", exception);
        jsonBuilder.finish();
        return jsonBuilder.toString();
    }

    @Override
    public String toString() {
        return "MsgMediaCallEntity{"
                + "type="
                + type
                + ", desc='"
                + desc
                + '\''
                + ", duration="
                + duration
                + ", roomId='"
                + roomId
                + '\''
                + ", exception="
                + exception
                + '}';
    }

    public MsgMediaCallEntity(ChatMessageEntity entity) {
        super(entity);
        if(CollectionUtils.isNotBlank(entity.getExtension())){
            // Any Throwable from JsonReader or IMMediaCallType.valueOf is printed and swallowed.
            // Fields assigned before the failure keep their values; the rest stay null or 0.
            try {
                    JsonReader jsonReader = new JsonReader(entity.getExtension());
                    type = IMMediaCallType.valueOf(jsonReader.getInt("callType"));
                    desc = jsonReader.getString("desc");
                    duration = jsonReader.getInt("duration");
                    roomId = jsonReader.getString("room_id");
                    exception = jsonReader.getInt("exception");
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
    }
}
