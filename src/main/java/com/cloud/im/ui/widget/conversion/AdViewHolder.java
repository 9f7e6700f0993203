/*
 * A conversation list row for an ad slot: it inflates the ad item layout, hides its ad container
 * on creation and binds nothing per item.
 */
package com.cloud.im.ui.widget.conversion;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cloud.im.model.newmsg.ImConversation;
import com.cloud.im.ui.R;

public class AdViewHolder extends ConversationViewHolder {

    public ViewGroup adLayout;

    public AdViewHolder(@NonNull View itemView, @NonNull IMConversationAdapter adapter) {
        super(itemView, adapter);
        adLayout = contentLayout.findViewById(R.id.adLayout);
        adLayout.setVisibility(View.GONE);
    }

    /**
     * Binding leaves the row untouched, so its content never varies with the conversation or
     * position.
     */
    @Override
    public void bindItem(ImConversation conversation, int position) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_conversation_item_ad;
    }

    @Override
    public void updateBadge(ImConversation conversation) {
        super.updateBadge(conversation);
    }
}
