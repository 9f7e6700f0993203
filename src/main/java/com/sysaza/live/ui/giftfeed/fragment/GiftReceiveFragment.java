/*
 * Shows the gifts a given user received as a four-column grid, and lets the viewer open one gift's
 * records or a gift dialog. initView reads the user details from the arguments, picks a mode from
 * the viewer's and that user's types, sets up the grid, then asks the presenter for page 1 with
 * send type RECEIVE. The presenter answers through the GiftUserRecordsView callbacks, which swap
 * the list data and switch the state view and refresh spinner. The mode decides whether the send
 * button appears and which activity an item tap opens.
 */
package com.sysaza.live.ui.giftfeed.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloud.im.model.message.GiftScene;
import com.sysaza.live.R;
import com.sysaza.live.base.BaseMvpFragment;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.FragmentGiftFeedBinding;
import com.sysaza.live.databinding.IncludeLoadingBinding2;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.DetailsResponse;
import com.sysaza.live.response.GiftInfo;
import com.sysaza.live.ui.giftfeed.GiftRecordsActivity;
import com.sysaza.live.ui.giftfeed.GiftUserRecordsActivity;
import com.sysaza.live.ui.giftfeed.adapter.GiftRecordAdapter;
import com.sysaza.live.ui.giftfeed.contract.GiftUserRecordsPresenter;
import com.sysaza.live.ui.giftfeed.contract.GiftUserRecordsView;
import com.sysaza.live.ui.giftfeed.presenter.GiftTabListPresenter;
import com.sysaza.live.ui.message.MessageBeanConverter;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.widget.CustomGridLayoutManager;
import com.sysaza.live.zego.ui.dialog.GiftDialog;

import java.util.ArrayList;

public class GiftReceiveFragment extends BaseMvpFragment<FragmentGiftFeedBinding, GiftUserRecordsPresenter, GiftUserRecordsView> implements GiftUserRecordsView {

    /**
     * Bundle key shared by newInstance and initView; args is read back only under this same key.
     */
    private static String USER_DETAILS_KEY = "userDetails";

    private DetailsResponse args;

    GiftRecordAdapter adapter;

    private String sendType = "RECEIVE";

    /**
     * Set to a value from 0 to 3 by configureMode; it stays 0 when no pair of viewer and user
     * types matches.
     */
    private int giftMode = 0;

    private void refresh() {
        loadRecords(true);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GiftInfo giftInfo = (GiftInfo) adapter.getData().get(position);

        // Records with a zero or negative count are ignored and open nothing.
        if (giftInfo.getNum() <= 0) {
            return;
        }

        // Total value of the record; for example, 20 per gift times 3 gifts gives 60.0.
        double amount = giftInfo.getDiamond() * giftInfo.getNum();

        // Modes 0 and 3 open the per-user records screen; modes 1 and 2 open the gift records
        // screen and also pass the count. The 0 argument marks the received direction, where the
        // send tab passes 1.
        switch (giftMode) {
            case 0:
            case 3:
                GiftUserRecordsActivity.start(getContext(), args, String.valueOf(giftInfo.getGiftId()), 0, giftInfo.getGiftImage(), amount);
                break;
            case 1:
            case 2:
                GiftRecordsActivity.start(getContext(), args, String.valueOf(giftInfo.getGiftId()), 0, giftInfo.getGiftImage(), amount, giftInfo.getNum());
                break;
        }
    }

    private void setupListeners() {
        binding.sendButton.setOnClickListener(this::onSendClick);
    }

    /**
     * Always requests page 1, and needLoading is passed on so the presenter decides whether to
     * show the loading state.
     */
    private void loadRecords(boolean needLoading) {
        presenter.loadUserGifts(
                String.valueOf(args.getUserId()),
                sendType,
                1,
                needLoading
        );
    }

