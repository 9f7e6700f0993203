/*
 * Draws a tips row (adapter type 100). The icon comes from the MsgTipsEntity type:
 * ANCHOR_TASK_START and ANCHOR_TASK_COMPLETED have their own drawables, and any other type shows a
 * warning one. The message content is shown as text.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.MsgTipsEntity;
import com.cloud.im.ui.R;

public class TipsViewHolder extends MessageViewHolder {

    public ImageView iconView;
    public TextView tipsTextView;

    public TipsViewHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        this.iconView = this.contentLayout.findViewById(R.id.im_msg_icon);
        this.tipsTextView = this.contentLayout.findViewById(R.id.im_msg_tips);
    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.im_message_item_tips;
    }

    @Override
    public void bind(ChatMessage message, int position, com.cloud.im.user.IMUser user) {
        super.bind(message, position, user);
        // When the extension is not a MsgTipsEntity the icon is left unchanged, which on a reused
        // holder is the previous row's icon.
        if (message.extensionData instanceof MsgTipsEntity) {
            MsgTipsEntity tips = (MsgTipsEntity) message.extensionData;
            switch (tips.type) {
                case ANCHOR_TASK_START:
                    this.iconView.setImageResource(R.drawable.im_msg_tips_org);
                    break;
                case ANCHOR_TASK_COMPLETED:
                    this.iconView.setImageResource(R.drawable.im_msg_tips_ok);
                    break;
                default:
                    this.iconView.setImageResource(R.drawable.im_msg_tips_warning);
                    break;
            }
        }
        // Text is set for every message, whatever its extension.
        this.tipsTextView.setText(message.content);
    }

    protected int getContentLayoutId() {
        throw new AbstractMethodError();
    }
}
