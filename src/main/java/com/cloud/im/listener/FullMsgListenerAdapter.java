/*
 * Gives empty bodies for video preload, gift receive and gift send, so a listener subclass
 * overrides only the events it handles. Being abstract, it leaves any other ImMessageListener
 * methods to subclasses.
 */
package com.cloud.im.listener;

import com.cloud.im.ImMessageListener;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.MsgGiftEntity;
import com.cloud.im.model.newmsg.MsgVideoPreloadEntity;

/**
 * 全局消息事件监听器的空实现 (Full Message Event Listener Adapter)
 */
public abstract class FullMsgListenerAdapter implements ImMessageListener {
    @Override
    public void onVideoPreload(MsgVideoPreloadEntity videoEntity) {
    }

    @Override
    public void onGiftReceive(ChatMessage message, MsgGiftEntity giftEntity) {
    }

    @Override
    public void onGiftSend(ChatMessage message, MsgGiftEntity giftEntity) {
    }
}
