/*
 * Base view holder for one chat message row. The constructor looks up the shared content and
 * timestamp views and inflates the subclass's base layout into the content container. bind chooses
 * timestamp and margin visibility from the row position and the message above it in the adapter,
 * then makes the whole row clickable. Each tap goes through ItemActionListener to a listener held
 * by the adapter. It carries an action string that tells the receiver which part of the row was
 * pressed. Subclasses extend bind and override the empty updateStatus and onRecycled hooks.
 */
package com.cloud.im.ui.widget.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.ImConfig;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.ui.R;
import com.cloud.im.util.TimeFormatter;
import com.cloud.im.user.IMUser;

/**
 * description：消息 {@link RecyclerView.ViewHolder}
 *
 */
public abstract class MessageViewHolder extends RecyclerView.ViewHolder {

    /**
     * Supplies the click listeners and the neighbouring message used when deciding whether to show
     * a timestamp.
     */
    protected MessageAdapter adapter;
    protected ViewGroup contentLayout;
    protected ViewGroup extentLayout;
    protected TextView timestampView;
    protected View marginView;

    public MessageViewHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        contentLayout = itemView.findViewById(R.id.im_msg_content_layout);
        extentLayout = itemView.findViewById(R.id.im_msg_extent_layout);
        // getBaseLayoutId runs inside this constructor, before any subclass field initialisers, so
        // overrides must return a constant and not read instance state. Inflating with a null
        // parent drops the XML root's layout params; the params passed to addView below apply
        // instead.
        View contentView = LayoutInflater.from(itemView.getContext()).inflate(getBaseLayoutId(), null);
        contentLayout.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        timestampView = itemView.findViewById(R.id.im_msg_timestamp);
        marginView = itemView.findViewById(R.id.ims_msg_margin);
    }

    /**
     * Layout resource that the constructor inflates into the content container.
     */
    protected abstract int getBaseLayoutId();

    /**
     * Not called in this class; the sent and received subclasses inflate it into their bubble
     * container in their own constructors, so it must also be constant.
     */
    protected abstract int getContentLayoutId();

    /**
     * Position 0 shows neither timestamp nor margin. Position 1 always shows the margin setting
     * and shows the timestamp when it is positive. From position 2 on, the timestamp is hidden
     * when the message has no time or is close in time to the previous one.
     */
    public void bind(ChatMessage message, int position, IMUser user) {
        // A null message at position 2 or later leaves the timestamp with whatever visibility the
        // holder's previous bind gave it, because recycled holders keep their view state.
        if (position == 0) {
            timestampView.setVisibility(View.GONE);
            marginView.setVisibility(View.GONE);
        } else {
            if (position == 1) {
                if (message != null && message.timestamp > 0) {
                    timestampView.setText(TimeFormatter.formatTime(itemView.getContext(), message.timestamp));
                    timestampView.setVisibility(View.VISIBLE);
                } else {
                    timestampView.setVisibility(View.GONE);
                }
                // At position 1 the margin depends on the socket factory's logged-in state, not on
                // the message.
                if (ImConfig.defaultSocketFactory.isLoggedIn()) {
                    marginView.setVisibility(View.VISIBLE);
                } else {
                    marginView.setVisibility(View.GONE);
                }
            } else {
                if (message != null) {
                    // Compares with the message directly above. A null previous message forces the
                    // timestamp on; isCloseInTime decides the threshold otherwise.
                    ChatMessage last = adapter.getMessage(position - 1);
                    if (last != null && TimeFormatter.isCloseInTime(message.timestamp, last.timestamp)) {
                        timestampView.setVisibility(View.GONE);
                    } else {
                        timestampView.setText(TimeFormatter.formatTime(itemView.getContext(), message.timestamp));
                        timestampView.setVisibility(View.VISIBLE);
                    }
                }
                marginView.setVisibility(View.GONE);
            }
        }
        // Subclasses call setClickAction on inner views after this, so those views report their
        // own, more specific action.
        setClickAction(itemView, "ACTION_CLICK_ITEM_ABS", message, position);
    }

    /**
     * Empty by default; a subclass can override it to release per-row work.
     */
    public void onRecycled() {

    }

    /**
     * Empty default; the sent and received subclasses map the message status onto their indicator
     * views.
     */
    public void updateStatus(ChatMessage message) {

    }

    /**
     * Each call replaces any earlier click listener on the view, so the last setClickAction for a
     * view wins. Only the click listener is set here, although the listener object also handles
     * long clicks.
     */
    protected void setClickAction(View view, String action, ChatMessage message, int position) {
        view.setOnClickListener(new ItemActionListener(view, action, position, message));
    }

    /**
     * The view, action, position and message are fixed at bind time. Callbacks report the row's
     * current position (messages loaded above it move it), or the bind-time one while it has none.
     */
    protected class ItemActionListener implements View.OnClickListener, View.OnLongClickListener {

        /**
         * The view reported to the callbacks, which can differ from the view actually tapped,
         * since the callback argument v is ignored.
         */
        private View view;
        private String action;
        private int position;
        private ChatMessage message;

        protected ItemActionListener(View view, String action, int position, ChatMessage message) {
            this.view = view;
            this.action = action;
            this.position = position;
            this.message = message;
        }

        /**
         * getAdapterPosition belongs to the enclosing holder, which this inner class reads on each
         * event.
         */
        private int currentPosition() {
            return getAdapterPosition() != RecyclerView.NO_POSITION ? getAdapterPosition() : position;
        }

        @Override
        public void onClick(View v) {
            if (adapter != null && adapter.getItemClickListener() != null) {
                adapter.getItemClickListener().onMessageClick(view, action, message, currentPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (adapter != null && adapter.getItemLongClickListener() != null) {
                adapter.getItemLongClickListener().onMessageLongClick(view, action, message, currentPosition());
            }
            // Returning false tells the framework the long press was not handled.
            return false;
        }
    }
}
