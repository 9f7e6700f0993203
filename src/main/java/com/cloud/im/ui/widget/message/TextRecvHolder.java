/*
 * Shows a received text message in two text views: one holds the content as is, the other holds
 * the content plus a trailing space.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.ui.R;
import com.cloud.im.user.IMUser;

public class TextRecvHolder extends ReceivedMessageViewHolder {
    public TextView textView;
    public TextView adapterTextView;

    public TextRecvHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        textView = recvLayout.findViewById(R.id.im_msg_text);
        adapterTextView = recvLayout.findViewById(R.id.im_msg_text_adapter);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.im_message_item_text_recv;
    }

    /**
     * Left empty, so received text shows no delivery status.
     */
    @Override
    public void updateStatus(ChatMessage message) {

    }

    @Override
    public void bind(ChatMessage message, final int position, IMUser user) {
        super.bind(message, position, user);
        textView.setText(message.content);
        // String.format turns "hi" into "hi " and turns a null content into "null ".
        adapterTextView.setText(String.format("%s ", message.content));
    }

}
