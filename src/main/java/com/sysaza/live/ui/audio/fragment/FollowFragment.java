/*
 * Shows a paged list of followed users fetched from the server and lets the user toggle them in a
 * selection shared through static methods of ShareSelectUsersDialog. onViewCreated calls
 * initViews, which builds the adapter, wires pull-to-refresh and load-more to loadData, and starts
 * the first load. loadData subscribes on an IO thread and delivers onFollowResult or onFollowError
 * on the main thread. The page and disposable fields carry state between these calls, so each new
 * load first disposes the previous subscription. Clicks update the shared selection and, if a
 * dialog was attached through setSelectDialog, ask it to refresh.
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

import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.base.common.utils.ObjectUtils;
import com.sysaza.live.base.recyclerview.view.MultiStateView;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.FollowResponse;
import com.sysaza.live.ui.audio.adapter.ShareUserAdapter;
import com.sysaza.live.ui.audio.dialog.ShareSelectUsersDialog;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.widget.CustomLinearLayoutManager;
import com.sysaza.live.widget.CustomLoadMoreView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * 关注
 */
public class FollowFragment extends Fragment {
    private SwipeRefreshLayout refreshLayout;
    private MultiStateView stateView;
    private RecyclerView recyclerView;
    private ShareUserAdapter adapter;
    private Disposable disposable;
    /**
     * Last page requested: starts at 1, is reset to 1 on refresh, goes up by one per load-more and
     * comes back down if that load-more fails.
     */
    private int page = 1;
    /**
     * Null unless setSelectDialog was called, in which case clicks only change the shared
     * selection and this list.
     */
    private ShareSelectUsersDialog selectDialog;

    /**
     * 加载数据
     *
     * @param isRefresh 是否刷新
     */
    private void loadData(boolean isRefresh) {
        // State 3 appears only for a first load with no rows and no pull-to-refresh spinner;
        // otherwise state 0 keeps the current rows on screen while loading.
        if (!refreshLayout.isRefreshing() && adapter.getItemCount() <= 0) {
            stateView.setViewState(3);
        } else {
            stateView.setViewState(0);
        }
        // Disposing the earlier subscription means its result can no longer arrive after this
        // newer request, so a slow page cannot overwrite a refresh.
        if (ObjectUtils.isNotNull(disposable)) {
            RxUtils.dispose(disposable);
        }

        // This returns before page is touched, so a load-more tried offline asks for the same page
        // next time.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            refreshLayout.setRefreshing(false);
            adapter.loadMoreComplete();
            stateView.setViewState(1);
            return;
        }

        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }

        // Asks for 20 rows per page and sends a fresh random UUID string and the current time on
        // every call; page is read now, so later changes to the field don't alter this request.
        disposable = ApiServiceFactory.getServerService().getFollow(page, 20, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> onFollowResult(isRefresh, res),
                        throwable -> {
                            // Undoes this load-more's increment: if page went from 1 to 2 and the
                            // call failed, it returns to 1, so the next scroll requests page 2
                            // again.
                            if (!isRefresh) {
                                page--;
                            }
                            onFollowError(throwable);
                        });
    }

    public static FollowFragment newInstance() {
        FollowFragment followFragment = new FollowFragment();
        followFragment.setArguments(new Bundle());
        return followFragment;
    }

    private void initViews() {
        adapter = new ShareUserAdapter();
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
     * Data is cast straight to a list of rows. A refresh replaces every row; a load-more appends a
     * non-empty page, or marks loading as ended when the page is empty.
     */
    private void onFollowResult(boolean isRefresh, BaseResponse pojo) throws Exception {
        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        if (ObjectUtils.isNotNull(pojo.getData())) {
            if (isRefresh) {
                adapter.setNewData((List) pojo.getData());
            } else {
                if (((ArrayList) pojo.getData()).size() > 0) {
                    adapter.addData((Collection) pojo.getData());
                } else {
                    adapter.loadMoreEnd();
                }
            }

            if (adapter != null) {
                // Skipped for an empty load-more page so the end state set just above is not
                // followed by another completion call.
                if (isRefresh || ((List) pojo.getData()).size() > 0) {
                    adapter.loadMoreComplete();
                }
                // State 2 means the server answered with data but the list is still empty, e.g. a
                // refresh that returns zero follows.
                if (adapter.getItemCount() > 0) {
                    stateView.setViewState(0);
                } else {
                    stateView.setViewState(2);
                }
            }
        } else {
            // With null data, existing rows stay in state 0; an empty list shows state 1, the same
            // state used offline and on errors.
            if (adapter.getItemCount() > 0) {
                stateView.setViewState(0);
            } else {
                stateView.setViewState(1);
            }
        }

        RxUtils.dispose(disposable);
    }

    private void onFollowError(Throwable throwable) throws Exception {
        refreshLayout.setRefreshing(false);
        // Marks the load-more footer as failed, while rows already loaded stay visible.
        adapter.loadMoreFail();
        if (adapter.getItemCount() > 0) {
            stateView.setViewState(0);
        } else {
            stateView.setViewState(1);
        }

        RxUtils.dispose(disposable);
    }

    private void loadMore() {
        loadData(false);
    }

    private void refresh() {
        loadData(true);
    }

    /**
     * The shared selection holds at most 9 ids: when 9 are already chosen, clicking an unselected
     * user changes nothing, though the row is still redrawn.
     */
    private void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter callBackAdapter, View view, int position) {
        FollowResponse entity = adapter.getData().get(position);
        long userId = entity.getUserId();
        
        if (ShareSelectUsersDialog.isUserSelected(userId)) {
            ShareSelectUsersDialog.removeSelectedUser(userId);
        } else {
            if (ShareSelectUsersDialog.getSelectedUserIds().size() < 9) {
                ShareSelectUsersDialog.addSelectedUser(userId);
            }
        }
        
        // Redraws the row to match the shared set, then has the dialog update its confirm button
        // and indices 0 and 1; FollowMeFragment passes 0 and 2, RecentChatFragment 1 and 2.
        adapter.notifyItemChanged(position);
        if (selectDialog != null) {
            selectDialog.updateConfirmButton();
            selectDialog.updateFragmentSelection(0, userId);
            selectDialog.updateFragmentSelection(1, userId);
        }
    }

    /**
     * 通知适配器刷新对应条目
     */
    public void onUserChanged(long userId) {
        // adapter stays null until initViews runs, so calls that come before the view exists do
        // nothing.
        if (adapter != null) {
            adapter.refreshItem(userId);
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
        // Disposing here keeps a request still in flight from calling back into views that are
        // being torn down.
        RxUtils.dispose(disposable);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * 设置选择对话框引用
     */
    public FollowFragment setSelectDialog(ShareSelectUsersDialog dialog) {
        // Returns this so creating the fragment and attaching the dialog can be chained in one
        // expression.
        this.selectDialog = dialog;
        return this;
    }
}
