/*
 * Shows a paged two-column grid of anchors backed by GodGirlPresenter, with pull-to-refresh,
 * load-more, a back-to-top button and a multi-state container. loadData picks the page number and
 * asks the presenter, which answers through the view callbacks. Those callbacks replace or append
 * adapter data and choose the container state from whether the adapter already holds items. State
 * 0 shows the list, 1 is the error view, 2 the empty view, and 3 is what showLoading sets on an
 * empty list. Event bus handlers mark an anchor as greeted and offer a dialog that opens a chat.
 */
package com.sysaza.live.ui.godgril;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloud.im.user.IMUser;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseMvpFragment;
import com.sysaza.live.base.recyclerview.view.EmptyView;
import com.sysaza.live.base.recyclerview.view.ErrorView;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.databinding.NationLiveBinding;
import com.sysaza.live.databinding.SimpleContainerBindingBase;
import com.sysaza.live.firebase.AnalyticsManager;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.ui.anchor.square.SquareResponse;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.godgril.adapter.AnchorAdapter;
import com.sysaza.live.ui.godgril.presenter.GodGirlPresenter;
import com.sysaza.live.ui.godgril.view.GodGirlAnchorView;
import com.sysaza.live.ui.godgril.view.GodGirlView;
import com.sysaza.live.ui.message.IMChatActivity;
import com.sysaza.live.ui.overlay.CallEvent;
import com.sysaza.live.ui.square.SayHiEvent;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.widget.CustomGridLayoutManager;
import com.sysaza.live.widget.CustomLoadMoreView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class StarListFragment extends BaseMvpFragment<NationLiveBinding, GodGirlView, GodGirlAnchorView> implements GodGirlAnchorView {

    /**
     * Page number of the last request; reset to 1 on refresh and rolled back by showError so a
     * failed page is requested again.
     */
    private int pageIndex = 1;
    AnchorAdapter adapter;
    SimpleContainerBindingBase headerBinding;

    @Override
    protected int getLayoutId() {
        return R.layout.god_gril_list_fragment;
    }

    @Override
    protected void initView(View view) {
        // Must run before loadData, which reads the adapter's data size.
        setupRecyclerView();
        loadData(true);
        setupEmptyAndErrorViews();
    }

    private void setupRecyclerView() {
        adapter = new AnchorAdapter();
        adapter.setEnableLoadMore(false);
        CustomGridLayoutManager manager = new CustomGridLayoutManager(getContext(), 2);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.bindToRecyclerView(binding.recyclerView);
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(adapter);
        // With change animations off, the payload update in the event handlers rebinds a single
        // item without a cross-fade.
        binding.recyclerView.getItemAnimator().setChangeDuration(0);
        ((DefaultItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setOnLoadMoreListener(this::loadMore, binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(this::refresh);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> onItemClick(baseAdapter, view, position));
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) return;
                // Holds the first visible position; the back-to-top button appears only when
                // scrolling stops away from the top, and tapping it hides the button and jumps to
                // position 0.
                int lastVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastVisibleItem == 0) {
                        binding.backTopView.setVisibility(View.GONE);
                    } else {
                        binding.backTopView.setVisibility(View.VISIBLE);
                        binding.backTopView.setOnClickListener(v -> scrollToTop(recyclerView, v));
                    }
                }
            }

            private void scrollToTop(RecyclerView recyclerView, View v) {
                binding.backTopView.setVisibility(View.GONE);
                recyclerView.scrollToPosition(0);
            }
        });
        setupHeader();
    }

    private void loadMore() {
        loadData(false);
    }

    private void refresh() {
        loadData(true);
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        // An empty list is ignored; otherwise the tapped anchor's profile opens, with its head
        // picture passed as an album in right-to-left layouts, and with the same 1003 that
        // onEvent(CallEvent) checks.
        ArrayList<SquareResponse> list = (ArrayList) adapter.getData();
        if (list.size() == 0) {
            return;
        }
        SquareResponse data = list.get(position);
        if (data == null) return;
        if (SystemUtils.isRtlLayout()) {
            DetailsActivity.startWithAlbum(SocialApplication.getInstance(), data.getUserId(), position, new String[]{data.getHeadPic()}, 1003);
        } else {
            DetailsActivity.startWithType(SocialApplication.getInstance(), data.getUserId(), position, 1003);
        }
        MobclickAgent.onEvent(activity, "star_view_profile");

    }

    private void retryEmpty() {
        // Retry from the empty or error view reloads page 1 only when the network is up; otherwise
        // the tap does nothing.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            loadData(true);
        }
    }

    private void retryError() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            loadData(true);
        }
    }

    private void setupEmptyAndErrorViews() {
        // If the empty view is missing, the method returns early and the error view's retry is not
        // wired either.
        EmptyView emptyView = (EmptyView) binding.multiStateView.getStateView(2);
        if (emptyView == null) return;
        emptyView.setEmptyType(0);
        emptyView.setOnEmptyListener(this::retryEmpty);
        ErrorView errorView = (ErrorView) binding.multiStateView.getStateView(1);
        errorView.setOnRetryListener(this::retryError);
    }

    private void loadData(boolean refresh) {
        // A load-more with items on screen advances the page; a refresh, or any load while the
        // list is empty, starts again at 1. Example: with pages 1 and 2 loaded, a failed page 3
        // sets pageIndex back to 2 in showError, so the next load-more asks for 3 again.
        if (!refresh && adapter.getData().size() != 0) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        presenter.loadGodGirls(pageIndex, refresh);
    }

    private void setupHeader() {
        if (headerBinding == null) {
            headerBinding = SimpleContainerBindingBase.inflate(getLayoutInflater(), null, false);
        }
        // Adds one header view, so adapter positions run one ahead of data indexes; the event
        // handlers use pos - 1 for the data and pos for notifyItemChanged.
        adapter.addHeaderView(headerBinding.getRoot());
    }

    @Override
    protected GodGirlView createPresenter() {
        return new GodGirlPresenter();
    }

    @Override
    public void showEmpty() {
        if (adapter.getData().size() > 0) {
            binding.multiStateView.setViewState(0);
        } else {
            binding.multiStateView.setViewState(2);
        }
    }

    @Override
    public void hideLoading() {
        MobclickAgent.onEvent(activity, "star_page_show");
        // Ends both the pull-to-refresh spinner and the load-more footer, then keeps the list if
        // it has items or shows the empty state.
        binding.refreshLayout.setRefreshing(false);
        if (adapter != null) {
            adapter.loadMoreComplete();
            if (adapter.getData().size() > 0) {
                binding.multiStateView.setViewState(0);
            } else {
                binding.multiStateView.setViewState(2);
            }
        }
    }

    @Override
    public void showError() {
        DialogUtils.delayDismiss(1000);
        if (pageIndex > 1) {
            pageIndex--;
        }
        // A failure with items already shown keeps the list visible; only an empty list switches
        // to the error view.
        if (adapter.getData().size() > 0) {
            binding.multiStateView.setViewState(0);
        } else {
            binding.multiStateView.setViewState(1);
        }
    }

    @Override
    public void showLoading() {
        // During a pull-to-refresh or with items present the list stays visible, so the
        // full-screen loading state does not cover it.
        if (binding.refreshLayout.isRefreshing() || adapter.getData().size() > 0) {
            binding.multiStateView.setViewState(0);
        } else {
            binding.multiStateView.setViewState(3);
        }
    }

    @Override
    public void onRefreshSuccess(BaseResponse<ArrayList<SquareResponse>> rsp) {
        ArrayList<SquareResponse> list = rsp.getData();
        // Replaces all items and scrolls back to the top for a refreshed first page.
        adapter.setNewData(list);
        binding.recyclerView.scrollToPosition(0);
    }

    @Override
    public void onLoadMoreSuccess(BaseResponse<ArrayList<SquareResponse>> rsp) {
        ArrayList<SquareResponse> list = rsp.getData();
        // An empty or null page tells the adapter there is nothing more to load.
        if (list != null && list.size() > 0) {
            adapter.addData(list);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    @Subscribe
    public void onEvent(SayHiEvent event) {
        // Only the list the user can see reacts, since every subscribed instance receives the same
        // event.
        if (!getUserVisibleHint()) return;
        if (event == null) {
            return;
        }
        // The position and user are copied into finals so the dialog's button can open a chat with
        // them later.
        final int pos = event.getPosition();
        final long id = event.getUserId();
        final IMUser user = event.getMessage();
        if (adapter != null) {
            adapter.getData().get(pos - 1).setIsSayHi(1);
            adapter.notifyItemChanged(pos, "payload");
        }
        AppsFlyerTracker.getInstance().logSimpleEvent("sayhi");
        AnalyticsManager.getInstance().logEvent("sayhi");
        DialogUtils.showDialog(true, ResourceUtils.getResources().getString(R.string.say_hi_dialog_title),
                ResourceUtils.getResources().getString(R.string.say_hi_dialog_description),
                R.drawable.ic_dialog_say_hi,
                view -> {
                    IMChatActivity.startChat(SocialApplication.getInstance(), id, user);
                });
    }

    @Subscribe
    public void onEvent(CallEvent event) {
        if (event == null) return;
        // Only status 1003 is handled; the event's type field carries the adapter position here.
        if (event.getStatus() == 1003) {
            final int pos = event.getType();
            final long id = event.getUserId();
            final IMUser message = event.getTargetUser();
            if (adapter != null) {
                adapter.getData().get(pos - 1).setIsSayHi(1);
                adapter.notifyItemChanged(pos, "payload");
            }
            AppsFlyerTracker.getInstance().logSimpleEvent("sayhi");
            DialogUtils.showDialog(true, ResourceUtils.getResources().getString(R.string.say_hi_dialog_title),
                    ResourceUtils.getResources().getString(R.string.say_hi_dialog_description),
                    R.drawable.ic_dialog_say_hi,
                    view -> {
                        IMChatActivity.startChat(SocialApplication.getInstance(), id, message);
                    });
        }
    }

    @Override
    public void onMessageEvent(String event) {
        // Only the nation code change message reloads from page 1; other strings are ignored.
        switch (event) {
            case "EVENT_NATION_CODE":
                loadData(true);
                break;
            default:
                break;
        }
    }
}
