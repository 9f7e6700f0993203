/*
 * Shows a paged list of the users online in a room, with pull-to-refresh, load-more on scroll, and
 * a state view for the different load outcomes. The room id comes from the arguments;
 * onViewCreated builds the list and requests the first page. Every load goes through load, which
 * resets or advances the shared page counter before requestOnlineUsers asks for 20 items. The
 * result or error is handled on the main thread and updates the adapter, the refresh indicator and
 * the state view. Tapping a row reports the user to the listener and logs an analytics event, and
 * the request is disposed when the dialog closes.
 */
package com.sysaza.live.ui.audio.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseDialogFragment;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.databinding.DialogOnlineUsersBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.OnlineUsersResponse;
import com.sysaza.live.ui.audio.adapter.ContributorAdapter;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.widget.CustomLinearLayoutManager;
import com.sysaza.live.widget.CustomLoadMoreView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.UUID;

public class OnlineUsersDialog extends BaseDialogFragment<DialogOnlineUsersBinding> {
    public interface OnlineUserListener {

        void onUserClick(long roomId, long userId, OnlineUsersResponse.OnlineUser onlineUser);
    }

    /**
     * Read from the arguments; stays 0 if none were set.
     */
    private long roomId;
    private ContributorAdapter adapter;
    private io.reactivex.disposables.Disposable disposable;
    /**
     * One-based page number of the latest request, shared by refresh and load-more.
     */
    private int page = 1;
    private OnlineUserListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_online_user;
    }

    public void setListener(OnlineUserListener listener) {
        this.listener = listener;
    }

    public OnlineUsersDialog show() {
        showFragment(fragmentManager);
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        RxUtils.dispose(disposable);
    }

    public static OnlineUsersDialog newInstance(FragmentManager fm, long feeId) {
        OnlineUsersDialog onlineUsersDialog = new OnlineUsersDialog();
        onlineUsersDialog.setFragmentManager(fm);
        Bundle args = new Bundle();
        args.putLong("intent_room_id", feeId);
        onlineUsersDialog.setArguments(args);
        return onlineUsersDialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            roomId = args.getLong("intent_room_id");
        }
        setupViews();
        load(true);
    }

    /**
     * Refresh restarts at page 1 and load-more increments. For example, after the first page, two
     * load-mores request pages 2 and 3.
     */
    private void load(boolean refresh) {
        if (refresh) {
            page = 1;
        } else {
            page += 1;
        }
        requestOnlineUsers(roomId, refresh);
    }

    private void requestOnlineUsers(long roomId, boolean refresh) {
        // State 3 is used only for a first load: no pull gesture in progress and no rows on
        // screen. Otherwise the existing content stays visible with state 0.
        if (!binding.refreshLayout.isRefreshing() && adapter.getItemCount() <= 0) {//非下拉刷新  并且 初始化无数据
            binding.stateView.setViewState(3);
        } else {
            binding.stateView.setViewState(0);
        }
        // Page size is fixed at 20. The field is overwritten by each request, so onDismiss
        // disposes only the latest one.
        disposable = ApiServiceFactory.getServerService().onlineUsers(UUID.randomUUID().toString(), System.currentTimeMillis(), roomId, page, 20)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onUsersLoaded(refresh, response), error -> onLoadError(error));
    }

    private void setupViews() {
        adapter = new ContributorAdapter();
        binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(SocialApplication.getAppContext()));
        adapter.bindToRecyclerView(binding.recyclerView);
        // Reaching the list end calls loadMore and a pull gesture calls refresh; both paths end in
        // load.
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(this::loadMore, binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(this::refresh);
        adapter.setOnItemClickListener(this::onProfileClick);
    }

    private void refresh() {
        load(true);
    }

    private void onProfileClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        List<OnlineUsersResponse.OnlineUser> list = adapter.getData();
        // Guards against an empty list or a null row before reading the user.
        if (list.size() == 0) return;
        final OnlineUsersResponse.OnlineUser item = list.get(position);
        if (item == null) return;
        if (listener != null) {
            listener.onUserClick(roomId, item.getUserId(), item);
        }
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_online_chart_view_profile");
    }


    /**
     * Acts only when the response and its user list are both non-null.
     */
    private void onUsersLoaded(boolean refresh, BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(response) && CommonUtils.isNotNull(((OnlineUsersResponse) response.getData()).getOnlineUsers())) {
            //有数据
            if (refresh) {
                adapter.setNewData(((OnlineUsersResponse) response.getData()).getOnlineUsers());
            } else if (((OnlineUsersResponse) response.getData()).getOnlineUsers().size() > 0) {
                adapter.addData(((OnlineUsersResponse) response.getData()).getOnlineUsers());
            } else {
                adapter.loadMoreEnd();
            }
            binding.refreshLayout.setRefreshing(false);
            if (adapter != null) {
                // Load-more is marked complete after a refresh or a non-empty page so the footer
                // can fetch again; after an empty page, loadMoreEnd has already closed it.
                if (refresh || ((OnlineUsersResponse) response.getData()).getOnlineUsers().size() > 0) {
                    adapter.loadMoreComplete();
                }
                // The state depends on the total rows now shown, not on this page alone. For
                // example, an empty refresh with no rows gives state 2, while an empty extra page
                // after earlier rows keeps state 0.
                if (adapter.getItemCount() > 0) {//有数据
                    binding.stateView.setViewState(0);
                } else {//无数据
                    binding.stateView.setViewState(2);
                }
            }
        }
    }

    /**
     * Keeps showing existing rows if there are any, and switches to state 1 only when the list is
     * empty. Either way the refresh indicator stops and the load-more footer is marked as failed.
     */
    private void onLoadError(Throwable error) throws Exception {
        if (adapter.getItemCount() > 0) {
            binding.stateView.setViewState(0);
        } else {//加载错误 无数据
            binding.stateView.setViewState(1);
        }
        binding.refreshLayout.setRefreshing(false);
        adapter.loadMoreFail();
    }


    private void loadMore() {
        load(false);
    }

}
