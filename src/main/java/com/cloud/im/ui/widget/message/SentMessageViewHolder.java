/*
 * Base class for outgoing message rows. The constructor inflates the subclass content layout into
 * the sent bubble container and finds the avatar, status container, status icon and progress bar.
 * bind shows the default head as the avatar and wires item, avatar and status-icon clicks.
 * updateStatus maps the message status onto the status area through the show and hide methods.
 */
package com.cloud.im.ui.widget.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.ui.R;
import com.cloud.im.user.IMUser;

/**
 * description：发送消息 {@link RecyclerView.ViewHolder}
 *
 */
public abstract class SentMessageViewHolder extends MessageViewHolder {

    protected ViewGroup sentLayout;
    protected View sentContentView;
    protected ImageView avatarView;
    protected ViewGroup statusLayout;
    protected ImageView statusView;
    protected ProgressBar progressBar;

    public SentMessageViewHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        sentLayout = contentLayout.findViewById(R.id.im_msg_content_layout_sent);

        // getContentLayoutId runs inside the constructor, so it must not depend on subclass
        // fields.
        sentContentView = LayoutInflater.from(itemView.getContext()).inflate(getContentLayoutId(), null);
        sentLayout.addView(sentContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        avatarView = contentLayout.findViewById(R.id.im_msg_avatar);
        statusLayout = contentLayout.findViewById(R.id.im_msg_status_layout);
        statusView = contentLayout.findViewById(R.id.im_msg_status);
        progressBar = contentLayout.findViewById(R.id.im_msg_progress);
        // Gives this holder's spinner the loading drawable once, at construction.
        progressBar.setIndeterminateDrawable(itemView.getContext().getResources().getDrawable(R.drawable.im_msg_loading_progress));
    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.im_message_item_base_sent;
    }

    @Override
    public void bind(ChatMessage message, int position, IMUser user) {
        super.bind(message, position, user);
        // Sent rows always show the default head drawable; no remote avatar is loaded here.
        avatarView.setImageResource(R.drawable.im_default_head);
        setClickAction(sentLayout, "ACTION_CLICK_ITEM", message, position);
        setClickAction(avatarView, "ACTION_CLICK_HEAD", message, position);
        // ACTION_CLICK_STATUS comes from the status icon, which shows the failure drawable after
        // showSendFailed.
        setClickAction(statusView, "ACTION_CLICK_STATUS", message, position);
    }

    @Override
    public void updateStatus(ChatMessage message) {
        // Read-receipt statuses also reach sent rows. RECV_UNREADED and RECV_READED both leave the
        // container visible with the spinner and icon hidden. Any other status leaves the views
        // unchanged.
        switch (message.status) {
            case SEND_SUCC:
                hideStatus();
                break;
            case SEND_FAIL:
                showSendFailed();
                break;
            case SENDING:
                showSending();
                break;
            case RECV_UNREADED:
                showUnreadState();
                break;
            case RECV_READED:
                showReadState();
                break;
        }
    }

    public void showReadState() {
        // 显示读取状态
        statusLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
    }

    public void showUnreadState() {
        // 显示读取状态
        statusLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
    }

    /**
     * The failure drawable is assigned each time, and the spinner is hidden in the same step.
     */
    public void showSendFailed() {
        statusLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
        statusView.setImageResource(R.drawable.im_msg_failed);
    }

    /**
     * The container and the progress bar are hidden. The icon's visibility stays as it is until a
     * show method resets it.
     */
    public void hideStatus() {
        statusLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Hides the icon while the spinner shows, so an earlier failure icon is not visible during a
     * resend.
     */
    public void showSending() {
        statusLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }
}
