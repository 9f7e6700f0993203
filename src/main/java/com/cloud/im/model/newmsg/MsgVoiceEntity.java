/*
 * Payload for voice messages, holding the file id, name, local path, duration, byte size and a
 * VoiceType. toJson writes these under keys prefixed "voice_", and the entity constructor reads
 * the same keys back, decoding the type code through VoiceType.
 */
package com.cloud.im.model.newmsg;

import com.cloud.im.database.entity.ChatMessageEntity;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.utils.json.JsonBuilder;
import com.cloud.im.utils.json.JsonReader;

import java.io.Serializable;

public class MsgVoiceEntity extends ExtensionData {

    /**
     * AMR is code 1 and UNKNOWN is code 0, so any other code, such as 2, decodes to UNKNOWN.
     */
    public enum VoiceType implements Serializable {
        AMR(1), // amr
        UNKNOWN(0);// 未知

        private final int code;

        private VoiceType(int code) {
            this.code = code;
        }

        public int value() {
            return code;
        }

        public static VoiceType valueOf(int code) {

          for (VoiceType dt : VoiceType.values()) {
            if (code == dt.value()) {
              return dt;
            }
          }

          return UNKNOWN;
        }
    }

    public String fId;
    public String name;
    public String localPath;
    public VoiceType type;
    public int duration;
    public long size;

    public MsgVoiceEntity() {

    }

    @Override
    public String toJson() {

        JsonBuilder builder = new JsonBuilder();
        builder.put("voice_fid", fId);
        builder.put("voice_name", name);
        // The local path is stored in the JSON, so it comes back from the database with the rest
        // of the fields.
        builder.put("voice_path", localPath);
        builder.putInt("voice_time", duration);
        // type must be assigned first; a default-constructed instance leaves it null, and value()
        // would then throw NullPointerException.
        builder.putInt("voice_type", type.value());
        builder.putLong("voice_size", size);

        return builder.toString();
    }

    @Override
    public String toString() {
        return "MsgVoiceEntity{" +
                "fId='" + fId + '\'' +
                ", name='" + name + '\'' +
                ", callType=" + type +
                ", duration=" + duration +
                ", size=" + size +
                '}';
    }

    public MsgVoiceEntity(ChatMessageEntity po) {
      super(po);
      // Without extension text the fields keep their defaults, and type stays null.
      if (CollectionUtils.isNotEmpty(po.getExtension())) {
          JsonReader json = new JsonReader(po.getExtension());
        fId = json.getText("voice_fid");
        name = json.getText("voice_name");
        localPath = json.getText("voice_path");
        duration = json.getInt("voice_time");
        size = json.getLong("voice_size");
        int callType = json.getInt("voice_type");
        type = VoiceType.valueOf(callType);
        }
    }

}
