/*
 * Renders an outgoing voice or video call record as the call description plus an icon chosen by
 * call type. Clicks on the sent layout are reported as the media-call action with the message and
 * its position. Unlike the received call row, there is no second content text.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.model.mediacall.IMMediaCallType;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.ExtensionData;
import com.cloud.im.model.newmsg.MsgMediaCallEntity;
import com.cloud.im.ui.R;
import com.cloud.im.user.IMUser;

public class SentMediaCallMessageHolder extends SentMessageViewHolder {
    public TextView descText;
    public ImageView mediaIcon;

    public SentMediaCallMessageHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        descText = sentLayout.findViewById(R.id.im_msg_text);
        mediaIcon = sentLayout.findViewById(R.id.ims_msg_media);
    }

    @Override
    public void bind(ChatMessage message, int position, IMUser sender) {
        super.bind(message, position, sender);


        ExtensionData ext = message.extensionData;
        // When the extension is not a call entity, the description and icon keep their previous
        // values, but the click action is still set.
        if (ext instanceof MsgMediaCallEntity) {
            MsgMediaCallEntity entity = (MsgMediaCallEntity) ext;

            descText.setText(entity.desc);

            // Call types other than VOICE or VIDEO leave the icon unchanged.
            if (entity.type == IMMediaCallType.VOICE) {
                mediaIcon.setImageResource(R.drawable.im_msg_voice_call_sent);
            } else if (entity.type == IMMediaCallType.VIDEO) {
                mediaIcon.setImageResource(R.drawable.im_msg_video_call_sent);
            }
        }
        setClickAction(sentLayout, "ACTION_CLICK_MEDIA_CALL", message, position);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.im_message_item_media_call_sent;
    }

    /**
     * This override does nothing and does not call the base status handling.
     */
    @Override
    public void updateStatus(ChatMessage message) {
    }
}
