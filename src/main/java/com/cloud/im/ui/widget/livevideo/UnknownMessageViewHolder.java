/*
 * Placeholder row for message types the adapter has no holder for. It inflates the unknown-message
 * layout and hides it on every bind, while the base row click stays active.
 */
package com.cloud.im.ui.widget.livevideo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.ui.R;

public class UnknownMessageViewHolder extends MessageViewHolder {
    public ViewGroup unknownLayout;

    public UnknownMessageViewHolder(@NonNull View itemView, @NonNull LiveVideoAdapter adapter) {
        super(itemView, adapter);
        TextView unknownText = contentLayout.findViewById(R.id.im_msg_unknown);
        unknownLayout = contentLayout.findViewById(R.id.im_msg_unknown_layout);
    }

    @Override
    public void bind(ChatMessage message, int pos) {
        super.bind(message, pos);

        // Hidden on each bind, so the row shows none of the unknown-message content.
        unknownLayout.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_live_msg_item_unknown;
    }
}
