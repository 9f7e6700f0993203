/*
 * Shows the announcement list in a pull-to-refresh RecyclerView and pages through it with an
 * AnnouncementListPresenter. initData wires the back button and adapter, then requests page 1.
 * Swipe refresh and the adapter's load-more callback both go through loadPage, which keeps the
 * page counter that the presenter's callbacks later roll back on failure. Results come back
 * through the AnnouncementView methods: onFirstPageLoaded replaces the rows and records the newest
 * announcement id, and onMorePageLoaded appends. The remaining methods choose a numeric state for
 * stateView from whether the adapter has rows.
 */
package com.sysaza.live.ui.announcement;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.base.BaseMvpActivity;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.ActivityAnnouncementBinding;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.NotificationMessage;
import com.sysaza.live.ui.announcement.adapter.AnnouncementAdapter;
import com.sysaza.live.ui.announcement.contract.AnnouncementPresenter;
import com.sysaza.live.ui.announcement.contract.AnnouncementView;
import com.sysaza.live.ui.announcement.presenter.AnnouncementListPresenter;
import com.sysaza.live.widget.CustomLinearLayoutManager;
import com.sysaza.live.widget.CustomLoadMoreView;
import com.sysaza.live.widget.DeepLinkRouter;

import java.util.ArrayList;

/**
 * Announcement list
 */
public class AnnouncementActivity extends BaseMvpActivity<ActivityAnnouncementBinding, AnnouncementPresenter, AnnouncementView> implements AnnouncementView {

    AnnouncementAdapter adapter;
    /**
     * One-based number of the page last requested; reset to 1 on refresh and decremented in
     * updateViewStateAfterLoad when a later page fails.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.announcement_activity;
    }

    @Override
    protected AnnouncementPresenter createPresenter() {
        return new AnnouncementListPresenter();
    }

    private void loadPage(boolean isRefresh) {
        // A load-more on an empty adapter is treated like a refresh. Example: with page 2 shown,
        // load more requests page 3, while pull to refresh requests page 1.
        if (!isRefresh && adapter.getData().size() != 0) {
            page++;
        } else {
            page = 1;
        }
        // Pages hold 20 items, and the user info's type is passed as the presenter's first
        // argument.
        presenter.loadMessages(AppSettings.getInstance().getUserInfo().getType(), page, 20, isRefresh);
    }

    private void initAdapter() {
        adapter = new AnnouncementAdapter();
        adapter.setEnableLoadMore(false);
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.bindToRecyclerView(binding.recyclerList);
        binding.recyclerList.setLayoutManager(linearLayoutManager);
        binding.recyclerList.setAdapter(adapter);
        // Change animations are turned off so rows updated in place redraw without the item
        // animator's cross-fade.
        binding.recyclerList.getItemAnimator().setChangeDuration(0);
        ((DefaultItemAnimator) binding.recyclerList.getItemAnimator()).setSupportsChangeAnimations(false);
        // Scrolling to the end of the list calls loadNextPage, and a swipe gesture calls
        // refreshPage.
        adapter.setOnLoadMoreListener(this::loadNextPage, binding.recyclerList);
        binding.swipeRefresh.setOnRefreshListener(this::refreshPage);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void loadNextPage() {
        loadPage(false);
    }

    private void refreshPage() {
        loadPage(true);
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Rows are NotificationMessage objects, and clicking one hands its jump link to
        // DeepLinkRouter.
        NotificationMessage item = (NotificationMessage) baseQuickAdapter.getData().get(position);
        DeepLinkRouter.openLink(this, item.getJumpLink());
    }

    private void onBackClick(View view) {
        finish();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, AnnouncementActivity.class));
    }

    @Override
    protected void initData() {
        initStatusBar();
        binding.backButton.setOnClickListener(this::onBackClick);
        initAdapter();
        loadPage(true);
    }

    @Override
    public void updateViewState() {
        // State 0 whenever any row is present, otherwise state 1.
        if (adapter.getItemCount() > 0) {
            binding.stateView.setViewState(0);
        } else {
            binding.stateView.setViewState(1);
        }
    }

    /**
     * This ends the swipe refresh and calls loadMoreComplete(). It then picks state 0 if rows are
     * shown and state 2 if the list is empty.
     */
    @Override
    public void onLoadFailed() {
        binding.swipeRefresh.setRefreshing(false);
        if (adapter != null) {
            adapter.loadMoreComplete();
            if (adapter.getItemCount() > 0) {
                binding.stateView.setViewState(0);
            } else {
                binding.stateView.setViewState(2);
            }
        }
    }

    @Override
    public void updateViewStateAfterLoad() {
        // Only a failed or offline load ends here, so the page it asked for is asked for again.
        if (page > 1) {
            page--;
        }
        if (adapter.getItemCount() > 0) {
            binding.stateView.setViewState(0);
        } else {
            binding.stateView.setViewState(1);
        }
    }

    @Override
    public void showErrorState() {
        // The presenter calls this as a request is subscribed. An ongoing refresh or existing rows
        // keep state 0, and only an empty list that is not refreshing gets state 3.
        if (binding.swipeRefresh.isRefreshing() || (adapter.getItemCount() > 0)) {
            binding.stateView.setViewState(0);
        } else {
            binding.stateView.setViewState(3);
        }
    }

    @Override
    public void onFirstPageLoaded(BaseResponse<ArrayList<NotificationMessage>> response) {
        // The first message of a non-empty first page has its id stored in AppSettings as the
        // announcement id. The adapter then receives whatever data came back, which may be null.
        if (response != null && response.getData() != null && response.getData().size() > 0) {
            NotificationMessage notificationMessage = response.getData().get(0);
            AppSettings.getInstance().setAnnouncementId(notificationMessage.getId());
        }
        adapter.setNewData(response != null ? response.getData() : null);
    }

    @Override
    public void onMorePageLoaded(BaseResponse<ArrayList<NotificationMessage>> response) {
        if (adapter != null) {
            // A null or empty page is not appended and goes to loadMoreEnd() instead.
            if (response != null && response.getData()!=null && response.getData().size() > 0) {
                adapter.addData(response.getData());
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
