/*
 * Shows a room's weekly contribution ranking as a paged, pull-to-refresh list. After onCreateView
 * finds the views, onViewCreated reads the room id argument and setupList wires the adapter and
 * requests page 1 through requestPage and requestWeekly, which ask for 20 rows. onWeeklyLoaded and
 * onWeeklyError then update the rows, the refresh spinner and the MultiStateView, and the page
 * counter steps back when a load-more fails. Row taps open a UserProfileDialog whose at and gift
 * actions are forwarded to the callback set through setContributionListener.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.recyclerview.view.MultiStateView;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.ContributeUser;
import com.sysaza.live.ui.audio.adapter.RankingAdapter;
import com.sysaza.live.ui.audio.dialog.RoomContributionDialog;
import com.sysaza.live.ui.audio.dialog.UserProfileDialog;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.widget.CustomLinearLayoutManager;
import com.sysaza.live.widget.CustomLoadMoreView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * 房间贡献榜 周榜
 */
public class WeeklyContributionFragment extends Fragment {

    /**
     * Created in setupList; the handlers read its item count to choose the view state.
     */
    RankingAdapter adapter;

    /**
     * Looked up in onCreateView and used by every request and result handler.
     */
    SwipeRefreshLayout refreshLayout;
    MultiStateView stateView;
    RecyclerView recyclerView;

    /**
     * Holds only the latest weekly request; a new one disposes it first.
     */
    private Disposable requestDisposable;

    /**
     * Taken from the ROOM_ID argument; 0 if the fragment was built without arguments.
     */
    long roomId;

    /**
     * 1-based page index. A reset sets it back to 1, and each load-more increments it before the
     * request and takes it back if the request fails. Each request asks for 20 rows.
     */
    private int page = 1;

    /**
     * Optional callback for profile actions; null means those actions are dropped.
     */
    private RoomContributionDialog.ContributionCallback contributionListener;


    public WeeklyContributionFragment() {
    }


    /**
     * Sets the page before requesting; for example a reset after reaching page 5 asks for page 1
     * again, and a load-more from page 1 asks for page 2.
     */
    private void requestPage(boolean reset) {
        if (reset) {
            page = 1;
        } else {
            page++;
        }

        requestWeekly(roomId, reset);
    }

    /**
     * Stores the room id under ROOM_ID, the key onViewCreated reads.
     */
    public static WeeklyContributionFragment newInstance(long roomId) {
        WeeklyContributionFragment fragment = new WeeklyContributionFragment();

        Bundle args = new Bundle();
        args.putLong("ROOM_ID", roomId);
        fragment.setArguments(args);

        return fragment;
    }

    private void requestWeekly(long roomId, boolean reset) {

        // State 3 only for a first load with an empty list and no pull spinner; otherwise state 0
        // keeps the rows visible.
        if (!refreshLayout.isRefreshing() && adapter.getItemCount() <= 0) {
            stateView.setViewState(3);
        } else {
            stateView.setViewState(0);
        }

        // A refresh started during a load-more cancels it, so only the latest page's result is
        // applied.
        RxUtils.dispose(requestDisposable);
        requestDisposable = ApiServiceFactory.getServerService()
                .weekly(UUID.randomUUID().toString(), System.currentTimeMillis(),
                        roomId, page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onWeeklyLoaded(reset, response),
                        throwable -> {
                            // A reset already set page to 1, so only a load-more is rolled back.
                            if (!reset) {
                                page--;
                            }
                            onWeeklyError(throwable);
                        });
    }

    /**
     * Bind, load-more footer, listeners, then the first request, in that order.
     */
    private void setupList() {
        adapter = new RankingAdapter();
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(SocialApplication.getContext()));
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        refreshLayout.setOnRefreshListener(this::refresh);
        adapter.setOnItemClickListener(this::onItemClick);

