/*
 * Shows the content of a sent text message in the sent bubble; status updates are not overridden
 * here.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.ui.R;
import com.cloud.im.user.IMUser;

public class TextSentHolder extends SentMessageViewHolder {
    public TextView textView;

    public TextSentHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        textView = sentLayout.findViewById(R.id.im_msg_text);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.im_message_item_text_sent;
    }

    @Override
    public void bind(ChatMessage message, final int position, IMUser user) {
        super.bind(message, position, user);
        textView.setText(message.content);
    }

}
