/*
 * Lists UserInfo rows page by page for one gift and one profile, using GiftRankPresenter and the
 * same GiftRecordsView callbacks as the single-gift screen. startType picks RECEIVE (0) or SEND
 * (any other value) and also chooses the button text and the dialog scenes. buttonMode records
 * whether the button is shown and goes to the adapter together with the gift URL and startType.
 * Tapping the bottom button opens GiftDialog aimed at the shown profile, and tapping a row's child
 * view aims it at that row's user. Paging is held in pageNum and driven by loadRecords from
 * refresh and load-more.
 */
package com.sysaza.live.ui.giftfeed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloud.im.model.message.GiftScene;
import com.sysaza.live.R;
import com.sysaza.live.base.BaseMvpActivity;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.ActivityGiftRecordUserBinding;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.DetailsResponse;
import com.sysaza.live.response.UserInfo;
import com.sysaza.live.ui.giftfeed.adapter.GiftSummaryAdapter;
import com.sysaza.live.ui.giftfeed.contract.GiftRecordsPresenter;
import com.sysaza.live.ui.giftfeed.contract.GiftRecordsView;
import com.sysaza.live.ui.giftfeed.presenter.GiftRankPresenter;
import com.sysaza.live.ui.message.MessageBeanConverter;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.widget.CustomLinearLayoutManager;
import com.sysaza.live.widget.CustomLoadMoreView;
import com.sysaza.live.zego.ui.dialog.GiftDialog;

import java.util.ArrayList;
import java.util.UUID;

public class GiftUserRecordsActivity extends BaseMvpActivity<ActivityGiftRecordUserBinding, GiftRecordsPresenter, GiftRecordsView> implements GiftRecordsView {

    private String giftId;

    private GiftSummaryAdapter adapter;

    private String recordType;

    private int pageNum = 1;

    private String giftUrl;

    private int startType;

    /**
     * 0 when the button is shown, 1 when it is hidden. It is set in initData before initRecycler
     * passes it to the adapter.
     */
    private int buttonMode;

    /**
     * The profile being shown. initData and loadRecords dereference it without a check, so the
     * extra must be present.
     */
    private DetailsResponse userDetails;