        requestPage(true);
    }

    /**
     * A reset replaces the rows, a non-empty load-more appends and an empty one ends load-more;
     * loadMoreComplete is called afterwards only for a reset or a non-empty page, so an empty page
     * is left in the ended state. State is 0 with rows and 2 without.
     */
    private void onWeeklyLoaded(boolean reset, BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(response)) {
            if (CommonUtils.isNotNull(response)) {
                if (reset) {
                    adapter.setNewData((List) response.getData());
                } else {
                    if (((ArrayList) response.getData()).size() > 0) {
                        adapter.addData((Collection) response.getData());
                    } else {
                        adapter.loadMoreEnd();
                    }
                }

                refreshLayout.setRefreshing(false);
                if (adapter != null) {
                    if (reset || ((ArrayList) response.getData()).size() > 0) {
                        adapter.loadMoreComplete();
                    }

                    if (adapter.getItemCount() > 0) {
                        stateView.setViewState(0);
                    } else {
                        stateView.setViewState(2);
                    }

                }
            }
        }

        RxUtils.dispose(requestDisposable);
    }

    /**
     * loadMoreFail shows the retry footer; state 1 appears only when no rows are shown.
     */
    private void onWeeklyError(Throwable throwable) throws Exception {

        refreshLayout.setRefreshing(false);
        adapter.loadMoreFail();

        if (adapter.getItemCount() > 0) {
            stateView.setViewState(0);
        } else {
            stateView.setViewState(1);
        }

        RxUtils.dispose(requestDisposable);
    }

    private void loadMore() {
        requestPage(false);
    }

    private void refresh() {
        requestPage(true);
    }

    /**
     * Ignores taps when the list is empty or the row is null, then opens that user's profile.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MobclickAgent.onEvent(SocialApplication.getContext(), "room_contributes_view_profile");

        List list = adapter.getData();
        if (list.size() == 0) {
            return;
        }

        ContributeUser listBean = (ContributeUser) list.get(position);
        if (listBean == null) {
            return;
        }

        showUserProfile(roomId, listBean.getUserId());
    }

    /**
     * Forwards at and gift to contributionListener; kick and mute close the dialog, report and
     * block are no-ops.
     */
    private void showUserProfile(long roomId, long userId) {
        UserProfileDialog profileDialog = UserProfileDialog.newInstance(getChildFragmentManager(), roomId, userId);
        profileDialog.setListener(new UserProfileDialog.ProfileActionListener() {
            @Override
            public void onAtUser(long roomId, String userName) {
                if (contributionListener != null) {
                    contributionListener.onSelectUser(roomId, userName);
                }
            }

            @Override
            public void onGift(long roomId, String userName, String tag) {
                if (contributionListener != null) {
                    contributionListener.onSelectUserWithTag(roomId, userName, tag);
                }
            }

            @Override
            public void onReport(long roomId) {

            }

            @Override
            public void onKick(long roomId, int hours) {
                profileDialog.dismiss();
            }

            @Override
            public void onMute(long roomId, int type) {
                profileDialog.dismiss();
            }

            @Override
            public void onBlock(long roomId, int hours) {

            }
        });
        profileDialog.show();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is shared with the daily list, so the same view ids are looked up.
        View view = inflater.inflate(R.layout.room_contribution_inner_list, null);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.recycler_layout);
        stateView = (MultiStateView) view.findViewById(R.id.multiStateView);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels a pending request with the view so its handlers never touch destroyed views.
        RxUtils.dispose(requestDisposable);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            roomId = args.getLong("ROOM_ID");
        }

        MobclickAgent.onEvent(SocialApplication.getContext(), "room_contributes_weekly");

        setupList();
    }

    /**
     * Fluent setter: returns this so it can follow newInstance in one expression.
     */
    public WeeklyContributionFragment setContributionListener(RoomContributionDialog.ContributionCallback contributionListener) {
        this.contributionListener = contributionListener;

        return this;
    }
}
