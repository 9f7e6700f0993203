/*
 * Worker-thread task queued by updateMessageStatus. It writes the new status to the message store,
 * then posts onStatusChanged with true to every chat message callback, reading the dispatcher's
 * package-private fields directly.
 */
package com.cloud.im.dispatch;

import com.cloud.im.ChatMessageCallback;
import com.cloud.im.model.message.ChatStatus;

class StatusTask implements Runnable {
    final MessageDispatcher dispatcher;
    final String msgId;
    final long seq;
    final ChatStatus status;

    /**
     * msgId holds the value passed as convId, and seq the value passed as messageId. Both go to
     * updateStatus, and msgId also goes to onStatusChanged.
     */
    StatusTask(MessageDispatcher dispatcher, String convId, long messageId, ChatStatus status) {
        this.dispatcher = dispatcher;
        this.msgId = convId;
        this.seq = messageId;
        this.status = status;
    }

    @Override
    public void run() {
        dispatcher.messageStore.updateStatus(msgId, seq, status);
        for (ChatMessageCallback listener : dispatcher.messageListeners) {
            dispatcher.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStatusChanged(msgId, status, true);
                }
            });
        }
    }
}
