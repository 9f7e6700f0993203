/*
 * Gives each live-chat row a shared shell: the base item view holds a content container and an
 * extent container, and each subclass supplies the layout that is inflated into the content
 * container. bind wires the whole row to a ClickHandler that forwards clicks and long clicks, with
 * an action name, the message and its position, to callbacks fetched from the owning adapter at
 * the moment of the touch, so callbacks set after binding still apply.
 */
package com.cloud.im.ui.widget.livemsg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.model.live.LiveMessage;
import com.cloud.im.ui.R;

public abstract class BaseMsgViewHolder extends RecyclerView.ViewHolder {
    protected LiveMsgAdapter adapter;
    protected ViewGroup contentLayout;
    protected ViewGroup extentLayout;

    public BaseMsgViewHolder(@NonNull View itemView, @NonNull LiveMsgAdapter adapter) {
        super(itemView);
        this.adapter = adapter;

        contentLayout = itemView.findViewById(R.id.im_msg_content_layout);
        extentLayout = itemView.findViewById(R.id.im_msg_extent_layout);

        // getLayoutResId runs inside the base constructor, before subclass fields are assigned, so
        // implementations must return a constant and not read their own fields. Inflating with a
        // null root drops the layout's own root params; the WRAP_CONTENT params on the next line
        // replace them.
        View contentView = LayoutInflater.from(itemView.getContext()).inflate(getLayoutResId(), null);
        contentLayout.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected abstract int getLayoutResId();

    public void bind(LiveMessage message, int position) {
        setClickListeners(itemView, "ACTION_CLICK_ITEM", message, position);
    }

    protected void setClickListeners(View view, String actionName, LiveMessage message, int position) {
        // A new handler per bind replaces the previous one, so a recycled row never reports the
        // message it showed before.
        ClickHandler handler = new ClickHandler(view, actionName, position, message);
        view.setOnClickListener(handler);
        view.setOnLongClickListener(handler);
    }

    protected class ClickHandler implements View.OnClickListener, View.OnLongClickListener {
        private View view;
        private String action;
        private int position;
        private LiveMessage message;

        protected ClickHandler(View view, String action, int position, LiveMessage message) {
            this.view = view;
            this.action = action;
            this.position = position;
            this.message = message;
        }

        @Override
        public void onClick(View view) {
            if (adapter != null && adapter.getItemClickCallback() != null) {
                adapter.getItemClickCallback().onItemClick(this.view, this.action, this.message, this.position);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (adapter != null && adapter.getItemLongClickCallback() != null) {
                adapter.getItemLongClickCallback().onItemLongClick(this.view, this.action, this.message, this.position);
            }
            return false;
        }
    }
}
