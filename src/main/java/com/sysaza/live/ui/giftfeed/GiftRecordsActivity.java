/*
 * Shows the records of one gift for one profile. A header holds the profile's avatar, name and
 * level, the gift image, a truncated total price and a count, above a paged list filled by
 * GiftRankPresenter. Launch extras fill the fields. startType picks RECEIVE (0) or SEND (any other
 * value), and the send-gift button's visibility depends on the viewer's and the shown user's
 * types. Refresh and load-more both go through loadRecords, which keeps pageNum. The presenter
 * answers through the GiftRecordsView callbacks, which replace or append rows and set the status
 * view state.
 */
package com.sysaza.live.ui.giftfeed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.model.message.GiftScene;
import com.sysaza.live.R;
import com.sysaza.live.base.BaseMvpActivity;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.ActivityGiftRecordBinding;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.DetailsResponse;
import com.sysaza.live.response.UserInfo;
import com.sysaza.live.ui.giftfeed.adapter.GiftDetailAdapter;
import com.sysaza.live.ui.giftfeed.contract.GiftRecordsPresenter;
import com.sysaza.live.ui.giftfeed.contract.GiftRecordsView;
import com.sysaza.live.ui.giftfeed.presenter.GiftRankPresenter;
import com.sysaza.live.ui.message.MessageBeanConverter;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.widget.CustomLinearLayoutManager;
import com.sysaza.live.widget.CustomLoadMoreView;
import com.sysaza.live.zego.ui.dialog.GiftDialog;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

public class GiftRecordsActivity extends BaseMvpActivity<ActivityGiftRecordBinding, GiftRecordsPresenter, GiftRecordsView> implements GiftRecordsView {

    private String giftId;

    private String giftUrl;

    private double giftMoney;

    /**
     * The profile the records belong to, read from the launch extras. initHeader, loadRecords and
     * the header setup dereference it without a check, so the extra must be present.
     */
    private DetailsResponse giftDetails;

    private GiftDetailAdapter adapter;

    /**
     * Set by initHeader from startType and sent with every page request.
     */
    private String recordType;

    /**
     * Page last requested. loadRecords raises or resets it, and showLoading steps it back.
     */
    private int pageNum = 1;

    private int startType;

    /**
     * Read from the "giftCont" extra, which start fills from its id argument.
     */
    private int giftCount;

    /**
     * Only a load-more with a non-empty getData() advances the page. A refresh, or a load-more
     * while getData() is empty, restarts at page 1. Every request carries a fresh UUID and
     * timestamp.
     */
    private void loadRecords(boolean refresh) {
        if (!refresh && adapter.getData().size() != 0) {
            pageNum++;
        } else {
            pageNum = 1;
        }
        // Page size is fixed at 20. The refresh flag travels with the request so the presenter can
        // choose between showRecords and showMoreRecords.
        presenter.sendGift(String.valueOf(giftDetails.getUserId()), recordType, giftId, pageNum, 20, UUID.randomUUID().toString(), System.currentTimeMillis(), refresh);
    }

    @Override
    protected void initData() {
        // When there is no intent, the fields keep their defaults: null strings and zero numbers.
        if (getIntent() != null) {
            giftDetails = (DetailsResponse) getIntent().getSerializableExtra("detailsResponse");
            giftId = getIntent().getStringExtra("giftid");
            giftUrl = getIntent().getStringExtra("giftUrl");
            giftMoney = getIntent().getDoubleExtra("giftMoney", 0);
            startType = getIntent().getIntExtra("startType", 0);
            giftCount = getIntent().getIntExtra("giftCont", 0);
        }
        // Order matters here. initHeader needs giftDetails and startType from the extras,
        // initRecycler needs giftUrl, and loadRecords needs both the adapter and the recordType
        // those two calls set.
        initStatusBar();
        initHeader();
        bindClickListeners();
        initRecycler();
        loadRecords(true);
        binding.ivBack.setOnClickListener(this::onBackClicked);

        Glide.with(binding.ivAvatar).load(giftDetails.getRealPic())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(binding.ivAvatar);
        Glide.with(binding.ivGift).load(giftUrl)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(binding.ivGift);
        //主播等级
        binding.tvLevel.setText(String.format(getString(R.string.aidezi_89), giftDetails.getAnchorLevel()));
        //总价
        ResourceUtils.setDrawableEnd(binding.tvTotalPrice, R.drawable.icon_pea);

        // Truncates toward zero, e.g. 99.9 is shown as 99.
        binding.tvTotalPrice.setText(String.valueOf(Double.valueOf(giftMoney).intValue()));
        //数量
        binding.tvGiftCount.setText(String.format(Locale.ENGLISH, getString(R.string.records_9), String.valueOf(giftCount)));
        //用户名
        binding.tvUserName.setText(giftDetails.getUserName());
        // Picks the level badge background that matches the layout direction.
        if (SystemUtils.isRtlLayout()) {
            binding.tvLevel.setBackgroundResource(R.drawable.shape_host_level_rtl);
        } else {
            binding.tvLevel.setBackgroundResource(R.drawable.shape_host_level);
        }


    }


