/*
 * Fallback row for any view type the adapter has no holder for. It shows an update prompt with a
 * highlighted link. Tapping the link reports ACTION_CLICK_UPDATE, with the row's message and
 * position, to the adapter's item click listener.
 */
package com.cloud.im.ui.widget.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.ui.R;
import com.cloud.im.ui.c.LinkHighlighter;

public class UnknownViewHolder extends MessageViewHolder {

    public TextView unknownTextView;

    public UnknownViewHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        this.unknownTextView = this.contentLayout.findViewById(R.id.im_msg_unknown);
    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.im_message_item_unknown;
    }

    @Override
    public void bind(final ChatMessage message, final int position, com.cloud.im.user.IMUser user) {
        super.bind(message, position, user);
        CharSequence cs = LinkHighlighter.highlight(itemView.getContext().getString(R.string.unknow_message_to_update),
                itemView.getContext().getString(R.string.unknow_message_to_update_color), 0xff8c64ff,
                new LinkHighlighter.OnLinkClickListener() {
                    @Override
                    public void onLinkClick(String link) {
                        // The listener is read at tap time, so one set after binding is still
                        // used; with none set, the tap does nothing.
                        if (adapter.getItemClickListener() != null) {
                            adapter.getItemClickListener().onMessageClick(unknownTextView, "ACTION_CLICK_UPDATE", message, position);
                        }
                    }
                }, unknownTextView);
        this.unknownTextView.setText(cs);
    }

    protected int getContentLayoutId() {
        throw new AbstractMethodError();
    }
}
