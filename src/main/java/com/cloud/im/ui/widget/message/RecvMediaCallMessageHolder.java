/*
 * Renders a received voice or video call record. It shows the call description, the message
 * content in a second text view and an icon chosen by the entity's call type. Clicks on the
 * received layout are reported as the media-call action with the message and its position.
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

/**
 * to show voice/video call status
 */
public class RecvMediaCallMessageHolder extends ReceivedMessageViewHolder {
    public TextView descText;
    public TextView adapterText;
    public ImageView mediaIcon;

    public RecvMediaCallMessageHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        descText = recvLayout.findViewById(R.id.im_msg_text);
        adapterText = recvLayout.findViewById(R.id.im_msg_text_adapter);
        mediaIcon = recvLayout.findViewById(R.id.ims_msg_media);
    }

    @Override
    public void bind(ChatMessage message, int position, IMUser sender) {
        super.bind(message, position, sender);


        ExtensionData ext = message.extensionData;
        // When the extension is not a call entity, the text views and icon keep whatever they last
        // showed, but the click action is still set.
        if (ext instanceof MsgMediaCallEntity) {
            MsgMediaCallEntity entity = (MsgMediaCallEntity) ext;

            descText.setText(entity.desc);
            // The content is formatted with one trailing space appended.
            adapterText.setText(String.format("%s ", message.content));

            // Call types other than VOICE or VIDEO leave the icon as it was.
            if (entity.type == IMMediaCallType.VOICE) {
                mediaIcon.setImageResource(R.drawable.im_msg_voice_call_recv);
            } else if (entity.type == IMMediaCallType.VIDEO) {
                mediaIcon.setImageResource(R.drawable.im_msg_video_call_recv);
            }
        }
        setClickAction(recvLayout, "ACTION_CLICK_MEDIA_CALL", message, position);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.im_message_item_media_call_recv;
    }

    @Override
    public void updateStatus(ChatMessage message) {
        // This holder keeps the base status handling, unlike the sent call holder, whose override
        // does nothing.
        super.updateStatus(message);
    }
}
