/*
 * Base class for incoming message rows. The parent constructor inflates the received base layout;
 * this one inflates the subclass content layout into the bubble container and looks up the avatar,
 * status and translation views. bind builds on the parent: it loads the sender avatar with Glide,
 * wires item and avatar clicks, and may schedule a timed recall. It also swaps the bubble for a
 * typing animation until a delayed callback clears the typing flag. For text-like messages it
 * builds the translation panel from the translate state. The delayed callbacks change the shared
 * ChatMessage, write to the database and ask the adapter to rebind the row.
 */
package com.cloud.im.ui.widget.message;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.IMClient;
import com.cloud.im.IMSApplication;
import com.cloud.im.database.manager.ChatMessageManager;
import com.cloud.im.database.manager.MessageManager;
import com.cloud.im.model.message.ChatType;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.ImConversation;
import com.cloud.im.ui.R;
import com.cloud.im.ui.image.CircleTransform;
import com.cloud.im.ui.c.SvgaLoader;
import com.cloud.im.user.IMUser;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.util.Logger;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * description：收到消息 {@link RecyclerView.ViewHolder}
 *
 */
public abstract class ReceivedMessageViewHolder extends MessageViewHolder {

    /**
     * Bubble container holding the subclass content layout; subclasses look up their views inside
     * it.
     */
    protected ViewGroup recvLayout;
    protected View recvContentView;
    protected ImageView avatarView;
    protected ImageView statusView;
    protected ImageView translateView;
    protected ImageView autoTranslateView;
    /**
     * Holds the typing animation, which is shown in place of wrapperLayout while the message is in
     * its typing phase.
     */
    protected ViewGroup svgLayout;
    protected SVGAImageView svgView;
    protected ViewGroup wrapperLayout;
    /**
     * When true, bind schedules the ttl-based recall; a subclass can set it false to skip it.
     */
    protected boolean showRecall = true;

    public ReceivedMessageViewHolder(@NonNull View itemView, @NonNull MessageAdapter adapter) {
        super(itemView, adapter);
        // These lookups can return null if the base layout lacks the ids, which is why bind checks
        // svgView and wrapperLayout before the typing logic.
        svgLayout = contentLayout.findViewById(R.id.im_msg_svg_layout);
        svgView = contentLayout.findViewById(R.id.im_msg_svg_base);
        wrapperLayout = contentLayout.findViewById(R.id.im_msg_content_layout_recv_wrapper);
        recvLayout = contentLayout.findViewById(R.id.im_msg_content_layout_recv);

        // getContentLayoutId is called during construction, before subclass fields exist, so it
        // must return a constant.
        recvContentView = LayoutInflater.from(itemView.getContext()).inflate(getContentLayoutId(), null);
        recvLayout.addView(recvContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        avatarView = contentLayout.findViewById(R.id.im_msg_avatar);
        statusView = contentLayout.findViewById(R.id.im_msg_status);
        translateView = contentLayout.findViewById(R.id.im_msg_translate);
        autoTranslateView = contentLayout.findViewById(R.id.im_msg_translate_auto);;
    }

    @Override
    protected int getBaseLayoutId() {
        return R.layout.im_message_item_base_recv;
    }

    @Override
    public void bind(ChatMessage message, int position, IMUser user) {
        super.bind(message, position, user);
        // With no user an empty string is loaded; the placeholder is the default head drawable and
        // CircleTransform crops the image to a circle.
        Glide.with(itemView.getContext()).load(user != null ? user.getAvatar() : "")
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.im_default_head)
                        .transform(new CircleTransform(itemView.getContext())))
                .into(avatarView);
        // The adapter's listener tells bubble taps from avatar taps by these action strings.
        setClickAction(recvLayout, "ACTION_CLICK_ITEM", message, position);
        setClickAction(avatarView, "ACTION_CLICK_HEAD", message, position);

