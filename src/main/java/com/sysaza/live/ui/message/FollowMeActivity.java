/*
 * Shows a paged list of follow-me entries in a swipe-to-refresh RecyclerView backed by
 * FollowMePresenter. Pull-to-refresh and the adapter's load-more both go through loadData, which
 * asks the presenter for 20 items of page 1 or of the page after pageIndex. The presenter answers
 * through showItems, which replaces the list, or showMoreItems, which appends and advances
 * pageIndex. hideLoading then stops both the refresh spinner and the load-more footer.
 */
package com.sysaza.live.ui.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sysaza.live.R;
import com.sysaza.live.base.BaseMvpActivity;
import com.sysaza.live.databinding.ActivityFollowMeBinding;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.FollowMeResponse;
import com.sysaza.live.ui.message.adapter.ChatListAdapter;
import com.sysaza.live.ui.message.contract.ListPanelView;
import com.sysaza.live.ui.message.contract.PanelView;
import com.sysaza.live.ui.message.follow.FollowMePresenter;
import com.sysaza.live.widget.CustomLinearLayoutManager;
import com.sysaza.live.widget.CustomLoadMoreView;

import java.util.ArrayList;

public class FollowMeActivity extends BaseMvpActivity<ActivityFollowMeBinding, ListPanelView, PanelView> implements PanelView {

    private ChatListAdapter adapter;
    /**
     * Last page appended so far. It only advances in showMoreItems, so a failed or empty load-more
     * asks for the same page again.
     */
    private int pageIndex = 1;

    /**
     * Resets to page 1 on refresh or when getData() is empty, even on a load-more call. Otherwise
     * it asks for the next page, and advances once that page arrives.
     */
    private void loadData(boolean isRefresh) {
        // When isRefresh is true the || short-circuits and adapter.getData() is not read. initData
        // depends on this, because it calls loadData(true) before initList creates the adapter.
        if (isRefresh || adapter.getData().size() == 0) {
            pageIndex = 1;
        } else {
            presenter.loadFollowMe(pageIndex + 1, 20, isRefresh);
            return;
        }
        presenter.loadFollowMe(pageIndex, 20, isRefresh);
    }

    private void initList() {
        adapter = new ChatListAdapter();
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getApplicationContext()));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this::loadMore, binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(this::refreshData);
    }


    private void loadMore() {
        loadData(false);
    }

    private void refreshData() {
        loadData(true);
    }

    private void onBackClick(View view) {
        finish();
    }


    public static void start(Context context) {
        Intent starter = new Intent(context, FollowMeActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as the application, requires
            // FLAG_ACTIVITY_NEW_TASK.
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        initStatusBar();
        binding.ivBack.setOnClickListener(this::onBackClick);
        loadData(true);
        initList();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void hideLoading() {
        binding.refreshLayout.setRefreshing(false);
        // adapter is only set in initList, so this check covers calls that arrive before it runs.
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow_me;
    }

    @Override
    protected ListPanelView createPresenter() {
        return new FollowMePresenter();
    }

    @Override
    public void showItems(BaseResponse<FollowMeResponse> response) {
        adapter.setNewData(response.getData().getFollowMes());
    }

    @Override
    public void showMoreItems(BaseResponse<FollowMeResponse> response) {
        // A null or empty page calls loadMoreEnd() instead of appending with addData().
        ArrayList<FollowMeResponse.FollowMe> followMes = response.getData().getFollowMes();
        if (followMes != null && followMes.size() > 0) {
            // For example, with pageIndex 1 a load-more requested page 2; twenty items arrive, so
            // pageIndex becomes 2 and the next request is for page 3.
            pageIndex++;
            adapter.addData(followMes);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public Context getViewContext() {
        return activity;
    }
}
