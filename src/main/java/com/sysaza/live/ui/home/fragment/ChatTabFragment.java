/*
 * Shows a paged list of friends from the presenter in a single-column list with pull-to-refresh.
 * loadData decides which page to request and passes a refresh flag with it. The presenter answers
 * through two view callbacks: showData replaces the whole list, and showRefreshData appends rows
 * and moves page forward. The loading, empty and hide callbacks switch the multi-state view
 * between the list and its other states, depending on whether the adapter holds any rows.
 */
package com.sysaza.live.ui.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.sysaza.live.R;
import com.sysaza.live.base.BaseMvpFragment;
import com.sysaza.live.databinding.RefreshListBinding2;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.FriendListResponse;
import com.sysaza.live.ui.home.adapter.BonusTaskAdapter;
import com.sysaza.live.ui.overlay.views.CountryListView;
import com.sysaza.live.ui.overlay.views.SubscriptionView;
import com.sysaza.live.ui.presenter.CloseChatPresenter;
import com.sysaza.live.widget.CustomLinearLayoutManager;
import com.sysaza.live.widget.CustomLoadMoreView;
import com.umeng.analytics.MobclickAgent;

public class ChatTabFragment extends BaseMvpFragment<RefreshListBinding2, CountryListView, SubscriptionView> implements SubscriptionView {
    /**
     * page is the last page whose rows were appended. requestedPage is the page in flight, and
     * showRefreshData copies it into page only after it arrives.
     */
    private int page = 1;
    private int requestedPage = 1;
    private BonusTaskAdapter adapter;

    public static ChatTabFragment newInstance() {
        Bundle bundle = new Bundle();
        ChatTabFragment fragment = new ChatTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadData(boolean refresh) {
        // A refresh, or an empty list, restarts at page 1. Otherwise the next page is asked for,
        // and page moves to it only once it arrives. Pages hold 20 items.
        if (refresh || adapter.getData().size() == 0) {
            page = 1;
            requestedPage = 1;
        } else {
            requestedPage = page + 1;
        }

        // Example: page is 2 and the list is not empty, so a load-more asks for page 3 with a size
        // of 20. If page 3 never arrives, the next load-more asks for page 3 again.
        presenter.showSelection(requestedPage, 20, refresh);
    }

    private void initRecyclerView() {
        adapter = new BonusTaskAdapter();
        adapter.setEnableLoadMore(false);
        final CustomLinearLayoutManager manager = new CustomLinearLayoutManager(activity);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.bindToRecyclerView(binding.recyclerView);
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(adapter);
        // Change animations are switched off here and on the next line, so rebinding a changed row
        // does not cross-fade.
        binding.recyclerView.getItemAnimator().setChangeDuration(0);
        ((DefaultItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setOnLoadMoreListener(this::onLoadMore, binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        adapter.setOnItemClickListener((adapter, view, position) -> {
        });

        // The first load starts at page 1 as soon as the adapter is bound, because initView calls
        // this method.
        loadData(true);
    }

    private void onLoadMore() {
        loadData(false);
    }

    private void onRefresh() {
        loadData(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.refresh_list2;
    }

    @Override
    protected CountryListView createPresenter() {
        return new CloseChatPresenter();
    }

    @Override
    protected void initView(View view) {
        initRecyclerView();
    }

    @Override
    public void showEmpty() {
        // Once rows exist, the list stays on screen (state 0) instead of switching to a
        // placeholder state.
        if (adapter.getItemCount() > 0) {
            binding.multiStateView.setViewState(0);
        } else {
            binding.multiStateView.setViewState(1);
        }
    }

    @Override
    public void hideLoading() {
        // Clears both the pull-to-refresh spinner and the load-more footer. It then shows the list
        // if it has rows, or state 2 if it has none.
        binding.refreshLayout.setRefreshing(false);
        if (adapter != null) {
            adapter.loadMoreComplete();

            if (adapter.getItemCount() > 0) {
                binding.multiStateView.setViewState(0);
            } else {
                binding.multiStateView.setViewState(2);
            }
        }
    }

    @Override
    public void showLoading() {
        if (adapter.getItemCount() > 0) {
            binding.multiStateView.setViewState(0);
        } else {
            binding.multiStateView.setViewState(1);
        }
    }

    @Override
    public void showData(BaseResponse<FriendListResponse> response) {
        // Replaces every row with the returned friends. Neither page counter changes here.
        adapter.setNewData(response.getData().getFriends());
    }

    @Override
    public void showRefreshData(BaseResponse<FriendListResponse> response) {
        if (adapter != null) {
            if (response != null
                    && null != response.getData()
                    && null != response.getData().getFriends()
                    && response.getData().getFriends().size() > 0) {
                adapter.addData(response.getData().getFriends());
                // Only a non-empty result moves page forward. A null or empty response ends
                // load-more, so the footer shows the end of the list.
                page = requestedPage;
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Logs an analytics event each time this tab becomes visible.
        MobclickAgent.onEvent(activity, "bonus_tasks_close_chat_tab_switch");
    }

}
