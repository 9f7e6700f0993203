/*
 * A list header row whose only behaviour is showing or hiding its content area through
 * setProgressVisible; bind adds nothing to the base bind.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.ui.R;
import com.cloud.im.user.IMUser;

public class HeaderHolder extends MessageViewHolder {
    public HeaderHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);

        ProgressBar progressBar = contentLayout.findViewById(R.id.im_msg_progress);
    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.im_message_item_header;
    }

    @Override
    public void bind(ChatMessage message, int position, IMUser chatUser) {
        super.bind(message, position, chatUser);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden header takes no space in the list.
     */
    public void setProgressVisible(boolean visible) {
        if (visible) {
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentLayoutId() {
        // This holder supplies only a base layout, and any call to this method fails with
        // AbstractMethodError.
        throw new AbstractMethodError();
    }
}
