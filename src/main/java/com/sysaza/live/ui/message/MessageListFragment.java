/*
 * Shows the follow chat list with a lazily created header that holds two sections, a five-column
 * like-me grid and a visitor row, all fed by FollowPresenter. loadData(true) runs when the view is
 * set up, whenever the fragment becomes visible and on the REFRESH_LIKE event; it fetches the
 * first list page plus both header sections. Load-more asks only for the next list page. Results
 * come back through showItems, showMoreItems, onFollowMeLoaded and onSeeYouLoaded. onMessageEvent
 * also turns the two subscription events into a SubscriptionActivity launch.
 */
package com.sysaza.live.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseMvpFragment;
import com.sysaza.live.databinding.MessageHeaderBinding;
import com.sysaza.live.databinding.RefreshListBinding3;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.FollowMeResponse;
import com.sysaza.live.response.FollowResponse;
import com.sysaza.live.response.SeeMeResponse;
import com.sysaza.live.ui.message.adapter.FriendChatAdapter;
import com.sysaza.live.ui.message.adapter.LikeMeAdapter;
import com.sysaza.live.ui.message.adapter.VisitorAdapter;
import com.sysaza.live.ui.message.contract.ItemListView;
import com.sysaza.live.ui.message.contract.MessageListView;
import com.sysaza.live.ui.message.follow.FollowPresenter;
import com.sysaza.live.ui.pay.SubscriptionPrefs;
import com.sysaza.live.ui.subscription.SubscriptionActivity;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.StatsTracker;
import com.sysaza.live.widget.CustomLinearLayoutManager;
import com.sysaza.live.widget.CustomLoadMoreView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MessageListFragment extends BaseMvpFragment<RefreshListBinding3, ItemListView, MessageListView> implements MessageListView {

    private FriendChatAdapter listAdapter;
    private LikeMeAdapter gridAdapter;
    private MessageHeaderBinding headerBinding;
    private VisitorAdapter visitorAdapter;

    /**
     * Last list page appended. It is raised only in showMoreItems when a page has rows, so an
     * empty or failed load-more repeats the same page.
     */
    private int pageIndex = 1;

    @Override
    protected void onFirstCreated() {
        super.onFirstCreated();
    }

    private void loadFirstPage() {
        loadData(true);
    }

    /**
     * Creates the fragment with an empty arguments Bundle.
     */
    public static MessageListFragment newInstance() {
        Bundle args = new Bundle();
        MessageListFragment fragment = new MessageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Visitor results go straight to showVisitorList, which ignores a null response.
     */
    @Override
    public void onSeeYouLoaded(BaseResponse<SeeMeResponse> response) {
        showVisitorList(response);
    }

    /**
     * A null response is ignored. An empty like list hides likeMeLayout, but only if the header
     * already exists.
     */
    private void showLikeList(BaseResponse<FollowMeResponse> response) {
        if (response != null) {
            FollowMeResponse data = response.getData();
            ArrayList<FollowMeResponse.FollowMe> followMes = data.getFollowMes();
            if (followMes == null || followMes.size() <= 0) {
                if (headerBinding != null) {
                    headerBinding.likeMeLayout.setVisibility(View.GONE);
                }
                return;
            }

            // The header is created lazily by whichever section has data first and is then shared
            // by both, so it joins the list once, when it is created.
            if (headerBinding == null) {
                headerBinding = MessageHeaderBinding.inflate(getLayoutInflater(), null, false);
                // Index 1 here and index 0 in showVisitorList; only the first section to arrive
                // performs the add.
                listAdapter.addHeaderView(headerBinding.getRoot(), 1);
            }

            headerBinding.likeMeLayout.setVisibility(View.VISIBLE);
            // The badge starts hidden and is shown below only when there are new likes.
            headerBinding.tvNewLikeMe.setVisibility(View.INVISIBLE);

            // The grid shows the list returned by prependDefaultItem for getLikedMeCount(), not
            // the raw server list.
            followMes = MessageListUtils.prependDefaultItem(followMes, data.getLikedMeCount());

            // The grid adapter is built only once. Later calls just pass the new list to setNewData.
            if (gridAdapter != null) {
                gridAdapter.setNewData(followMes);
            } else {
                gridAdapter = new LikeMeAdapter();
                // Five columns. The grid's layout manager is attached only here, on the first
                // call.
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
                headerBinding.rvLikeMe.setLayoutManager(layoutManager);
                gridAdapter.bindToRecyclerView(headerBinding.rvLikeMe);
                gridAdapter.setNewData(followMes);
            }

            if (data.getNewLikedMeCount() > 0) {
                headerBinding.tvNewLikeMe.setVisibility(View.VISIBLE);
                // Capped at two digits: 7 shows "7", while 99 and 120 both show "99+".
                String val = data.getNewLikedMeCount() >= 99 ? "99+" : String.valueOf(data.getNewLikedMeCount());
                headerBinding.tvNewLikeMe.setText(ResourceUtils.getFormattedString(R.string.new_number, val));
            } else {
                headerBinding.tvNewLikeMe.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Builds the list before requesting data, so loadData can safely read listAdapter.getData().
     */
    private void initAdapter() {
        listAdapter = new FriendChatAdapter();
        listAdapter.setEnableLoadMore(true);
        listAdapter.setLoadMoreView(new CustomLoadMoreView());
        binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(listAdapter);
        listAdapter.setOnLoadMoreListener(this::loadMore, binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(this::loadFirstPage);
        // This request and the one in onVisible both pass reset, so both header sections are
        // fetched each time.
        loadData(true);
    }

    private void showVisitorList(BaseResponse<SeeMeResponse> response) {
        if (response != null) {
            SeeMeResponse data = response.getData();
            ArrayList<SeeMeResponse.SeeMe> viewMeList = data.getViewMeList();
            // Unlike the like list, an empty visitor list returns without hiding visitorLayout,
            // which keeps its current visibility.
            if (viewMeList == null || viewMeList.size() <= 0) {
                return;
            }

            if (headerBinding == null) {
                headerBinding = MessageHeaderBinding.inflate(getLayoutInflater(), null, false);
                listAdapter.addHeaderView(headerBinding.getRoot(), 0);
            }

            headerBinding.visitorLayout.setVisibility(View.VISIBLE);
            headerBinding.tvNewVisitor.setVisibility(View.INVISIBLE);

            // The row shows the list returned by recentFourReversed, not the raw server list.
            viewMeList = MessageListUtils.recentFourReversed(viewMeList);

            if (visitorAdapter != null) {
                visitorAdapter.setNewData(viewMeList);
            } else {
                visitorAdapter = new VisitorAdapter();
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                // The row is laid out reversed and stacked from the end. These settings are
                // applied once, when the visitor adapter is first built.
                layoutManager.setStackFromEnd(true);
                layoutManager.setReverseLayout(true);
                headerBinding.rvVisitor.setLayoutManager(layoutManager);
                visitorAdapter.bindToRecyclerView(headerBinding.rvVisitor);
                visitorAdapter.setNewData(viewMeList);
            }

            if (data.getNewCount() > 0) {
                headerBinding.tvNewVisitor.setVisibility(View.VISIBLE);
                String val = data.getNewCount() >= 99 ? "99+" : String.valueOf(data.getNewCount());
                headerBinding.tvNewVisitor.setText(ResourceUtils.getFormattedString(R.string.new_number, val));
            } else {
                headerBinding.tvNewVisitor.setVisibility(View.INVISIBLE);
            }

            // The total visitor count is set on every call, even when getNewCount() is zero.
            headerBinding.tvVisitorCount.setText(ResourceUtils.getFormattedString(R.string.visitor_count, data.getTotalCount()));

            // Replaced on every call. VIP users open SeeMeActivity with the application context,
            // so its start adds FLAG_ACTIVITY_NEW_TASK; other users post the event that
            // onMessageEvent turns into the subscription screen.
            headerBinding.visitorEntry.setOnClickListener(view -> {
                if (SubscriptionPrefs.isVip()) {
                    SeeMeActivity.start(SocialApplication.getInstance());
                } else {
                    EventBus.getDefault().post("EVENT_SHOW_SUBSCRIPTION_VISITOR");
                }
            });
        }
    }

    private void loadMore() {
        loadData(false);
    }

    @Override
    protected void initView(View view) {
        initAdapter();
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void hideLoading() {
        // Ends both the pull-to-refresh spinner and the adapter's load-more footer; listAdapter is
        // null until initAdapter runs.
        binding.refreshLayout.setRefreshing(false);
        if (listAdapter != null) {
            listAdapter.loadMoreComplete();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.refresh_list_3;
    }

    @Override
    public void showItems(BaseResponse<ArrayList<FollowResponse>> response) {
        listAdapter.setNewData(response.getData());
        // A fresh first page jumps back to the top.
        binding.recyclerView.scrollToPosition(0);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible, the list and both header sections are reloaded
        // from page 1.
        loadData(true);
    }

    @Override
    public void showMoreItems(BaseResponse<ArrayList<FollowResponse>> response) {
        ArrayList<FollowResponse> data = response.getData();
        // Appends and advances pageIndex only for a non-empty page; a null or empty page calls
        // loadMoreEnd to mark the end of the list.
        if (data != null && data.size() > 0) {
            pageIndex++;
            listAdapter.addData(data);
        } else {
            listAdapter.loadMoreEnd();
        }
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    /**
     * On reset, or whenever the list is empty, it restarts at page 1 and also issues
     * loadFollowMe(1, 20) and loadSeeYou(1, 20). loadFollow is always sent with the resulting
     * page and the reset flag.
     */
    public void loadData(boolean reset) {
        // An empty adapter turns a load-more into a full reset, for example after a first page
        // that came back empty.
        if (reset || listAdapter.getData().size() == 0) {
            pageIndex = 1;
            presenter.loadFollowMe(1, 20);
            presenter.loadSeeYou(pageIndex, 20);
        } else {
            // A load-more returns here, so the header sections are not requested again; with
            // pageIndex 2, for example, it asks for page 3.
            presenter.loadFollow(pageIndex + 1, 20, reset);
            return;
        }
        presenter.loadFollow(pageIndex, 20, reset);
    }

    @Override
    protected ItemListView createPresenter() {
        return new FollowPresenter();
    }

    @org.greenrobot.eventbus.Subscribe
    @Override
    public void onMessageEvent(String event) {
        if (TextUtils.equals("REFRESH_LIKE", event)) {
            loadData(true);
        }
        // Both subscription events open SubscriptionActivity at position 3 and differ only in the
        // name logged to StatsTracker.
        if (TextUtils.equals("EVENT_SHOW_SUBSCRIPTION_VISITOR", event)) {
            StatsTracker.getInstance().logEvent("vip_im_friend_visitor");
            SubscriptionActivity.startWithPosition(getContext(), 3);
        }
        if (TextUtils.equals("EVENT_SHOW_SUBSCRIPTION_LIKE_ME", event)) {
            StatsTracker.getInstance().logEvent("vip_im_friend_like_me");
            SubscriptionActivity.startWithPosition(getContext(), 3);
        }
    }

    @Override
    public void onFollowMeLoaded(BaseResponse<FollowMeResponse> response) {
        showLikeList(response);
        // Scrolls to the top so a newly added or updated header is in view.
        binding.recyclerView.scrollToPosition(0);
    }

}
