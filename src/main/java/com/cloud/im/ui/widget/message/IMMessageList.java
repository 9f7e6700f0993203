/*
 * Shows one chat's messages in a RecyclerView and keeps them in step with the IM client. bindChat
 * builds the MessageAdapter and starts the first load. MessageLoader then reads a page from
 * ChatMessageManager on the thread pool and posts the result to the main handler, which fills the
 * adapter or prepends to it. Scrolling to the top while idle loads the next older page, guarded by
 * loadingMore and reachedEnd. While attached, the view gets new messages, typing and status events
 * from IMClient. Typing shows the adapter's footer, and delayHandler both hides that footer and
 * delays question answers.
 */
package com.cloud.im.ui.widget.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.ChatMessageCallback;
import com.cloud.im.TypingListener;
import com.cloud.im.IMClient;
import com.cloud.im.IMSApplication;
import com.cloud.im.database.manager.ChatMessageManager;
import com.cloud.im.database.manager.MessageManager;
import com.cloud.im.database.manager.SessionManager;
import com.cloud.im.model.message.ChatDirection;
import com.cloud.im.model.message.ChatStatus;
import com.cloud.im.model.message.ChatType;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.ImConversation;
import com.cloud.im.model.newmsg.MsgQuestionEntity;
import com.cloud.im.ui.R;
import com.cloud.im.ui.c.ThreadPoolManager;
import com.cloud.im.ui.widget.input.GiftPanelListener;
import com.cloud.im.ui.widget.input.IMInputView;
import com.cloud.im.user.IMUser;
import com.cloud.im.util.CollectionUtils;

import java.util.List;

public class IMMessageList extends RelativeLayout implements ChatMessageCallback, TypingListener {

    MessageAdapter adapter;
    private RecyclerView recyclerView;
    IMInputView inputView;
    /**
     * Id of the bound chat; incoming batches are kept only when their first message's fromId or
     * convId equals it.
     */
    long chatId;
    private boolean vip;
    /**
     * Set when a scroll-triggered load starts and cleared when its result is applied, so only one
     * older-page load runs at a time.
     */
    boolean loadingMore;
    /**
     * Once set by a short page, scrolling never loads again for the life of this view.
     */
    boolean reachedEnd;
    private Handler delayHandler;
    /**
     * Time in ms after which the typing footer may hide; 0 means the footer is not showing and no
     * poll is pending.
     */
    private long typingExpireTime;


