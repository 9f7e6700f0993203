package com.cloud.im.ui.widget.conversion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.IMClient;
import com.cloud.im.database.manager.MessageManager;
import com.cloud.im.model.newmsg.ImConversation;
import com.cloud.im.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter positions 0 to 2 are fixed headers (banner, ad, ad video). Conversation i sits at
 * position i + headerCount.
 */
public class IMConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ImConversation> conversations;

    private Map<Long, ImConversation> conversationMap;

    // 横幅、广告和广告视频占了3个位置
    private int headerCount = 3;

    private Context context;

    private ItemClickCallback itemClickCallback;
    private ItemLongClickCallback itemLongClickCallback;
    private ConversionBindCallback bindCallback;

    /**
     * Pinned conversations occupy the front of the list, in indices 0 to pinnedCount - 1.
     */
    private int pinnedCount;

    private AdViewHolder adHolder;

    private AdVideoViewHolder videoAdHolder;

    private BannerViewHolder bannerHolder;

    public IMConversationAdapter(Context context) {
        this.context = context;
        this.conversations = new ArrayList<>();
        this.conversationMap = new HashMap<>();
        // Seeded from storage. Later pin, unpin and remove calls adjust it in memory.
        this.pinnedCount = MessageManager.getInstance().getStickyTopCount();
    }

    /**
     * A new conversation goes right after the pinned block, or at the end otherwise.
     */
    public void addConversation(ImConversation conversation) {

        if (pinnedCount >= 0 && pinnedCount < getItemCount()) {
            conversations.add( pinnedCount, conversation);
            // The list index is shifted by the headers to get the adapter position.
            notifyItemInserted( pinnedCount + headerCount);
        }else {
            conversations.add(conversation);
            // After the add, the last adapter position is the new row.
            notifyItemInserted(getItemCount() - 1);
        }

        conversationMap.put(conversation.convId, conversation);

    }

    /**
     * Merges into the existing instance so the list and map keep pointing to the same object.
     * Unknown ids are added.
     */
    public void updateConversation(ImConversation conversation) {
        ImConversation old = conversationMap.get(conversation.convId);
        if (old != null){
            old.convId = conversation.convId;
            old.convType = conversation.convType;
            old.convName = conversation.convName;
            old.avatar = conversation.avatar;
            old.lastMessageId = conversation.lastMessageId;
            old.lastUpdateTime = conversation.lastUpdateTime;
            old.lastUpdateMessage = conversation.lastUpdateMessage;
            old.lastUpdateStatus = conversation.lastUpdateStatus;
            // The incoming count is treated as a delta and added, not assigned.
            old.unreadCount = old.unreadCount + conversation.unreadCount;

            // A muted conversation is refreshed in place and keeps its position. Others move to
            // the front of their group.
            if (conversation.isMuted) {
                int position = conversations.indexOf(old) + headerCount;
                if (position >= 0 && position < getItemCount()) {
                    notifyItemChanged(position);
                }
            } else {
                conversations.remove(old);

                if (old.isStickyTop) {
                    // A pinned conversation jumps to the very top, ahead of other pinned ones.
                    conversations.add(0, old);
                } else {
                    if (pinnedCount < getItemCount()) {
                        conversations.add(pinnedCount, old);
                    } else {
                        conversations.add(old);
                    }
                }

                notifyDataSetChanged();
            }
        } else {
            addConversation(conversation);
        }
    }

    public void clearUnread() {
        for (ImConversation conversation : conversations) {
            conversation.unreadCount = 0;
        }

        notifyDataSetChanged();

        MessageManager.getInstance().clearAll();
    }

    /**
     * The pinned count is adjusted using the argument's isStickyTop, not the stored instance's
     * flag.
     */
    public void removeConversation(ImConversation conversation) {

        ImConversation old = conversationMap.get(conversation.convId);
        if (old != null) {
            conversations.remove(old);
            notifyDataSetChanged();
            if ( conversation.isStickyTop) {
                pinnedCount--;
            }
            MessageManager.getInstance().deleteByUid(old.convId);
            if (conversation.unreadCount > 0) {
                IMClient.getInstance().getEventBus().updateUnreadCount(-1, conversation.unreadCount);
            }
        }
    }

    public ViewGroup getAdLayout(){
        if (adHolder != null){
            return adHolder.adLayout;
        }

        return null;
    }

    public ViewGroup getBannerLayout(){
        if (bannerHolder != null) {
            return bannerHolder.bannerLayout;
        }

        return null;
    }

    /**
     * Takes an adapter position and returns null for header positions or anything out of range.
     */
    public ImConversation getConversation(int position) {
        position -= headerCount;
        if (conversations != null && position >= 0 && position < conversations.size()) {
            return conversations.get(position);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        // The three headers are always counted, even with no conversations.
        return conversations == null ? headerCount : headerCount + conversations.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1002;
        }

        if (position == 1) {
            return 1000;
        }

        if (position == 2) {
            return 1001;
        }
        // SINGLE and GROUP rows use view type 1. Any other type, or a missing conversation,
        // becomes 0 and is shown as a divider.
        ImConversation conversation = getConversation(position);
        if (conversation ==  null) {
            return 0;
        }
        switch (conversation.convType) {
            case SINGLE:
            case GROUP:
                return 1;
            default:
                return 0;
        }
    }

    public ItemClickCallback getItemClickCallback() {
        return itemClickCallback;
    }

    public ItemLongClickCallback getItemLongClickCallback() {
        return itemLongClickCallback;
    }

    /**
     * Replaces the list contents and adds every entry to the map by convId. A null or empty list
     * leaves the list empty.
     */
    public void setConversations(List<ImConversation> conversations) {
        this.conversations.clear();
        if (conversations != null &&  conversations.size() > 0) {
            this.conversations.addAll(conversations);
            for (ImConversation conversation : conversations) {
                conversationMap.put(conversation.convId, conversation);
            }
        }
        notifyDataSetChanged();
    }

    public void notifyConversationChanged(long convId) {
        ImConversation conversation = conversationMap.get(convId);
        if (conversation != null) {
            int position = conversations.indexOf(conversation) + headerCount;
            if (position >= 0 && position < getItemCount()) {
                notifyItemChanged(position);
            }
        }
    }

    /**
     * The conversation is reinserted before the first unpinned entry it is newer than, which keeps
     * unpinned rows in descending lastUpdateTime order.
     */
    public void unpinConversation(ImConversation conversation){

        ImConversation old = conversationMap.get(conversation.convId);

        if (old != null) {
            conversations.remove(old);

            int index = -1;

            for (int i = 0; i < conversations.size(); i++) {
                // Uses the argument's lastUpdateTime. If nothing is older, the conversation goes
                // to the end.
                if (!conversations.get(i).isStickyTop && conversation.lastUpdateTime > conversations.get(i).lastUpdateTime) {
                    index = i;
                    break;
                }
            }

            if (index >= 0) {
                conversations.add(index, old);
            } else {
                conversations.add(old);
            }

            notifyDataSetChanged();

            pinnedCount--;

            MessageManager.getInstance().setTop(old.convId, false);
        }
    }

    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    public void setItemLongClickCallback(ItemLongClickCallback longClickCallback) {
        this.itemLongClickCallback = longClickCallback;
    }

    public void setBindCallback(ConversionBindCallback bindCallback){
        this.bindCallback = bindCallback;
    }

    /**
     * Keeps the last holder bound for each header, so getAdLayout, getBannerLayout and the
     * visibility setters do nothing until that header has been bound.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdViewHolder) {
            adHolder = (AdViewHolder)holder;
            ((AdViewHolder) holder).bindItem( null, position);
            ((AdViewHolder) holder).updateBadge(null);
        } else if (holder instanceof AdVideoViewHolder) {
            videoAdHolder = (AdVideoViewHolder) holder;
            ((AdVideoViewHolder) holder).bindItem( null, position);
            ((AdVideoViewHolder) holder).updateBadge(null);
        }else if (holder instanceof BannerViewHolder) {
            // onBannerBound fires only on the first banner bind, not on rebinds.
            boolean bindBanner = (bannerHolder == null);
            bannerHolder = (BannerViewHolder) holder;
            ((BannerViewHolder) holder).bindItem(null, position);
            ((BannerViewHolder) holder).updateBadge(null);
            if (bindBanner && bindCallback != null) {
                bindCallback.onBannerBound();
            }
        } else {
            if (holder instanceof ConversationViewHolder) {
                ImConversation conversation = getConversation(position);
                ((ConversationViewHolder) holder).bindItem(conversation, position);
                ((ConversationViewHolder) holder).updateBadge(conversation);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every view type inflates the same base item layout and differs only in its holder class.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_conversation_item_base, parent, false);
        switch (viewType) {
            case 1: // 会话
                return new SingleItemViewHolder(itemView, this);
            case 1000: // 广告
                return new AdViewHolder(itemView, this);
            case 1001: // 广告视频
                return new AdVideoViewHolder(itemView, this);
            case 1002: // 横幅
                return new BannerViewHolder(itemView, this);
            default:
                return new DividerViewHolder(itemView, this);
        }
    }

    public void setBannerVisible(boolean visible){
        if (bannerHolder != null) {
            bannerHolder.setBannerVisible(visible);
        }
    }

    public void setAdVisible(boolean visible){
        if (videoAdHolder != null) {
            videoAdHolder.setAdVisible(visible);
        }
    }

    public void pinConversation(ImConversation conversation) {
        ImConversation old = conversationMap.get(conversation.convId);

        if (old != null) {
            conversations.remove(old);

            // The newest pin goes to index 0, ahead of earlier pins.
            conversations.add(0, old);

            notifyDataSetChanged();

            pinnedCount++;

            MessageManager.getInstance().setTop(old.convId, true);
        }
    }
}
