/*
 * Gives empty onVideoPreload and onGiftReceive bodies, so subclasses skip those two events unless
 * they override them. Being abstract, it leaves other ImMessageListener methods to subclasses.
 */
package com.cloud.im.listener;

import com.cloud.im.ImMessageListener;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.MsgGiftEntity;
import com.cloud.im.model.newmsg.MsgVideoPreloadEntity;

/**
 * 标准消息监听器的空实现 (Basic Message Listener Adapter)
 */
public abstract class MsgListenerAdapter implements ImMessageListener {
    @Override
    public void onVideoPreload(MsgVideoPreloadEntity videoEntity) {
    }

    @Override
    public void onGiftReceive(ChatMessage message, MsgGiftEntity giftEntity) {
    }
}
