/*
 * Gives an empty onGiftSend, so subclasses need not handle sent gifts. Being abstract, it leaves
 * every other ImMessageListener method to them.
 */
package com.cloud.im.listener;

import com.cloud.im.ImMessageListener;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.MsgGiftEntity;

/**
 * 礼物监听器的空实现 (Gift Listener Adapter)
 */
public abstract class GiftListenerAdapter implements ImMessageListener {
    @Override
    public void onGiftSend(ChatMessage message, MsgGiftEntity giftEntity) {
    }
}
