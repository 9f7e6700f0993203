/*
 * Holds the live messages in arrival order and maps each to one of two row types: type 1 for text,
 * gift and audio-room messages, drawn by TextMsgViewHolder, and type 0 for everything else, drawn
 * by UnknownMsgViewHolder. Messages are only appended, so a bound position stays valid for its
 * message. Click and long-click callbacks are stored here and read by the holders when a row is
 * touched.
 */
package com.cloud.im.ui.widget.livemsg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.model.live.LiveMessage;
import com.cloud.im.ui.R;
import com.cloud.im.ui.widget.message.MessageViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<LiveMessage> messages;
    private ItemClickCallback itemClickCallback;
    private ItemLongClickCallback itemLongClickCallback;
    /**
     * Records, for each message id, the position it was last bound at.
     */
    private Map<String, Integer> msgIdPositions;

    public LiveMsgAdapter(Context context) {
        this.context = context;
        messages = new ArrayList<>();
        msgIdPositions = new HashMap<>();
    }

    public void addMessage(LiveMessage message) {
        messages.add(message);
        // Notifies only the new last slot; for example, after the fifth add it reports an insert
        // at index 4 and leaves the other rows untouched.
        notifyItemInserted(getItemCount() - 1);
    }

    public LiveMessage getMessage(int position) {
        // Position must be non-negative; an index at or past the end returns null instead of
        // throwing.
        if (messages != null && position < messages.size()) return messages.get(position);
        return null;
    }

    public ItemClickCallback getItemClickCallback() {
        return itemClickCallback;
    }

    public ItemLongClickCallback getItemLongClickCallback() {
        return itemLongClickCallback;
    }

    public void setItemClickCallback(ItemClickCallback callback) {
        this.itemClickCallback = callback;
    }

    public void setItemLongClickCallback(ItemLongClickCallback callback) {
        this.itemLongClickCallback = callback;
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        LiveMessage message = getMessage(position);
        // An index past the end falls back to type 0.
        if (message == null) return 0;
        switch (message.msgType) {
            case TEXT:
            case LIVE_GIFT:
            case LIVE_AUDIO_ROOM_ACTION:
            case LIVE_AUDIO_ROOM_SEAT_ACTION:
            case LIVE_AUDIO_ROOM_RENEW:
            case LIVE_AUDIO_ROOM_SWITCH:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseMsgViewHolder) {
            BaseMsgViewHolder msgViewHolder = (BaseMsgViewHolder) holder;
            LiveMessage message = getMessage(position);
            msgViewHolder.bind(message, position);
            msgIdPositions.put(message.msgId, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_live_msg_item_base, parent, false);
        // Every view type except 1 gets the unknown-message holder; both are built on the same
        // base item layout, which the holder fills with its own content layout.
        if (viewType != 1) {
            return new UnknownMsgViewHolder(view, this);
        }
        return new TextMsgViewHolder(view, this);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof MessageViewHolder) {
            ((MessageViewHolder) holder).onRecycled();
        }
        super.onViewRecycled(holder);
    }
}