    public IMMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * Finds the first unanswered question in msgs, which must be the last msgs.size() messages in
     * the adapter, hands its answers to the input view and scrolls to it; returns true if one was
     * found. Its position is itemCount - 1 - msgs.size() + i: with 3 loaded messages, itemCount is
     * 5 (header, 3 messages, footer), so message i = 1 sits at 5 - 1 - 3 + 1 = 2.
     */
    final boolean handleUnansweredQuestion(List<ChatMessage> msgs) {
        for (int i = 0; i < msgs.size(); i++) {
            ChatMessage msg = msgs.get(i);
            if (msg.msgType == ChatType.QUESTION && msg.extensionData instanceof MsgQuestionEntity) {
                final MsgQuestionEntity question = (MsgQuestionEntity) msg.extensionData;

                if (!question.isAnswered) {

                    // A question marked as still typing gets its answers after typingTime plus 50
                    // ms instead of at once; the scroll target is computed before the delay.
                    if (msg.typing && msg.typingTime > 0) {
                        final int position = adapter.getItemCount() - 1 - msgs.size() + i;
                        final ChatMessage message = msg;
                        // This runnable shares delayHandler with the typing footer, so it is
                        // dropped if the view detaches first.
                        delayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                inputView.setAnswerData(message, question.questionId, question.answerList);
                                scrollToPosition(position);
                            }
                        }, msg.typingTime + 50);
                    } else {
                        inputView.setAnswerData(msg, question.questionId, question.answerList);
                        scrollToPosition(adapter.getItemCount() - 1 - msgs.size() + i);
                    }

                    // Only the first unanswered question is handled; later ones in the batch are
                    // left alone.
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Loads one page of the chat's history off the main thread. A timestamp of 0 means the newest
     * page; any other value is the oldest shown message's timestamp, passed in by the scroll
     * listener.
     */
    class MessageLoader implements Runnable {

        final long timestamp;
        final boolean isVip;

        MessageLoader(long timestamp, boolean isVip) {
            this.timestamp = timestamp;
            this.isVip = isVip;
        }

        @Override
        public void run() {
            final List<ChatMessage> msgs = ChatMessageManager.getInstance().queryRange(chatId, timestamp);
            // Any message still marked SENDING when read back is shown as SEND_FAIL; only these
            // in-memory objects are changed here.
            for (ChatMessage msg : msgs) {
                if (msg.status == ChatStatus.SENDING) {
                    msg.status = ChatStatus.SEND_FAIL;
                }
            }

            // Only the first load of a non-empty chat refreshes the conversation found from its
            // newest message through the IMClient event bus.
            if (timestamp == 0 && CollectionUtils.isNotEmpty(msgs)) {
                final ChatMessage lastMsg = msgs.get(msgs.size() - 1);
                ImConversation conv = MessageManager.getInstance().findByMessage(lastMsg);
                if (conv != null) {
                    IMClient.getInstance().getEventBus().notifyConversationChanged(conv);
                    // the read chat's count leaves the tab's total, as it leaves its row
                    IMClient.getInstance().getEventBus().updateUnreadCount(MessageManager.getInstance().getTotalUnread(), 0);
                }
            }

            // The adapter and input view are touched only on the main thread, so the result is
            // posted there.
            IMSApplication.getInstance().getMainHandler().post(new LoadResultRunnable(msgs));
        }

        private class LoadResultRunnable implements Runnable {

            final List msgs;

            LoadResultRunnable(List msgs) {
                this.msgs = msgs;
            }

            @Override
            public void run() {
                // Hides the header's progress indicator whether or not any rows came back.
                adapter.setLoading(false);
                if (timestamp == 0) {
                    adapter.setMessages(msgs);
                    // When no unanswered question claims the input, the list jumps to the bottom
                    // and the input mode is set: COMMON for VIP, otherwise setBlock gets the
                    // newest message's direction, or RECV for an empty chat.
                    if (!handleUnansweredQuestion(msgs)) {
                        scrollToBottom();
                        if (isVip) {
                            inputView.setInputType(IMInputView.IMInputType.COMMON);
                        } else {
                            if (CollectionUtils.isNotEmpty(msgs)) {
                                ChatMessage lastMsg = (ChatMessage) msgs.get(msgs.size() - 1);
                                inputView.setBlock(lastMsg.direction);
                            } else {
                                inputView.setBlock(ChatDirection.RECV);
                            }
                        }
                    }
                } else {
                    adapter.prependMessages(msgs);
                }

                loadingMore = false;
                // A page of fewer than 20 rows stops further scroll loads; a page of 20 or more
                // leaves loading open.
                if (msgs.size() < 20) {
                    reachedEnd = true;
                }
            }
        }
    }


    /**
     * Called once from the constructor: inflates the layout, sets a vertical LinearLayoutManager,
     * and wires the scroll listener and the typing poll handler.
     */
    @SuppressLint("HandlerLeak")
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.im_message_list, this);
        recyclerView = findViewById(R.id.recycleView);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Ignores scroll changes while a page is loading or after the oldest page has been
                // seen.
                if (loadingMore || reachedEnd) {
                    return;
                }