    private void initHeader() {
        // Any startType other than 0, not only 1, means SEND.
        if (startType == 0) {
            recordType = "RECEIVE";
        } else {
            recordType = "SEND";
        }
        // The button is shown when the viewer's type is 1 and the shown user's is 5, or whenever
        // the shown user's type is 4. The 5/5 pair hides it. The other listed pairs leave the
        // visibility from the layout unchanged.
        if ((AppSettings.getInstance().getUserInfo().getType() == 1 && giftDetails.getUserType() == 5)
                || giftDetails.getUserType() == 4) {
            binding.tvSendGift.setVisibility(View.VISIBLE);
            binding.tvSendGift.setText(getString(R.string.send_gift));
        } else if (AppSettings.getInstance().getUserInfo().getType() == 1 && giftDetails.getUserType() == 1) {
        } else if (AppSettings.getInstance().getUserInfo().getType() == 5 && giftDetails.getUserType() == 5) {
            binding.tvSendGift.setVisibility(View.GONE);
        } else if (AppSettings.getInstance().getUserInfo().getType() == 5 && giftDetails.getUserType() == 1) {

        }
    }


    private void bindClickListeners() {
        binding.tvSendGift.setOnClickListener(this::onShowGiftDialog);

    }

    private void onShowGiftDialog(View view) {//赠送礼物
        // Opens the gift dialog in the NORMAL scene, aimed at the shown profile after it is
        // converted to an IM message.
        GiftDialog.newInstanceWithScene(getSupportFragmentManager(), MessageBeanConverter.toImMessage(giftDetails), false, GiftScene.NORMAL.value()).applyArguments();
    }

    private void initRecycler() {
        adapter = new GiftDetailAdapter();
        // Load-more starts disabled here. Paging then runs through the listener set below.
        adapter.setEnableLoadMore(false);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.bindToRecyclerView(binding.recyclerView);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        adapter.setBackgroundUrl(giftUrl);
        ((DefaultItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.recyclerView.getItemAnimator().setChangeDuration(0);
        // Load-more requests the next page and pull-to-refresh requests page 1, both through
        // loadRecords.
        adapter.setOnLoadMoreListener(this::loadMore, binding.recyclerView);
        binding.refreshLayout.setOnRefreshListener(this::refresh);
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

    private void onBackClicked(View view) {
        finish();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_record;
    }

    /**
     * Packs the extras that initData reads. The money is stored as a double, and id goes under the
     * "giftCont" key.
     */
    public static void start(Context context, DetailsResponse detailsResponse, String giftId, int startType, String giftUrl, double money, int id) {
        context.startActivity(new Intent(context, GiftRecordsActivity.class)
                .putExtra("detailsResponse", detailsResponse)
                .putExtra("giftUrl", giftUrl)
                .putExtra("giftMoney", money)
                .putExtra("giftid", giftId)
                .putExtra("giftCont", id)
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

    /**
     * Ends both the pull-to-refresh spinner and any pending load-more before choosing the state,
     * so either kind of request can finish here.
     */
    @Override
    public void finishRefresh() {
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
        // Example: after a load-more raised pageNum to 3, this lowers it to 2, so the next
        // loadRecords(false) asks for 3 again. At page 1 nothing changes.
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
