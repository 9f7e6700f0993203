/*
 * Maps a room emoji between its protobuf form and a model holding the content path, seat and emoji
 * type; the type is converted through IMLiveEmojiType in both directions.
 */
package com.cloud.im.model.live;

import com.cloud.im.proto.PbLiveMessage;

public class LiveEmojiInfo extends LiveExtData<PbLiveMessage.Emoji> {
    public String localPath;
    public int seatId;
    public IMLiveEmojiType emojiType;

    public static LiveEmojiInfo fromProto(PbLiveMessage.Emoji emoji) {
        if (emoji != null) {
            LiveEmojiInfo info = new LiveEmojiInfo();
            info.localPath = emoji.getContent();
            info.seatId = emoji.getSeatId();
            info.emojiType = IMLiveEmojiType.valueOf(emoji.getEmojiType());
            return info;
        }
        return null;
    }

    /**
     * A null localPath is sent as an empty string, but emojiType has no fallback and must be set
     * before this is called.
     */
    public PbLiveMessage.Emoji toProto() {
        return PbLiveMessage.Emoji.newBuilder().setContent(localPath == null ? "" : localPath)
                .setSeatId(seatId)
                .setEmojiType(emojiType.value())
                .build();
    }
}
