/*
 * Hosts a RecyclerView backed by a LiveVideoAdapter and feeds it messages from the IMClient
 * singleton for the current conversation id. New messages arrive through a NewMessageListener and
 * loaded batches through a ChatMessageCallback. Each matching message is appended to the adapter,
 * and the list is scrolled to its last row. The filter reads convId at callback time, so setConvId
 * affects the next message without re-registering the listeners.
 */
package com.cloud.im.ui.widget.livevideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.ChatMessageCallback;
import com.cloud.im.IMClient;
import com.cloud.im.NewMessageListener;
import com.cloud.im.model.message.ChatStatus;
import com.cloud.im.model.message.ChatType;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.ui.R;

import java.util.List;

/**
 * List of live-video chat messages for one conversation. It registers its listeners with the
 * IMClient singleton when attached to the window and removes them when detached from the window.
 */
public class IMLiveVideoList extends RelativeLayout {

    /**
     * Zero until setConvId is called; both filters compare the sender id and the message's convId
     * against it.
     */
    private long convId;
    private RecyclerView recyclerView;
    private LiveVideoAdapter adapter;

    private NewMessageListener newMessageListener;
    private ChatMessageCallback chatMessageListener;

    public IMLiveVideoList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @SuppressLint("HandlerLeak")
    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.im_live_video_list, this);
        recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LiveVideoAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // 监听新消息
        newMessageListener = new NewMessageListener() {
            @Override
            public void onNewMessage(ChatMessage message) {
                // A message belongs here when either its sender or its conversation id equals
                // convId; with convId 42, a message with fromId 42 and convId 7 is still shown.
                if (message.fromId == convId || message.convId == convId) {
                    adapter.addMessage(message);
                    scrollToBottom();
                }
            }
        };
        chatMessageListener = new ChatMessageCallback() {
            @Override
            public void onStatusChanged(String msgId, ChatStatus status, boolean inChatPage) {

            }

            @Override
            public void onMessagesLoaded(List<ChatMessage> messages) {
                for (ChatMessage message : messages) {
                    if (message.fromId == convId || message.convId == convId) {
                        // Loaded batches are narrowed further: only GIFT_REQUEST messages are
                        // appended, with a scroll after each one.
                        if (message.msgType == ChatType.GIFT_REQUEST) {
                            adapter.addMessage(message);
                            scrollToBottom();
                        }
                    }
                }
            }
        };
        // Added in onAttachedToWindow; onDetachedFromWindow removes them.
    }

    /**
     * Rebinds one row, which reruns that holder's bind for the message at this position.
     */
    public void refreshItem(int position) {
        adapter.notifyItemChanged(position);
    }

    public void scrollToBottom() {
        // Targets index count minus one, the last row; the listeners call this right after
        // addMessage, so the count there is at least one.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IMClient.getInstance().addNewMessageListener(newMessageListener);
        IMClient.getInstance().addChatMessageCallback(chatMessageListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        IMClient.getInstance().removeNewMessageListener(newMessageListener);
        IMClient.getInstance().removeChatMessageCallback(chatMessageListener);
    }

    public void setConvId(long convId) {
        this.convId = convId;
    }

    public void setItemClickCallback(ItemClickListener itemClickCallback) {
        adapter.setItemClickCallback(itemClickCallback);
    }

    public void setItemLongClickCallback(ItemLongClickListener itemLongClickCallback) {
        adapter.setItemLongClickCallback(itemLongClickCallback);
    }
}
