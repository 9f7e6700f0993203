/*
 * Received row for a profile-view notice. When the message carries view-count extension data, a
 * text view shows the formatted count, and taps on the bubble report ACTION_CLICK_LIKE. Avatar,
 * typing, recall and translation handling come from the received base class.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.IMSApplication;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.ExtensionData;
import com.cloud.im.model.newmsg.MsgViewCountEntity;
import com.cloud.im.ui.R;
import com.cloud.im.user.IMUser;

/**
 * description：收到查看资料消息
 *
 */
public class ProfileMessageViewHolder extends ReceivedMessageViewHolder {

    public TextView profileText;

    public ProfileMessageViewHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        profileText = recvLayout.findViewById(R.id.im_msg_text);
    }

    @Override
    public void bind(ChatMessage message, int position, IMUser user) {
        super.bind(message, position, user);
        // Any other extension type leaves the text as a previous bind set it. The message must be
        // non-null here.
        ExtensionData extensionData = message.extensionData;
        if (extensionData instanceof MsgViewCountEntity) {
            MsgViewCountEntity count = (MsgViewCountEntity) extensionData;
            // desc_view_profile is a format string; dailyViewCount fills its placeholder.
            String format = IMSApplication.getInstance().getString(R.string.desc_view_profile);
            profileText.setText(String.format(format, count.dailyViewCount));
        }
        // Replaces the ACTION_CLICK_ITEM listener that the base bind put on recvLayout.
        setClickAction(recvLayout, "ACTION_CLICK_LIKE", message, position);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.im_message_item_view_profile;
    }

    /**
     * The empty override stops the received base from toggling the unread/read indicator for this
     * row type.
     */
    @Override
    public void updateStatus(ChatMessage message) {

    }
}
