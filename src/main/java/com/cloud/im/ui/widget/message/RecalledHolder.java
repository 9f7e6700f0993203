/*
 * Shows a recalled message as one line of text, built by ImConfig.defaultSocketFactory from the
 * message type and the message itself, inside its own base layout.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.ImConfig;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.ui.R;
import com.cloud.im.user.IMUser;

/**
 * 撤回消息卡片
 */
public class RecalledHolder extends MessageViewHolder {

    public TextView recalledView;


    public RecalledHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        recalledView = contentLayout.findViewById(R.id.im_msg_recalled);
    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.im_message_item_recalled;
    }


    @Override
    protected int getContentLayoutId() {
        // Throws on any call; the whole view of this holder comes from getBaseLayoutId.
        throw new AbstractMethodError();
    }


    @Override
    public void bind(ChatMessage message, final int position, IMUser user) {
        super.bind(message, position, user);
        recalledView.setText(ImConfig.defaultSocketFactory.buildChatMessage(message.msgType, message));
    }
}
