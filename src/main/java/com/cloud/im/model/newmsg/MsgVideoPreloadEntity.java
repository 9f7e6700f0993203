/*
 * Serializes a user id and a video URL into JSON under "user_id" and "video_url". It has only a
 * write path and no constructor that reads a ChatMessageEntity.
 */
package com.cloud.im.model.newmsg;

import com.cloud.im.utils.json.JsonBuilder;

/**
 * 视频文件
 */
public class MsgVideoPreloadEntity extends ExtensionData {

    public long userId;
    public String videoUrl;

    @Override
    public String toJson() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.putLong("user_id", userId);
        jsonBuilder.put("video_url", videoUrl);
        jsonBuilder.finish();
        return jsonBuilder.toString();
    }
}
