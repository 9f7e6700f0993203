/*
 * Base for every live-video row holder. It finds the content and extent areas of the shared base
 * row, inflates the subclass's layout into the content area, and binds clicks. Each click is
 * forwarded to the adapter's item click callback, if one is set, with an action string, the bound
 * message and the bound position.
 */
package com.cloud.im.ui.widget.livevideo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.ui.R;

public abstract class MessageViewHolder extends RecyclerView.ViewHolder {
    protected ViewGroup contentLayout;
    protected ViewGroup extentLayout;
    protected LiveVideoAdapter adapter;

    public MessageViewHolder(@NonNull View itemView, @NonNull LiveVideoAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        contentLayout = itemView.findViewById(R.id.im_msg_content_layout);
        extentLayout = itemView.findViewById(R.id.im_msg_extent_layout);
        // getLayoutId runs here, before any subclass field is assigned, so implementations must
        // not depend on instance state. With a null root, the inflated view takes the wrap-content
        // params passed to addView below.
        View messageLayout = LayoutInflater.from(itemView.getContext()).inflate(getLayoutId(), null);
        contentLayout.addView(messageLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void bind(ChatMessage message, int pos) {
        // Subclasses call this first and then bind their own views, so the whole row reports
        // ACTION_CLICK_ITEM wherever no child view takes the click.
        bindClick(itemView, "ACTION_CLICK_ITEM", message, pos);
    }

    protected abstract int getLayoutId();

    protected void bindClick(View view, String action, ChatMessage message, int pos) {
        view.setOnClickListener(new ClickHandler(view, action, pos, message));
    }


    protected class ClickHandler implements View.OnClickListener, View.OnLongClickListener {

        private View view;
        private String action;
        private int position;
        private ChatMessage message;

        protected ClickHandler(View view, String action, int position, ChatMessage message) {
            this.view = view;
            this.action = action;
            this.position = position;
            this.message = message;
        }

        @Override
        public void onClick(View v) {
            if (adapter != null && adapter.getItemClickCallback() != null) {
                adapter.getItemClickCallback().onItemClick(view, action, message, position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (adapter != null && adapter.getItemLongClickCallback() != null) {
                adapter.getItemLongClickCallback().onItemLongClick(view, action, message, position);
            }
            return false;
        }
    }
}
