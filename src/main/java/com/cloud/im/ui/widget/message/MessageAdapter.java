/*
 * Turns a chat's message list into RecyclerView rows, with a header at position 0 and a typing
 * footer at the last position. messages holds a blank placeholder at index 0, so a message's list
 * index equals its adapter position, and getItemCount is messages.size() + 1. messageIdIndex maps
 * message ids to positions. It is filled as rows bind, cleared by setMessages and shifted by
 * prependMessages, and both updateStatus and findMessage look ids up there. getItemViewType picks
 * a type from message type and direction, and onCreateViewHolder turns that type into a holder
 * over the shared base item layout.
 */
package com.cloud.im.ui.widget.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.IMSApplication;
import com.cloud.im.model.message.ChatDirection;
import com.cloud.im.model.message.ChatStatus;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.ui.R;
import com.cloud.im.ui.widget.input.GiftPanelListener;
import com.cloud.im.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ChatMessage> messages;
    private Map<String, Integer> messageIdIndex;
    private com.cloud.im.user.IMUser userInfo;
    private OnMessageClickListener itemClickListener;
    private OnMessageLongClickListener itemLongClickListener;
    private Context context;
    private GiftPanelListener giftCallback;
    private boolean vip;
    private boolean loading;
    /**
     * Drives the footer's visibility; change it through setFooterLoading so the row is redrawn.
     */
    private boolean footerLoading;

    public MessageAdapter(Context context, com.cloud.im.user.IMUser user) {
        this.context = context;
        this.userInfo = user;
        messages = new ArrayList<>();
        messageIdIndex = new HashMap<>();
    }


    /**
     * Adds rows to the end; the range starts at count - n, which is the new rows' positions.
     * Example: 3 entries (placeholder plus 2) and 2 new rows give count 5 and a range starting at
     * 3. The id index is not touched; new rows enter it when they bind.
     */
    public void appendMessages(List<ChatMessage> msgs) {
        messages.addAll(msgs);
        notifyItemRangeInserted(getMessageCount() - msgs.size(), msgs.size());
    }

    public GiftPanelListener getGiftCallback() {
        return giftCallback;
    }

    /**
     * Returns null for an index at or past the end; index 0 yields the placeholder.
     */
    public ChatMessage getMessage(int index) {
        if (messages != null && index < messages.size()) {
            return messages.get(index);
        }
        return null;
    }

    public OnMessageClickListener getItemClickListener() {
        return itemClickListener;
    }

    public OnMessageLongClickListener getItemLongClickListener() {
        return itemLongClickListener;
    }

    /**
     * Only ids of rows bound at least once are found; any other id gives null.
     */
    public ChatMessage findMessage(String msgId) {
        Integer index = messageIdIndex.get(msgId);
        return index != null ? getMessage(index) : null;
    }

    public int getMessageCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer; with an empty list, before setMessages, the single row
        // takes the header type because position 0 is checked first.
        return messages == null ? 1 : messages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the loading header, the last position the typing footer
        if (position == 0) {
            return 1000;
        }

        if (position == getItemCount() - 1) {
            return 102;
        }

        final ChatMessage message = getMessage(position);
        if (message == null) {
            return 0;
        }
        // Sent and received variants get separate types; TYPING messages share 102 with the footer
        // and so use TypingViewHolder, and types with no case return 0.
        switch (message.msgType) {
            case TEXT:
                return message.direction == ChatDirection.SEND ? 1 : 2;
            case IMAGE:
                return (message.direction == ChatDirection.SEND) ? 3 : 4;
            case VOICE:
                return message.direction == ChatDirection.SEND ? 5 : 6;
            case VIDEO:
                return message.direction == ChatDirection.SEND ? 7 : 8;
            case LOCATION:
                return message.direction == ChatDirection.SEND ? 9 : 10;
            case SAY_HI:
                return message.direction == ChatDirection.SEND ? 13 : 14;
            case TIPS:
                return 100;
            case RECALL:
                return 101;
            case TYPING:
                return 102;
            case QUESTION:
                return 15;
            case GUIDANCE:
                return 16;
            case LIKE:
                return 17;
            case TYPING_TEXT:
                return 18;
            case GIFT:
            case GIFT_GLOBAL:
                if (message.direction == ChatDirection.SEND) {
                    return 19;
                }
                return 20;
            case VIEW_PROFILE:
                return 21;
            case VIEW_PRIVACY_PIC:
                return 22;
            case PRIVACY_PIC:
                return (message.direction == ChatDirection.SEND) ? 23 : 24;
            case GIFT_REQUEST:
                return (message.direction == ChatDirection.SEND) ? 25 : 26;
            case MEDIA_CALL_DECLINE:
            case MEDIA_CALL_CANCEL:
            case MEDIA_CALL_END:
                if (message.direction == ChatDirection.SEND) {
                    return 11;
                }
                return 12;
            default:
                return 0;
        }
    }

    public boolean isVip() {
        return vip;
    }

    /**
     * Inserts older rows right after the placeholder and adds the batch size to every indexed
     * position, since all bound rows move down by that much. Example: with 5 new rows, an id at
     * position 2 now maps to 7. Null or empty input does nothing.
     */
    public void prependMessages(List<ChatMessage> messages) {
        if (messages != null && messages.size() > 0) {
            this.messages.addAll(1, messages);
            for (Map.Entry<String, Integer> entry : messageIdIndex.entrySet()) {
                entry.setValue(entry.getValue() + messages.size());
            }
            notifyItemRangeInserted(1, messages.size());
        }
    }

    /**
     * Replaces all rows and forgets every indexed id; null or empty input leaves only the
     * placeholder.
     */
    public void setMessages(List<ChatMessage> messages) {
        this.messages.clear();
        messageIdIndex.clear();
        // Placeholder for the header row at position 0
        this.messages.add(new ChatMessage());
        if (messages != null && messages.size() > 0) {
            this.messages.addAll(messages);
        }

        notifyDataSetChanged();
    }

    public void setGiftCallback(GiftPanelListener giftCallback) {
        this.giftCallback = giftCallback;
    }

    public void setItemClickListener(OnMessageClickListener clickCallback) {
        this.itemClickListener = clickCallback;
    }

    public void setItemLongClickListener(OnMessageLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    /**
     * Rebinds only the header row to show or hide its progress.
     */
    public void setLoading(boolean on) {
        loading = on;
        notifyItemChanged(0);
    }

    /**
     * Header and footer branches come first, so those rows never get a status update or an id
     * entry; only message rows are indexed.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            HeaderHolder header = (HeaderHolder) holder;
            header.bind(null, position, userInfo);
            header.setProgressVisible(loading);
        } else if (holder instanceof TypingViewHolder) {
            TypingViewHolder typing = (TypingViewHolder) holder;
            // The footer binds a fresh blank message that carries only the peer's avatar.
            ChatMessage msg = new ChatMessage();
            if (userInfo != null) {
                msg.avater = userInfo.getAvatar();
            }
            typing.bind(msg, position, userInfo);
            typing.setVisible(footerLoading);
        } else if (holder instanceof MessageViewHolder) {
            MessageViewHolder viewHolder = (MessageViewHolder) holder;
            final ChatMessage msg = getMessage(position);

            viewHolder.bind(msg, position, userInfo);
            viewHolder.updateStatus(msg);

            // The index is refreshed on every bind, so an entry follows its row whenever it is
            // rebound.
            messageIdIndex.put(msg.msgId, position);
        }
    }

    /**
     * Every holder gets the same base item view; types 7 to 10 (VIDEO and LOCATION) and any other
     * unmatched type go to UnknownViewHolder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_message_item_base, parent, false);
        switch (viewType) {
            case 1000:
                return new HeaderHolder(view, this);
            case 100:
                return new TipsViewHolder(view, this);

            case 1:
                return new TextSentHolder(view, this);
            case 2:
                return new TextRecvHolder(view, this);

            case 3:
                return new SentImageMessageHolder(view, this);
            case 4:
                return new PictureRecvHolder(view, this);

            case 13:
                return new SayHiSentHolder(view, this);
            case 14:
                return new SayHiRecvHolder(view, this);

            case 5:
                return new VoiceSentViewHolder(view, this);
            case 6:
                return new VoiceReceivedViewHolder(view, this);

            case 102:
                return new TypingViewHolder(view, this);

            case 101:
                return new RecalledHolder(view, this);

            case 11:
                return new SentMediaCallMessageHolder(view, this);
            case 12:
                return new RecvMediaCallMessageHolder(view, this);

            case 15:
                return new QuestionHolder(view, this);

            case 16:
                return new GuideHolder(view, this);

            case 18:
                return new TypingHolder(view, this);

            case 17:
                return new LikeMessageHolder(view, this);

            case 19:
                return new GiftSentHolder(view, this);
            case 20:
                return new GiftRecvHolder(view, this);

            case 21:
                return new ProfileMessageViewHolder(view, this);

            case 22:
                return new PrivacyPicViewHolder(view, this);

            case 23:
                return new PrivacyPicHolder(view, this);
            case 24:
                return new RecvPrivacyPicMessageHolder(view, this);

            case 25:
                return new GiftRequestSentHolder(view, this);
            case 26:
                return new GiftRequestRecvHolder(view, this);

            default:
                return new UnknownViewHolder(view, this);
        }
    }

    /**
     * Lets message holders release per-row work before the view is reused.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof MessageViewHolder) {
            MessageViewHolder messageHolder = (MessageViewHolder) holder;
            messageHolder.onRecycled();
        }
        super.onViewRecycled(holder);
    }

    /**
     * The footer is always the last position, getItemCount() - 1.
     */
    public void setFooterLoading(boolean on) {
        footerLoading = on;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Sets the status on the indexed message and redraws its row only when needNotify is true. An
     * id not yet in the index is retried on the main handler every 20 ms until its row binds.
     */
    public void updateStatus(final String msgId, final ChatStatus status, final boolean needNotify) {
        final Integer index = messageIdIndex.get(msgId);
        if (index != null) {
            final ChatMessage msg = getMessage(index);
            msg.status = status;
            if (needNotify) {
                notifyItemChanged(index);
            }
        } else {
            // Message not bound yet: retry shortly
            IMSApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateStatus(msgId, status, needNotify);
                }
            }, 20);
        }
    }

    /**
     * Ignored unless CollectionUtils.isValid accepts the user; otherwise every row is rebound with
     * the new info.
     */
    public void setUserInfo(com.cloud.im.user.IMUser user) {
        if (CollectionUtils.isValid(user)) {
            userInfo = user;
            notifyDataSetChanged();
        }
    }
}
