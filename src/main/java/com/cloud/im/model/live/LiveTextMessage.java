/*
 * Converts a chat text message and its list of mentioned users to and from the protobuf Text
 * message, whose content field is raw bytes rather than a string.
 */
package com.cloud.im.model.live;

import com.cloud.im.proto.PbLiveMessage;
import com.cloud.im.util.CollectionUtils;
import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.List;

public class LiveTextMessage extends LiveExtData<PbLiveMessage.Text> {
    public String content;
    public List<LiveAtUser> atUinList;

    public static LiveTextMessage fromProto(PbLiveMessage.Text text) {
        if (text != null) {
            LiveTextMessage msg = new LiveTextMessage();
            // Content bytes are decoded as UTF-8, matching copyFromUtf8 in toProto.
            msg.content = text.getContent().toStringUtf8();
            // The mention list is created even when the message has no mentions, so callers get an
            // empty list rather than null.
            msg.atUinList = new ArrayList<>();
            if (!CollectionUtils.isEmpty(text.getAtUserListList())) {
                for (PbLiveMessage.AtUserInfo atUserInfo : text.getAtUserListList()) {
                    msg.atUinList.add(LiveAtUser.fromProto(atUserInfo));
                }
            }
            return msg;
        }
        return null;
    }

    public PbLiveMessage.Text toProto() {
        PbLiveMessage.Text.Builder builder = PbLiveMessage.Text.newBuilder();
        // A null content is sent as zero bytes.
        builder.setContent(ByteString.copyFromUtf8(content == null ? "" : content));
        if (!CollectionUtils.isEmpty(atUinList)) {
            // Each mention is written with its stored nickname, including any "@" prefix added by
            // the LiveAtUser constructor.
            for (LiveAtUser user : atUinList) {
                builder.addAtUserList(user.toProto());
            }
        }
        return builder.build();
    }
}
