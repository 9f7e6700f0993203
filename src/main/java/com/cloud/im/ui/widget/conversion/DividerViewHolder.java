package com.cloud.im.ui.widget.conversion;

import android.view.View;

import androidx.annotation.NonNull;

import com.cloud.im.model.newmsg.ImConversation;
import com.cloud.im.ui.R;

/**
 * A row for a conversation type the list does not show: a thin line.
 */
public class DividerViewHolder extends ConversationViewHolder {

    public DividerViewHolder(@NonNull View itemView, @NonNull IMConversationAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_conversation_item_divider;
    }

    @Override
    public void bindItem(ImConversation conversation, int position) {
    }
}
