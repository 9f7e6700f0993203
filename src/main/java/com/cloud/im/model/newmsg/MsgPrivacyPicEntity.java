/*
 * Describes a picture message: its type, file id and MD5, original and thumbnail URLs, local path,
 * size, dimensions, diamond count, expiry, status and unlock timestamp. toJson and the
 * ChatMessageEntity constructor mirror each other key by key. picType is stored as its int under
 * "callType", and heigh is stored under "height". hasLoaded is never written to or read from the
 * JSON, so it exists only on the object and in Java serialization, since the class is
 * Serializable.
 */
package com.cloud.im.model.newmsg;

import com.cloud.im.database.entity.ChatMessageEntity;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.utils.json.JsonBuilder;
import com.cloud.im.utils.json.JsonReader;

import java.io.Serializable;

public class MsgPrivacyPicEntity extends ExtensionData implements Serializable {

    /**
     * Written as picType.value() under the key "callType" and restored with
     * MsgPictureEntity.PicType.valueOf, so it must be non-null before toJson runs.
     */
    public MsgPictureEntity.PicType picType; // 图片类型
    public String fileId; // 图片id
    public String fileMd5; // 文件md5
    public String orgUrl; // 原图url地址
    public String thumbUrl; // 缩略图url地址
    public String localPath; // 源文件地址
    public int size; // 文件大小
    public int width; // 宽
    /**
     * Spelled heigh in Java but stored under "height" in the JSON.
     */
    public int heigh; // 高
    public int diamond; // 钻石
    public int expire; // 过期时间
    public int status; // 图片状态
    /**
     * Written with putLong and read with getLong, so values beyond the int range survive the round
     * trip.
     */
    public long unlockedTimestamp; // 已经解锁的时间戳
    /**
     * Left out of both toJson and the entity constructor, so it is false whenever the object is
     * rebuilt from a stored message.
     */
    public boolean hasLoaded;

    public MsgPrivacyPicEntity() {
    }

    @Override
    public String toJson() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.putInt("callType", picType.value());
        jsonBuilder.put("file_id", fileId);
        jsonBuilder.put("file_md5", fileMd5);
        // The local file path is saved alongside the remote URLs, so a message rebuilt from
        // storage still carries it.
        jsonBuilder.put("local_path", localPath);
        jsonBuilder.put("org_url", orgUrl);
        jsonBuilder.put("thumb_url", thumbUrl);
        jsonBuilder.putInt("size", size);
        jsonBuilder.putInt("width", width);
        jsonBuilder.putInt("height", heigh);
        jsonBuilder.putInt("diamond", diamond);
        jsonBuilder.putInt("expire", expire);
        jsonBuilder.putInt("status", status);
        jsonBuilder.putLong("unlockedTimestamp", unlockedTimestamp);
        jsonBuilder.finish();
        return jsonBuilder.toString();
    }

    @Override
    public String toString() {
        return "MsgPrivacyPicEntity{"
                + "picType="
                + picType
                + ", fileId='"
                + fileId
                + '\''
                + ", fileMd5='"
                + fileMd5
                + '\''
                + ", orgUrl='"
                + orgUrl
                + '\''
                + ", thumbUrl='"
                + thumbUrl
                + '\''
                + ", localPath='"
                + localPath
                + '\''
                + ", size="
                + size
                + ", width="
                + width
                + ", heigh="
                + heigh
                + ", diamond="
                + diamond
                + ", expire="
                + expire
                + ", status="
                + status
                + ", unlockedTimestamp="
                + unlockedTimestamp
                + ", hasLoaded="
                + hasLoaded
                + '}';
    }

    public MsgPrivacyPicEntity(ChatMessageEntity entity) {
        super(entity);
        if(CollectionUtils.isNotBlank(entity.getExtension())){
            JsonReader jsonReader = new JsonReader(entity.getExtension());
            // Nothing in this constructor catches exceptions; a failure from JsonReader or
            // PicType.valueOf propagates to whoever builds the entity.
            picType = MsgPictureEntity.PicType.valueOf(jsonReader.getInt("callType"));
            fileId = jsonReader.getString("file_id");
            fileMd5 = jsonReader.getString("file_md5");
            orgUrl = jsonReader.getString("org_url");
            thumbUrl = jsonReader.getString("thumb_url");
            localPath = jsonReader.getString("local_path");
            size = jsonReader.getInt("size");
            width = jsonReader.getInt("width");
            heigh = jsonReader.getInt("height");
            diamond = jsonReader.getInt("diamond");
            expire = jsonReader.getInt("expire");
            status = jsonReader.getInt("status");
            unlockedTimestamp =  jsonReader.getLong("unlockedTimestamp");
        }
    }
}
