/*
 * Row for VIEW_PRIVACY_PIC messages (adapter type 22); it supplies its own base layout through
 * getBaseLayoutId, and its bind adds nothing to MessageViewHolder.bind.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.ui.R;

public class PrivacyPicViewHolder extends MessageViewHolder {

    public PrivacyPicViewHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);

        TextView tipsView = this.contentLayout.findViewById(R.id.im_msg_tips);

    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.im_message_item_view_privacy_pic;
    }

    @Override
    public void bind(ChatMessage message, int position, com.cloud.im.user.IMUser user) {
        super.bind(message, position, user);
    }

    protected int getContentLayoutId() {
        throw new AbstractMethodError();
    }
}