        // Every bind of a message with ttl above zero goes through scheduleRecall.
        if (showRecall) {
            scheduleRecall(message, position);
        }
        if (svgView != null && wrapperLayout != null) {
            // Example: typing true with typingTime 1500 shows the animation and hides the bubble.
            // After 1500 ms the runnable clears both fields, asks the adapter to redraw the row
            // and marks the message read, so the next bind takes the else branch and shows the
            // bubble.
            if (message.typing && message.typingTime > 0) {
                Logger.d("msg typing", " typing time = " + message.typingTime);
                svgLayout.setVisibility(View.VISIBLE);
                wrapperLayout.setVisibility(View.GONE);
                SvgaLoader.playSvga("typing.svga", svgView);
                // The runnable captures this holder and the message. If the holder has since been
                // rebound to another message, currentPosition falls back to the bind-time
                // position.
                IMSApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the flags on the shared message object keeps the rebind from
                        // starting the animation again.
                        message.typing = false;
                        message.typingTime = 0;
                        adapter.notifyItemChanged(currentPosition(message, position));
                        ChatMessageManager.getInstance().markRead(message.msgId);
                    }
                }, message.typingTime);
            } else {
                svgLayout.setVisibility(View.GONE);
                wrapperLayout.setVisibility(View.VISIBLE);
            }
        }
        // Only text, guidance and question messages get a translation panel and auto-translation.
        if (message.msgType == ChatType.TEXT ||
                message.msgType == ChatType.GUIDANCE ||
                message.msgType == ChatType.QUESTION) {
            updateTranslation(message, position);
            // 未翻译时触发自动翻译
            if (message.tranlateState == 0) {
                // The click sends ACTION_CLICK_TRANSLATE_AUTO to the adapter's click listener.
                // updateTranslation runs first because it is what installs that listener on
                // autoTranslateView.
                autoTranslateView.performClick();
            }
        }
    }

    @Override
    public void updateStatus(ChatMessage message) {
        // Any other status leaves the indicator as it is.
        switch (message.status) {
            case RECV_UNREADED:
                showStatus();
                break;
            case RECV_READED:
                hideStatus();
                break;
        }
    }

    public void hideStatus() {
        statusView.setVisibility(View.GONE);
    }

    public void showStatus() {
        statusView.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the panel on each bind by inflating a fresh translation view into the container.
     * Translate state 0 shows the translate button with the panel hidden, 1 shows the loading
     * animation, and 2 shows the translated text.
     */
    private void updateTranslation(ChatMessage message, int position) {
        //翻译布局
        ViewGroup translateLayout = recvLayout.findViewById(R.id.im_msg_translate_container);
        // A content layout without the translation container skips translation entirely.
        if (translateLayout == null) {
            return;
        }
        // With no display text, both the button and the panel are hidden and no translate
        // listeners are set.
        if (CollectionUtils.isNotEmpty(message.getDisplayText())) {
            View translateCommonView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.im_msg_item_common_translate, null);
            // Clearing before adding keeps exactly one translation view in the container across
            // rebinds of a recycled holder.
            translateLayout.removeAllViews();
            translateLayout.addView(translateCommonView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            SVGAImageView translateSvgView = translateLayout.findViewById(R.id.im_msg_svg_translate);
            ViewGroup translateTextLayout = translateLayout.findViewById(R.id.im_msg_text_layout);
            TextView translatedTextView = translateLayout.findViewById(R.id.im_msg_text_translate);
            switch(message.tranlateState) {
                case 0:// 未翻译
                    this.translateView.setVisibility(View.VISIBLE);
                    translateLayout.setVisibility(View.GONE);
                    break;
                case 1:// 翻译中
                    // INVISIBLE rather than GONE keeps the button's space in the layout while the
                    // panel is shown.
                    this.translateView.setVisibility(View.INVISIBLE);
                    translateLayout.setVisibility(View.VISIBLE);
                    translateSvgView.setVisibility(View.VISIBLE);
                    translateTextLayout.setVisibility(View.GONE);
                    ViewGroup.LayoutParams layoutParams = translateLayout.getLayoutParams();
                    // Centres the panel for the loading animation. Which call applies depends on
                    // the parent's layout params type; other parent types are left as they are.
                    if (layoutParams instanceof LinearLayout.LayoutParams) {
                        ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_HORIZONTAL;
                    } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL);
                    }
                    SvgaLoader.playSvga("typing.svga", translateSvgView);
                    break;
                case 2:// 已翻译
                    // State 2 with empty translated content falls back to the state-0 look and
                    // shows the translate button again.
                    if (CollectionUtils.isNotEmpty(message.tranlatedContent)) {
                        this.translateView.setVisibility(View.INVISIBLE);
                        translateLayout.setVisibility(View.VISIBLE);
                        translateSvgView.setVisibility(View.GONE);
                        translateTextLayout.setVisibility(View.VISIBLE);
                        // Aligns the panel to the start edge for text; for a LinearLayout parent
                        // this replaces the centring set in state 1.
                        ViewGroup.LayoutParams layoutParams2 = translateLayout.getLayoutParams();
                        if (layoutParams2 instanceof LinearLayout.LayoutParams) {
                            ((LinearLayout.LayoutParams) layoutParams2).gravity = Gravity.START;
                        } else if (layoutParams2 instanceof RelativeLayout.LayoutParams) {
                            ((RelativeLayout.LayoutParams) layoutParams2).addRule(RelativeLayout.ALIGN_PARENT_START);
                        }
                        // The translation is written to the database each time a translated
                        // message is bound.
                        translatedTextView.setText(message.tranlatedContent);
                        //更新到DB
                        ChatMessageManager.getInstance().updateTranslation(message);
                    } else {
                        this.translateView.setVisibility(View.VISIBLE);
                        translateLayout.setVisibility(View.GONE);
                    }
                    break;
            }
            // 正常翻译
            setClickAction(this.translateView, "ACTION_CLICK_TRANSLATE", message, position);
            // 自动翻译
            setClickAction(autoTranslateView, "ACTION_CLICK_TRANSLATE_AUTO", message, position);
        } else {
            this.translateView.setVisibility(View.INVISIBLE);
            translateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The row's current position while this holder still shows the message (messages loaded above
     * it move it), else the position it was bound at.
     */
    private int currentPosition(ChatMessage message, int position) {
        // The reference comparison catches a holder that has been rebound to a different message;
        // in that case the bind-time position is returned.
        int at = getAdapterPosition();
        return at != RecyclerView.NO_POSITION && adapter.getMessage(at) == message ? at : position;
    }

    private void scheduleRecall(ChatMessage message, int position) {
        // ttl is the delay in milliseconds for postDelayed, and zero or less means no recall.
        // Example: ttl 5000 turns the message into a RECALL message about five seconds after bind.
        if (message.ttl > 0) {
            Logger.d("msg recalled", " ttl = " + message.ttl);
            IMSApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Rewrites the captured message in place and zeroes ttl, so later binds of the
                    // same object do not schedule another recall.
                    message.msgType = ChatType.RECALL;
                    message.ttl = 0;
                    adapter.notifyItemChanged(position);
                    // 更新数据库
                    ChatMessageManager.getInstance().markDeleted(message.msgId);
                    // The conversation summary is recomputed from the recalled message, and
                    // listeners are notified only when the update returns a conversation.
                    ImConversation conversation = MessageManager.getInstance().updateByMessage(message);
                    if (conversation != null) {
                        IMClient.getInstance().getEventBus().notifyConversationChanged(conversation);
                    }
                }
            }, message.ttl);
        }
    }
}
