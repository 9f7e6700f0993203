/*
 * Hosts the live-room message list: a vertical RecyclerView fed by LiveMsgAdapter, plus a tips
 * view that appears when new messages from others arrive while the reader has scrolled away from
 * the end. The view registers itself with the IM client as a live-message listener; each accepted
 * message is appended to the adapter and, shortly after, either scrolls the list to the end or
 * shows the tips. Scroll events record the last scroll direction in scrolledUp, which decides
 * between the two, and tapping the tips hides them and jumps to the end.
 */
package com.cloud.im.ui.widget.livemsg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.IMClient;
import com.cloud.im.LiveMessageCallback;
import com.cloud.im.model.live.IMLiveRoomAction;
import com.cloud.im.model.live.LiveMessage;
import com.cloud.im.model.live.LiveRoomAction;
import com.cloud.im.ui.R;

public class IMLiveMsgList extends RelativeLayout implements LiveMessageCallback {
    private LiveMsgAdapter adapter;
    private RecyclerView recyclerView;
    private boolean scrolledUp;
    private ViewGroup tipsLayout;
    private Handler handler;

    public IMLiveMsgList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @SuppressLint("HandlerLeak")
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.im_live_message_list, this);

        recyclerView = findViewById(R.id.recycleView);
        tipsLayout = findViewById(R.id.tips_layout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new LiveMsgAdapter(getContext());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Holds only the latest dy, so a fling is judged by the direction of its last reported
            // step before going idle.
            private int scrollDy;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // After a scroll toward the end settles, recheck whether the last item is now
                // visible; if it is, the tips are hidden and the list is pinned to the bottom.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollDy > 0) {
                    updateTipsVisibility();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scrollDy = dy;
                // A zero dy clears the flag as well, so only a last step toward older items counts
                // as scrolled up.
                scrolledUp = dy < 0;
            }
        });
        // Registered here and on each attach, and removed in onDetachedFromWindow.
        IMClient.getInstance().addLiveMessageCallback(this);
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
            }
        };
        tipsLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsLayout.setVisibility(GONE);
                scrollToBottom();
            }
        });
    }

    @Override
    public void onLiveMessage(LiveMessage liveMessage) {
        if(liveMessage.needAddToList) {
            // Of the room actions, only joins are listed
            if (liveMessage.extData instanceof LiveRoomAction) {
                LiveRoomAction roomAction = (LiveRoomAction) liveMessage.extData;
                if (roomAction.roomActionType != IMLiveRoomAction.JOIN) return;
            }
            adapter.addMessage(liveMessage);
            // Messages sent by the current user always jump to the end, even while the reader is
            // scrolled up.
            final boolean fromOthers = liveMessage.fromUin != IMClient.getInstance().getUid();
            // The decision runs 20 ms later on this view's queue rather than inside the callback,
            // so it reads the list after the insert was posted.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (fromOthers && scrolledUp) {
                        updateTipsVisibility();
                    } else {
                        scrollToBottom();
                    }
                }
            }, 20);
        }
    }

    // Shows the tips view while the last item is not visible, otherwise jumps to the bottom
    public void updateTipsVisibility() {
        int position = findLastVisiblePosition();
        // Example: with 10 items, a last visible index of 7 shows the tips; 9, or -1 when nothing
        // is laid out, hides them and scrolls to index 9.
        boolean showTips = !(position < 0 || position >= adapter.getItemCount() - 1);
        if (showTips) {
            tipsLayout.setVisibility(VISIBLE);
        } else {
            tipsLayout.setVisibility(GONE);
            scrollToBottom();
        }
    }

    public int findLastVisiblePosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        return layoutManager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() : -1;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void scrollToBottom() {
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps the registration made in initView from being doubled when
        // the view is attached.
        IMClient.getInstance().removeLiveMessageCallback(this);
        IMClient.getInstance().addLiveMessageCallback(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        IMClient.getInstance().removeLiveMessageCallback(this);
        handler.removeCallbacksAndMessages(null);
    }

    public void setItemClickCallback(ItemClickCallback callback) {
        adapter.setItemClickCallback(callback);
    }

    public void setItemLongClickCallback(ItemLongClickCallback callback) {
        adapter.setItemLongClickCallback(callback);
    }
}