    public static GiftReceiveFragment newInstance(DetailsResponse args) {
        GiftReceiveFragment fragment = new GiftReceiveFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(USER_DETAILS_KEY, args);;
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupRecyclerView() {
        adapter = new GiftRecordAdapter();
        CustomGridLayoutManager recyclerViewLayoutManager = new CustomGridLayoutManager(getActivity(), 4);
        adapter.bindToRecyclerView(binding.recyclerView);
        binding.recyclerView.setLayoutManager(recyclerViewLayoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.getItemAnimator().setChangeDuration(0);
        ((DefaultItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        binding.refreshLayout.setOnRefreshListener(this::refresh);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> this.onItemClick(baseQuickAdapter, view, position));

        ViewDataBinding footerBinding = IncludeLoadingBinding2.inflate(getLayoutInflater(), null, false);
        adapter.addFooterView(footerBinding.getRoot());
    }

    /**
     * Chooses giftMode from the viewer's type in AppSettings and the shown user's type. It needs
     * args and binding, so it runs after initView reads the arguments. If no branch matches,
     * giftMode stays 0 and the button keeps its layout visibility.
     */
    private void configureMode() {
        // Because && binds tighter than ||, a target user of type 4 lands in mode 1 whatever the
        // viewer's type; for example, a type 5 viewer on a type 4 user gets mode 1 and a visible
        // send button.
        if (AppSettings.getInstance().getUserInfo().getType() == 1 && args.getUserType() == 5
                || args.getUserType() == 4) {
            giftMode = 1;
            binding.sendButton.setVisibility(View.VISIBLE);
            binding.sendButton.setText(getString(R.string.gift_send));
        } else if (AppSettings.getInstance().getUserInfo().getType() == 1 && args.getUserType() == 1) {
            giftMode = 0;
            binding.sendButton.setVisibility(View.GONE);
        } else if (AppSettings.getInstance().getUserInfo().getType() == 5 && args.getUserType() == 5) {
            giftMode = 2;
            binding.sendButton.setVisibility(View.GONE);
        } else if (AppSettings.getInstance().getUserInfo().getType() == 5 && args.getUserType() == 1) {
            giftMode = 3;
            binding.sendButton.setVisibility(View.VISIBLE);
            binding.sendButton.setText(getString(R.string.gift_send));
        }
    }

    /**
     * Opens the gift dialog for the shown user with false as its flag and the normal scene, then
     * calls applyArguments on the returned dialog.
     */
    private void onSendClick(View view) {
        GiftDialog.newInstanceWithScene(getFragmentManager(),
                MessageBeanConverter.toImMessage(args),
                false,
                GiftScene.NORMAL.value())
                .applyArguments();
    }

    @Override
    protected GiftUserRecordsPresenter createPresenter() {
        return new GiftTabListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gift_to_give_fragment;
    }

    @Override
    protected void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            args = (DetailsResponse) bundle.getSerializable(USER_DETAILS_KEY);
        }

        // Order matters: args must be read before configureMode and loadRecords use it, and the
        // adapter must exist before the request so the presenter's callbacks find it.
        configureMode();

        setupRecyclerView();
        loadRecords(true);

        setupListeners();
    }

    @Override
    public void showContent() {
        if (adapter.getItemCount() > 0) {
            binding.stateView.setViewState(0);
        } else {
            binding.stateView.setViewState(2);
        }
    }

    @Override
    public void finishRefresh() {
        // Stops the pull spinner and the adapter's load-more indicator, then picks state 0 or 2 by
        // item count; the null check covers a callback that arrives before setupRecyclerView.
        binding.refreshLayout.setRefreshing(false);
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
    public void showLoading() {
        DialogUtils.delay(1000);
        if (adapter.getItemCount() > 0) {
            binding.stateView.setViewState(0);
        } else {
            binding.stateView.setViewState(1);
        }
    }

    @Override
    public void showEmpty() {
        // State 3 appears only when no refresh is running and the adapter has no items; otherwise
        // state 0 keeps the list showing.
        if (!binding.refreshLayout.isRefreshing() &&
                adapter.getItemCount() <= 0) {
            binding.stateView.setViewState(3);
        } else {
            binding.stateView.setViewState(0);
        }
    }

    @Override
    public void showRecords(BaseResponse<ArrayList<GiftInfo>> data) {
        // Replaces the whole list with the response payload, in line with the page-1-only
        // requests.
        adapter.setNewData(data.getData());
    }

    @Override
    public Context getViewContext() {
        return activity;
    }
}