                // Stays 0 for a layout manager that is neither grid nor linear, which counts as
                // being at the top.
                int firstVisibleItemPosition = 0;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    firstVisibleItemPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                } else if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    firstVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                }

                // Scrolled to the top: load older messages before the first real one
                if (newState == RecyclerView.SCROLL_STATE_IDLE && firstVisibleItemPosition == 0 && adapter.getMessageCount() > 0) {
                    // Set before the load starts so that later idle events do not queue a second
                    // load for the same page.
                    loadingMore = true;
                    final ChatMessage topMsg = adapter.getMessage(1);
                    loadMessages(topMsg.timestamp, vip);
                }
            }
        });

        // Hides the typing footer once its expiry time has passed
        delayHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // This polls once a second. onPeerTyping keeps pushing typingExpireTime ahead,
                // so the footer hides only after 1 s with no activity.
                if (System.currentTimeMillis() - typingExpireTime > 0) {
                    typingExpireTime = 0;
                    adapter.setFooterLoading(false);
                    // Only the polling message is dropped; pending answer runnables stay.
                    delayHandler.removeMessages(0);
                } else {
                    delayHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        };
    }

    /**
     * Shows the header progress, then runs a MessageLoader on the pool; its LoadResultRunnable
     * applies the result on the main thread.
     */
    private void loadMessages(long time, boolean vip) {
        adapter.setLoading(true);
        ThreadPoolManager.getInstance().execute(new MessageLoader(time, vip));
    }

    /**
     * Appends newly arrived messages for this chat. The whole batch is judged by its first
     * message. It is ignored before bindChat (adapter null) or when the list is empty.
     */
    @Override
    public void onMessagesLoaded(List<ChatMessage> messages) {
        if (adapter == null || !CollectionUtils.isNotEmpty(messages)) {
            return;
        }
        ChatMessage oldestMsg = messages.get(0);
        if (oldestMsg.fromId != chatId && oldestMsg.convId != chatId) {
            return;
        }
        // Hides the typing footer before adding the rows and scrolling to the end.
        adapter.setFooterLoading(false);
        adapter.appendMessages(messages);
        scrollToBottom();

        // Any unanswered question in the new batch then takes the input view and the scroll
        // position.
        handleUnansweredQuestion(messages);
    }

    /**
     * The first event shows the footer and starts the one-second poll; every event moves the
     * expiry to now + 1000 ms. Example: events at t=0 and t=700 give expiry 1700, so the poll at
     * 1000 reschedules and the poll at 2000 hides the footer.
     */
    @Override
    public void onPeerTyping() {
        if (adapter != null && typingExpireTime == 0) {
            adapter.setFooterLoading(true);
            scrollToBottom();
            delayHandler.sendEmptyMessageDelayed(0, 1000);
        }
        typingExpireTime = System.currentTimeMillis() + 1000;
    }

    @Override
    public void onStatusChanged(String msgId, ChatStatus chatStatus, boolean needUpdate) {
        if (adapter != null)
            adapter.updateStatus(msgId, chatStatus, needUpdate);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * updateSessionKey uses the current chatId, which is still 0 if the view is attached before
     * bindChat.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // These are undone again in onDetachedFromWindow.
        IMClient.getInstance().addChatMessageCallback(this);
        IMClient.getInstance().addTypingListener(this);
        IMClient.getInstance().updateSessionKey(chatId);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        IMClient.getInstance().removeChatMessageCallback(this);
        IMClient.getInstance().removeTypingListener(this);
        IMClient.getInstance().updateSessionKey(-1);

        // Clears both the typing poll and any delayed question answers, so no callback reaches the
        // view after detach.
        delayHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Only finds messages the adapter has already bound, because its id index is filled in
     * onBindViewHolder.
     */
    public ChatMessage findMessageById(String msgId) {
        return adapter.findMessage(msgId);
    }

    /**
     * This and the other adapter setters below need bindChat to have run first, because the
     * adapter is created there.
     */
    public void setGiftCallback(GiftPanelListener giftCallback) {
        adapter.setGiftCallback(giftCallback);
    }

    public void setItemClickCallback(OnMessageClickListener l) {
        adapter.setItemClickListener(l);
    }

    public void setItemLongClickCallback(OnMessageLongClickListener l) {
        adapter.setItemLongClickListener(l);
    }

    /**
     * Only updates the flag for later loads and the adapter; the input mode chosen at load time is
     * not recomputed.
     */
    public void setVip(boolean vip) {
        this.vip = vip;
        adapter.setVip(vip);
    }

    /**
     * Binds the view to one chat: sets the session key, stores the input view and flag, builds a
     * fresh adapter and starts the newest-page load. A user cached in SessionManager for this
     * chatId wins over the passed user.
     */
    public void bindChat(long chatId, IMUser user, IMInputView inputView, boolean vip) {
        IMClient.getInstance().updateSessionKey(chatId);
        this.chatId = chatId;
        this.inputView = inputView;
        this.vip = vip;

        final IMUser cacheUser = SessionManager.getInstance().load(chatId);
        if (cacheUser != null) {
            user = cacheUser;
        }
        adapter = new MessageAdapter(getContext(), user);
        adapter.setVip(vip);
        recyclerView.setAdapter(adapter);

        loadMessages(0, vip);
    }

    public void updateUserInfo(IMUser user) {
        adapter.setUserInfo(user);
    }

    public void refreshItem(int position) {
        adapter.notifyItemChanged(position);
    }

    /**
     * Targets the last item, the typing footer, which keeps the newest message in view.
     */
    public void scrollToBottom() {
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    public void scrollToPosition(int targetPosition) {
        recyclerView.scrollToPosition(targetPosition);
    }
}
