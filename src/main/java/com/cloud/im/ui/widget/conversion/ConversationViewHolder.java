package com.cloud.im.ui.widget.conversion;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.model.newmsg.ImConversation;
import com.cloud.im.ui.R;

/**
 * Base holder of a conversation-list row: the row's own layout (getLayoutId) goes into
 * contentLayout of the base item; taps and long presses go to the adapter's callbacks.
 */
public abstract class ConversationViewHolder extends RecyclerView.ViewHolder {

    protected IMConversationAdapter adapter;
    protected ViewGroup contentLayout;

    public ConversationViewHolder(@NonNull View itemView, @NonNull IMConversationAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        contentLayout = itemView.findViewById(R.id.im_conversation_content);
        LayoutInflater.from(itemView.getContext()).inflate(getLayoutId(), contentLayout, true);
    }

    protected abstract int getLayoutId();

    public abstract void bindItem(ImConversation conversation, int position);

    public void updateBadge(ImConversation conversation) {
    }

    /**
     * A tap on view reports action with the conversation; a long press reports it with the whole
     * row, where the list looks for the row's menu.
     */
    protected void bindClickListeners(View view, final String action, final ImConversation conversation, final int position) {
        view.setOnClickListener(v -> {
            if (adapter.getItemClickCallback() != null) {
                adapter.getItemClickCallback().onItemClick(v, action, conversation, position);
            }
        });
        view.setOnLongClickListener(v -> {
            if (adapter.getItemLongClickCallback() != null) {
                adapter.getItemLongClickCallback().onItemLongClick(itemView, action, conversation, position);
                return true;
            }
            return false;
        });
    }
}