    /**
     * Only a load-more with a non-empty getData() advances the page. A refresh, or a load-more
     * while getData() is empty, restarts at page 1.
     */
    private void loadRecords(boolean refresh) {
        if (!refresh && adapter.getData().size() != 0) {
            pageNum++;
        } else {
            pageNum = 1;
        }
        LogUtils.logMessage("recordsRank ", String.valueOf(userDetails.getUserId()) + "=======" + recordType + "=======" + giftId);
        // Page size is fixed at 20. Each request carries a fresh UUID and millisecond timestamp,
        // plus the refresh flag the presenter uses to replace or append rows.
        presenter.sendGift(String.valueOf(userDetails.getUserId()), recordType, giftId, pageNum, 20, UUID.randomUUID().toString(), System.currentTimeMillis(), refresh);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            userDetails = (DetailsResponse) getIntent().getSerializableExtra("detailsResponse");
            giftId = getIntent().getStringExtra("giftid");
            giftUrl = getIntent().getStringExtra("giftUrl");
            getIntent().getDoubleExtra("giftMoney", 0);
            startType = getIntent().getIntExtra("startType", 0);
        }
        // Any nonzero startType means SEND.
        if (startType == 0) {
            recordType = "RECEIVE";
        } else {
            recordType = "SEND";
        }
        // Only a shown user of type 1 seen by a viewer of type 5 gets the button. It uses the
        // send_gift_61 text when startType is 1, and send_gift otherwise.
        if (userDetails.getUserType() == 1 && AppSettings.getInstance().getUserInfo().getType() == 5) {
            buttonMode = 0;
            if (startType == 1) {
                binding.tvSendGift.setText(getString(R.string.send_gift_61));
            } else {
                binding.tvSendGift.setText(getString(R.string.send_gift));
            }
            binding.tvSendGift.setVisibility(View.VISIBLE);
        } else {
            buttonMode = 1;
            binding.tvSendGift.setVisibility(View.GONE);
        }
        // buttonMode must already be set when initRecycler hands it to the adapter. loadRecords
        // then needs the adapter and recordType.
        initStatusBar();
        initRecycler();
        loadRecords(true);
        binding.ivBack.setOnClickListener(this::onBackClicked);
        binding.tvSendGift.setOnClickListener(this::onGiveClicked);
    }

    private void onGiveClicked(View view) {
        // startType 1 opens the REQUEST scene with the boolean argument true. Any other value
        // opens ANCHOR_SEND_GIFT with false.
        if (startType == 1) {
            GiftDialog.newInstanceWithScene(getSupportFragmentManager(), MessageBeanConverter.toImMessage(userDetails), true, GiftScene.REQUEST.value()).applyArguments();
        } else {
            GiftDialog.newInstanceWithScene(getSupportFragmentManager(), MessageBeanConverter.toImMessage(userDetails), false, GiftScene.ANCHOR_SEND_GIFT.value()).applyArguments();
        }
    }

    private void initRecycler() {
        adapter = new GiftSummaryAdapter();
        adapter.setEnableLoadMore(false);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.bindToRecyclerView(binding.recyclerView);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        // Hands the adapter the values it needs to draw rows: the gift URL, startType and
        // buttonMode.
        adapter.setConfig(giftUrl, startType, buttonMode);
        ((DefaultItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.recyclerView.getItemAnimator().setChangeDuration(0);
        adapter.setOnLoadMoreListener(this::loadMore, binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(this::refresh);
        // Only clicks on child views the adapter registers reach onItemClick, not taps on the
        // whole row.
        adapter.setOnItemChildClickListener(this::onItemClick);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    private void refresh() {
        loadRecords(true);
    }

    private void loadMore() {
        loadRecords(false);
    }

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Position i indexes the adapter's current data, so the tapped row's user becomes the
        // dialog target. The scene is NORMAL when startType is 1 and ANCHOR_GIVE_BACK otherwise.
        UserInfo userDetails = (UserInfo) baseQuickAdapter.getData().get(i);
        if (startType == 1) {
            GiftDialog.newInstanceWithScene(getSupportFragmentManager(), MessageBeanConverter.toImMessage(userDetails), false, GiftScene.NORMAL.value()).applyArguments();
        } else {
            GiftDialog.newInstanceWithScene(getSupportFragmentManager(), MessageBeanConverter.toImMessage(userDetails), false, GiftScene.ANCHOR_GIVE_BACK.value()).applyArguments();
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_record_user;
    }

    /**
     * Packs the extras that initData reads. This screen takes no count argument, unlike the
     * single-gift screen.
     */
    public static void start(Context context, DetailsResponse detailsResponse, String giftId, int startType, String giftUrl, double money) {
        context.startActivity(new Intent(context, GiftUserRecordsActivity.class)
                .putExtra("detailsResponse", detailsResponse)
                .putExtra("giftUrl", giftUrl)
                .putExtra("giftMoney", money)
                .putExtra("giftid", giftId)
                .putExtra("startType", startType));
    }

    @Override
    protected GiftRecordsPresenter createPresenter() {
        return new GiftRankPresenter();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showContent() {
        if (adapter.getItemCount() > 0) {
            binding.statusView.setViewState(0);
        } else {
            binding.statusView.setViewState(2);
        }
    }

    @Override
    public void finishRefresh() {
        // Ends both the pull-to-refresh spinner and any pending load-more before choosing the
        // state, so either kind of request can finish here.
        binding.refreshLayout.setRefreshing(false);
        if (adapter != null) {
            adapter.loadMoreComplete();
            if (adapter.getItemCount() > 0) {
                binding.statusView.setViewState(0);
            } else {
                binding.statusView.setViewState(2);
            }
        }
    }

    @Override
    public void showLoading() {
        // Example: after a load-more raised pageNum to 2, this lowers it to 1, so the next
        // loadRecords(false) asks for 2 again. At page 1 nothing changes.
        DialogUtils.showLoading(1000);
        // The page a failed load-more asked for is asked for again by the next one.
        if (pageNum > 1) {
            pageNum--;
        }
        if (adapter.getItemCount() > 0) {
            binding.statusView.setViewState(0);
        } else {
            binding.statusView.setViewState(1);
        }
    }

    @Override
    public void showEmpty() {
        // While a pull-to-refresh is running or rows are already shown, the list state is kept
        // instead of state 3.
        if (binding.refreshLayout.isRefreshing() || adapter.getItemCount() > 0) {
            binding.statusView.setViewState(0);
        } else {
            binding.statusView.setViewState(3);
        }
    }

    @Override
    public void showRecords(BaseResponse<ArrayList<UserInfo>> records) {
        ArrayList<UserInfo> infos = records.getData();
        // Replaces every row with the first page and jumps back to the top.
        adapter.setNewData(infos);
        binding.recyclerView.scrollToPosition(0);
    }

    @Override
    public void showMoreRecords(BaseResponse<ArrayList<UserInfo>> records) {
        ArrayList<UserInfo> infos = records.getData();
        // A null or empty page calls loadMoreEnd() instead of appending.
        if (infos != null && infos.size() > 0) {
            adapter.addData(infos);
        } else {
            adapter.loadMoreEnd();
        }
    }
}
