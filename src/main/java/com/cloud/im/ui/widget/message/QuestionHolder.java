/*
 * Shows a received question message as plain text taken from its MsgQuestionEntity.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.ExtensionData;
import com.cloud.im.model.newmsg.MsgQuestionEntity;
import com.cloud.im.ui.R;
import com.cloud.im.user.IMUser;

public class QuestionHolder extends ReceivedMessageViewHolder {
    public TextView textView;

    public QuestionHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        textView = recvLayout.findViewById(R.id.im_msg_text);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.im_message_item_question;
    }

    /**
     * Left empty, so received questions show no delivery status.
     */
    @Override
    public void updateStatus(ChatMessage message) {

    }

    @Override
    public void bind(ChatMessage message, final int position, IMUser user) {
        super.bind(message, position, user);
        ExtensionData extensionData = message.extensionData;
        // Other extension types leave the text view unchanged, which on a reused holder means it
        // keeps the previous row's text.
        if (extensionData instanceof MsgQuestionEntity) {
            MsgQuestionEntity entity = (MsgQuestionEntity) extensionData;
            textView.setText(entity.text);
        }
    }

}
