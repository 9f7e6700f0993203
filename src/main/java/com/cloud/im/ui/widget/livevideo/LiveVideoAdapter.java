/*
 * Holds the live-video messages in arrival order and maps each one to a row holder by type and
 * direction. getItemViewType returns 1 for TEXT, 25 for sent GIFT_REQUEST, 26 for received
 * GIFT_REQUEST and 0 otherwise, and onCreateViewHolder turns those codes into holders over a
 * shared base layout. The click and long-click callbacks live here and are read by each holder's
 * click handler only when a click happens, so they can be set or replaced after rows exist.
 */
package com.cloud.im.ui.widget.livevideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.model.message.ChatDirection;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ChatMessage> messages;
    private Context context;
    /**
     * Filled in onBindViewHolder with each bound message's id and position; a rebind of the same
     * id overwrites its entry.
     */
    private Map<String, Integer> positionMap;
    private ItemClickListener itemClickCallback;
    private ItemLongClickListener itemLongClickCallback;

    public LiveVideoAdapter(Context context) {
        this.context = context;
        messages = new ArrayList<>();
        positionMap = new HashMap<>();
    }

    public void addMessage(ChatMessage message) {
        messages.add(message);
        // The new message sits at the last index; with three messages before the add, the insert
        // is reported at index 3.
        notifyItemInserted(getItemCount() - 1);
    }

    public ChatMessage getMessage(int pos) {
        // An index at or past the end yields null, which getItemViewType maps to type 0.
        if (messages != null && pos < messages.size()) {
            return messages.get(pos);
        }
        return null;
    }

    public ItemClickListener getItemClickCallback() {
        return itemClickCallback;
    }

    public ItemLongClickListener getItemLongClickCallback() {
        return itemLongClickCallback;
    }

    public void setItemClickCallback(ItemClickListener itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    public void setItemLongClickCallback(ItemLongClickListener itemLongClickCallback) {
        this.itemLongClickCallback = itemLongClickCallback;
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage message = getMessage(position);
        if (message == null) {
            return 0;
        }
        switch (message.msgType) {
            case TEXT:
                return 1;
            case GIFT_REQUEST:
                // Direction picks the row: SEND gives 25, any other direction 26.
                if (message.direction == ChatDirection.SEND) {
                    return 25;
                }
                return 26;
            default:
                return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageViewHolder) {
            MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
            ChatMessage message = getMessage(position);
            messageViewHolder.bind(message, position);
            positionMap.put(message.msgId, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder starts from this same base row; the MessageViewHolder constructor then
        // inflates the type's own layout into its content area.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_live_msg_item_base, parent, false);
        switch (viewType) {
            case 1:
                return new TextMessageViewHolder(view, this);
            case 25:
                return new GiftSentViewHolder(view, this);
            case 26:
                return new GiftRecvViewHolder(view, this);
            default:
                return new UnknownMessageViewHolder(view, this);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof com.cloud.im.ui.widget.message.MessageViewHolder) {
            ((com.cloud.im.ui.widget.message.MessageViewHolder) holder).onRecycled();
        }
        super.onViewRecycled(holder);
    }
}
