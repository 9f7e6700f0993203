/*
 * Lists recent conversations read from the local message database and lets each one be toggled in
 * the selection kept by ShareSelectUsersDialog's static methods, keyed by conversation id. After
 * the view exists, initViews wires pull-to-refresh and load-more into loadData and starts the
 * first load. loadData hands the work to the ThreadPoolManager pool, where loadFromDatabase reads
 * conversations and posts the list back to the main handler for onDataLoaded. Only a refresh reads
 * anything; a load-more always yields an empty list, so every conversation shown comes from the
 * last refresh. Clicks change the shared selection and notify an attached dialog.
 */
package com.sysaza.live.ui.audio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cloud.im.IMSApplication;
import com.cloud.im.database.manager.MessageManager;
import com.cloud.im.model.newmsg.ImConversation;
import com.cloud.im.ui.c.ThreadPoolManager;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.common.utils.ObjectUtils;
import com.sysaza.live.base.recyclerview.view.MultiStateView;
import com.sysaza.live.ui.audio.adapter.RecentContactAdapter;
import com.sysaza.live.ui.audio.dialog.ShareSelectUsersDialog;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.widget.CustomLinearLayoutManager;
import com.sysaza.live.widget.CustomLoadMoreView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 近期聊天
 */
public class RecentChatFragment extends Fragment {
    private SwipeRefreshLayout refreshLayout;
    private MultiStateView stateView;
    private RecyclerView recyclerView;
    private RecentContactAdapter adapter;
    private Disposable disposable;
    /**
     * Changed as in the server-backed lists, but loadFromDatabase receives only isRefresh, not
     * this value.
     */
    private int page = 1;
    private ShareSelectUsersDialog selectDialog;

    /**
     * 加载数据
     *
     * @param isRefresh 是否刷新
     */
    private void loadData(boolean isRefresh) {
        // State 3 shows only when nothing is listed and no pull-to-refresh is running; otherwise
        // state 0 keeps the current rows visible during the read.
        if (!refreshLayout.isRefreshing() && adapter.getItemCount() <= 0) {
            stateView.setViewState(3);
        } else {
            stateView.setViewState(0);
        }
        if (ObjectUtils.isNotNull(disposable)) {
            RxUtils.dispose(disposable);
        }
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }

        // The database read runs off the main thread; its result comes back through
        // loadFromDatabase's post to the main handler.
        ThreadPoolManager.getInstance().execute(() -> loadFromDatabase(isRefresh));
    }

    public static RecentChatFragment newInstance() {
        RecentChatFragment recentChatFragment = new RecentChatFragment();
        recentChatFragment.setArguments(new Bundle());
        return recentChatFragment;
    }

    private void initViews() {
        adapter = new RecentContactAdapter();
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(SocialApplication.getAppContext()));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        refreshLayout.setOnRefreshListener(this::refresh);
        adapter.setOnItemClickListener(this::onItemClick);
        loadData(true);
    }

    /**
     * Runs on the main thread via the handler post. A refresh replaces the rows; a load-more gets
     * an empty list, so it takes the branch that marks loading as ended.
     */
    private void onDataLoaded(List list, boolean isRefresh) {
        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        if (ObjectUtils.isNotNull(list)) {
            if (isRefresh) {
                adapter.setNewData(list);
            } else {
                if (list.size() > 0) {
                    adapter.addData(list);
                } else {
                    adapter.loadMoreEnd();
                }
            }

            if (adapter != null) {
                // Skipped for an empty load-more list so the ended state set just above stays in
                // place.
                if (isRefresh || list.size() > 0) {
                    adapter.loadMoreComplete();
                }
                // State 2 covers a refresh whose query returned an empty list.
                if (adapter.getItemCount() > 0) {
                    stateView.setViewState(0);
                } else {
                    stateView.setViewState(2);
                }
            }
        } else {
            // Reached only if list is null; loaded rows stay in state 0, and an empty adapter
            // shows state 1.
            if (adapter.getItemCount() > 0) {
                stateView.setViewState(0);
            } else {
                stateView.setViewState(1);
            }
        }

        RxUtils.dispose(disposable);
    }

    /**
     * Calls loadConversations(0L) only for a refresh; a load-more skips the query and passes an
     * empty ArrayList on.
     */
    private void loadFromDatabase(boolean isRefresh) {
        List models = new ArrayList<>();
        if (isRefresh) {
            models = MessageManager.getInstance().loadConversations(0L);
        }

        // The lambda needs an effectively final variable, and models may be reassigned above, so
        // it is copied here.
        final List finalModels = models;
        // Posting to the main handler is needed because onDataLoaded changes views and the
        // adapter.
        IMSApplication.getInstance().getMainHandler().post(() -> {
            onDataLoaded(finalModels, isRefresh);
        });
    }

    private void loadMore() {
        loadData(false);
    }

    private void refresh() {
        loadData(true);
    }

    private void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter callBackAdapter, View view, int position) {
        ImConversation entity = adapter.getData().get(position);
        // The conversation id is used as the key in the shared selection, so the same number
        // chosen from another list counts as the same entry.
        long userId = entity.convId;
        
        if (ShareSelectUsersDialog.isUserSelected(userId)) {
            ShareSelectUsersDialog.removeSelectedUser(userId);
        } else {
            // 检查当前选择数量
            if (ShareSelectUsersDialog.getSelectedUserIds().size() < 9) {
                ShareSelectUsersDialog.addSelectedUser(userId);
            }
        }
        
        // Redraws the row, then has the dialog update its confirm button and indices 1 and 2.
        adapter.notifyItemChanged(position);
        if (selectDialog != null) {
            selectDialog.updateConfirmButton();
            selectDialog.updateFragmentSelection(1, userId);
            selectDialog.updateFragmentSelection(2, userId);
        }
    }

    /**
     * 通知适配器刷新对应条目
     */
    public void onUserChanged(long conversationId) {
        // Before initViews the adapter is null, so updates arriving that early are ignored.
        if (adapter != null) {
            adapter.refreshItem(conversationId);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.common_refresh_recyclerview, null);
        refreshLayout = inflate.findViewById(R.id.swipe_refresh_layout);
        stateView = inflate.findViewById(R.id.multiple_status_view);
        recyclerView = inflate.findViewById(R.id.recycler_view);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxUtils.dispose(disposable);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews uses the views found in onCreateView and triggers the first database load.
        initViews();
    }

    /**
     * 设置选择对话框引用
     */
    public RecentChatFragment setSelectDialog(ShareSelectUsersDialog dialog) {
        this.selectDialog = dialog;
        return this;
    }
}
