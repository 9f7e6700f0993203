/*
 * Payload for video messages that is only ever written: toJson emits the file id, thumbnail id,
 * duration, byte size, format name, checksum and dimensions. There is no constructor that reads an
 * entity, which matches ChatMessage.fromPo leaving VIDEO payloads null.
 */
package com.cloud.im.model.newmsg;

import com.cloud.im.utils.json.JsonBuilder;

import java.io.Serializable;

public class MsgVideoEntity extends ExtensionData {

    public enum VideoType implements Serializable {
        mp4(1),UNKNOWN(-1);
        private final int code;
        VideoType(int code) {
            this.code = code;
        }

      /**
       * Looks up by constant name through the built-in valueOf(String), so only "mp4" or "UNKNOWN"
       * succeed, and any other name throws IllegalArgumentException.
       */
      public static VideoType toVideoType(String videoType) {
        return valueOf(videoType);
      }

        public int value() {
            return code;
        }

        public static VideoType valueOf(int code) {
            for (VideoType vType : VideoType.values()) {
                if (code == vType.value()) {
                    return vType;
                }
            }
            return UNKNOWN;
        }
    }

    public int type;   // 视频类型
    public String fId;
    public String md5;
    public String thumb_fid;
    public int duration;
    public long size;
    public int width;
    public int height;

    @Override
    public String toJson() {
        JsonBuilder builder = new JsonBuilder();
        builder.put("video_fid", fId);
        builder.put("video_thumbnail", thumb_fid);
        builder.putInt("video_time", duration);
        builder.putLong("video_length", size);
        // The int type becomes a name string: 1 gives "mp4", and any other value, such as 0, gives
        // "UNKNOWN".
        builder.put("video_format", VideoType.valueOf(type).name());
        builder.put("video_md5", md5);
        builder.putInt("video_width", width);
        builder.putInt("video_height", height);

        return builder.toString();
    }

    @Override
    public String toString() {
        return "MsgVideoEntity{" +
                "callType=" + type +
                ", fId='" + fId + '\'' +
                ", md5='" + md5 + '\'' +
                ", thumb_fid='" + thumb_fid + '\'' +
                ", duration=" + duration +
                ", size=" + size +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
