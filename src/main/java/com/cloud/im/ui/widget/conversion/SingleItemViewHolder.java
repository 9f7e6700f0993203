/*
 * Shows a one-to-one conversation row. bindItem loads the avatar and fills in the name, last
 * message and time, then wires the row, the pin view and the delete view to the adapter callbacks,
 * each with its own action string. updateBadge sets the unread count separately, so the badge can
 * change without rebinding the row. A long press on any of the three reports the whole row.
 */
package com.cloud.im.ui.widget.conversion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.model.newmsg.ImConversation;
import com.cloud.im.ui.R;
import com.cloud.im.ui.image.CircleTransform;
import com.cloud.im.util.TimeFormatter;

/**
 * A one-to-one conversation: avatar, name, last message, its time and the unread count; its menu
 * (shown on a long press) pins or deletes it.
 */
public class SingleItemViewHolder extends ConversationViewHolder {

    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView messageView;
    private final TextView timeView;
    private final TextView unreadView;
    private final View topView;
    private final View deleteView;

    public SingleItemViewHolder(@NonNull View itemView, @NonNull IMConversationAdapter adapter) {
        super(itemView, adapter);
        avatarView = contentLayout.findViewById(R.id.im_conversation_avatar);
        nameView = contentLayout.findViewById(R.id.im_conversation_name);
        messageView = contentLayout.findViewById(R.id.im_conversation_message);
        timeView = contentLayout.findViewById(R.id.im_conversation_time);
        unreadView = contentLayout.findViewById(R.id.im_conversation_unread);
        // R.id.top is the row's pin action; its listener reports ACTION_CLICK_TOP.
        topView = contentLayout.findViewById(R.id.top);
        deleteView = contentLayout.findViewById(R.id.im_conversation_delete);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_conversation_item_single;
    }

    @Override
    public void bindItem(ImConversation conversation, int position) {
        // Glide shows im_default_head until the avatar loads, then crops the loaded image to a
        // circle.
        Glide.with(itemView.getContext()).load(conversation.avatar)
                .apply(new RequestOptions().placeholder(R.drawable.im_default_head).transform(new CircleTransform(itemView.getContext())))
                .into(avatarView);
        nameView.setText(conversation.convName);
        messageView.setText(conversation.lastUpdateMessage);
        // A time of 0 or less leaves the field blank instead of formatting it.
        timeView.setText(conversation.lastUpdateTime > 0 ? TimeFormatter.formatTime(itemView.getContext(), conversation.lastUpdateTime) : "");
        // Rebinding replaces the earlier listeners, so each one carries the current conversation
        // and position.
        bindClickListeners(itemView, "ACTION_CLICK_ITEM", conversation, position);
        bindClickListeners(topView, "ACTION_CLICK_TOP", conversation, position);
        bindClickListeners(deleteView, "ACTION_CLICK_DELETE", conversation, position);
    }

    @Override
    public void updateBadge(ImConversation conversation) {
        // A count of 0 or less hides the badge; a count of 5 shows "5".
        if (conversation.unreadCount > 0) {
            unreadView.setText(String.valueOf(conversation.unreadCount));
            unreadView.setVisibility(View.VISIBLE);
        } else {
            unreadView.setVisibility(View.GONE);
        }
    }
}
