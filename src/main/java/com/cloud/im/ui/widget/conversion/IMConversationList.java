/*
 * A conversation list view that wraps a RecyclerView and its IMConversationAdapter. Conversations
 * load on a background thread and are handed to the adapter on the main thread. While the view is
 * attached to a window, it listens for conversation changes, pushes them into the adapter and
 * scrolls to the top. A long press opens an inline menu inside the pressed row, and menuView
 * tracks that row so at most one menu is open and dismissMenu can close it. Most other public
 * methods forward straight to the adapter.
 */
package com.cloud.im.ui.widget.conversion;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.ConversationChangeListener;
import com.cloud.im.IMClient;
import com.cloud.im.IMSApplication;
import com.cloud.im.database.manager.MessageManager;
import com.cloud.im.model.newmsg.ImConversation;
import com.cloud.im.ui.R;
import com.cloud.im.ui.c.ThreadPoolManager;
import com.sysaza.live.widget.CustomLinearLayoutManager;

import java.util.List;

public class IMConversationList extends RelativeLayout implements ConversationChangeListener {

    private IMConversationAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * The row whose inline menu is showing, or null when none is; isMenuShowing and getMenuRecf
     * depend on it.
     */
    private View menuView;

    public IMConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {

        LayoutInflater.from(context).inflate(R.layout.im_conversation_list, this);
        recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(context));
        adapter = new IMConversationAdapter(context);
        recyclerView.setAdapter(adapter);

        // Starts the first load during construction, before the view is attached.
        loadConversations();

        // The connection listener is registered in onAttachedToWindow and removed in
        // onDetachedFromWindow.

        setItemLongClickCallback(new ItemLongClickCallback() {
            @Override
            public void onItemLongClick(View view, String action, ImConversation conversation, int position) {

                // A null conversation is ignored, and rows whose layout has no top view get no
                // menu.
                if (conversation != null && view.findViewById(R.id.top) != null) {
                    if (isMenuShowing()){
                        // Closing the previous row's menu first keeps only one row highlighted.
                        dismissMenu();
                    }

                    menuView = view;
                    View backgroundView = view.findViewById(R.id.background);
                    backgroundView.setBackgroundColor(Color.parseColor("#E4E4E4"));
                    View menu = menuView.findViewById(R.id.menu_layout);
                    menu.setVisibility(VISIBLE);

                    TextView top = view.findViewById(R.id.top);
                    // The top entry's label follows the conversation's current pin state.
                    if (conversation.isStickyTop) {
                        top.setText(getContext().getText(R.string.remove_on_top));
                    } else{
                        top.setText(getContext().getText(R.string.sticky_on_top));
                    }
                }
            }
        });
    }

    private void loadConversations() {

        // The database read runs on a pool thread, and the adapter is only touched after posting
        // back to the main handler, because RecyclerView adapters must be updated on the UI
        // thread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<ImConversation> list = MessageManager.getInstance().loadConversations(0L);
                IMSApplication.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setConversations(list);
                    }
                });
            }
        });
    }

    @Override
    public void onConversationChanged(ImConversation conversation){

        adapter.updateConversation(conversation);

        scrollToTop();
    }

    public void clearConversations() {

        // Clears unread state in the adapter, then resets the client-wide unread counts to zero.
        adapter.clearUnread();

        IMClient.getInstance().getEventBus().updateUnreadCount(0, 0);
    }

    public void deleteConversation(ImConversation conversation) {

        adapter.removeConversation(conversation);

        // dismissMenu does nothing when no menu is open, so this is harmless when deletion happens
        // without a menu.
        dismissMenu();
    }

    public void dismissMenu() {
        if (menuView != null) {
            View backgroundView = menuView.findViewById(R.id.background);
            // Fully transparent, which undoes the highlight set on long press.
            backgroundView.setBackgroundColor(Color.parseColor("#00000000"));

            View menu = menuView.findViewById(R.id.menu_layout);
            menu.setVisibility(GONE);

            menuView = null;
        }
    }

    public ViewGroup getAdLayout(){
        return adapter.getAdLayout();
    }

    public ViewGroup getBannerLayout(){
        return adapter.getBannerLayout();
    }

    /**
     * Returns the menu row's screen bounds as left, top, right, bottom, or null when no menu is
     * open: a row at (10, 200) sized 300x80 gives [10, 200, 310, 280].
     */
    public int[] getMenuRecf() {
        if (menuView != null) {
            int[] fs = new int[4];
            int[] pos = new int [2];
            menuView.getLocationOnScreen(pos);
            fs[0] = pos[0];
            fs[1] = pos[1];
            fs[2] = pos[0] + menuView.getWidth();
            fs[3] = pos[1] + menuView.getHeight();

            return fs;
        }

        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Paired with removal in onDetachedFromWindow, so only an attached list receives
        // conversation changes.
        IMClient.getInstance().addConversationChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        IMClient.getInstance().removeConversationChangeListener(this);
    }

    public boolean isMenuShowing() {
        return menuView != null;
    }

    public void refresh() {
       // Runs the same asynchronous load as construction.
       loadConversations();
    }

    public void notifyConversationChanged(long conversationId) {
        adapter.notifyConversationChanged(conversationId);
    }

    public void pinConversation(ImConversation conversation) {
        adapter.pinConversation(conversation);

        // Pinning scrolls to the top, while unpinning leaves the scroll position as it is.
        scrollToTop();
    }

    public void unpinConversation(ImConversation conversation){

        adapter.unpinConversation(conversation);
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    public void setBannerVisible(boolean show) {
        adapter.setBannerVisible(show);
    }

    public void setAdVisible(boolean show) {
        adapter.setAdVisible(show);
    }

    public void setItemClickCallback(ItemClickCallback callback){
        adapter.setItemClickCallback(callback);
    }

    public void setItemLongClickCallback(ItemLongClickCallback callback) {
        adapter.setItemLongClickCallback(callback);
    }

    public void setBindCallback(ConversionBindCallback callback){
        adapter.setBindCallback(callback);
    }
}
