/*
 * Callbacks for incoming video preload data, for commands keyed by CmdType with an untyped
 * payload, and for gifts received or sent along with their gift entity.
 */
package com.cloud.im;

import com.cloud.im.model.message.CmdType;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.MsgGiftEntity;
import com.cloud.im.model.newmsg.MsgVideoPreloadEntity;

public interface ImMessageListener {
    void onVideoPreload(MsgVideoPreloadEntity videoEntity);

    void onCmd(CmdType cmdType, Object msg);

    void onGiftReceive(ChatMessage chatMessage, MsgGiftEntity msgGiftEntity);

    void onGiftSend(ChatMessage chatMessage, MsgGiftEntity msgGiftEntity);
}
