/*
 * Shows the gifts a given user sent as a four-column grid, using the same flow as the
 * received-gifts tab but with send type SEND. initView reads the user details, picks a mode,
 * builds the grid and requests page 1; presenter callbacks then swap the data and switch the state
 * view. Here only mode 3 shows the button, labelled as a request, and it opens the gift dialog in
 * the request scene.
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

public class GiftSendFragment extends BaseMvpFragment<FragmentGiftFeedBinding, GiftUserRecordsPresenter, GiftUserRecordsView> implements GiftUserRecordsView {

    private static String USER_DETAILS_KEY = "userDetails";

    private DetailsResponse args;

    GiftRecordAdapter adapter;

    /**
     * Record direction passed to the presenter; this tab always asks for sent gifts.
     */
    private String sendType = "SEND";

    private int giftMode = 0;

    private void refresh() {
        loadRecords(true);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GiftInfo giftInfo = (GiftInfo) adapter.getData().get(position);

        if (giftInfo.getNum() <= 0) {
            return;
        }

        // Value is diamonds times count; for example, 15 times 4 gives 60.0. Records with a count
        // of 0 or less have already returned above.
        double amount = giftInfo.getDiamond() * giftInfo.getNum();

        // Same routing as the received tab, but the argument 1 marks the sent direction. Modes 0
        // and 3 open the per-user records screen; modes 1 and 2 open the gift records screen with
        // the count as well.
        switch (giftMode) {
            case 0:
            case 3:
                GiftUserRecordsActivity.start(getContext(), args, String.valueOf(giftInfo.getGiftId()), 1, giftInfo.getGiftImage(), amount);
                break;
            case 1:
            case 2:
                GiftRecordsActivity.start(getContext(), args, String.valueOf(giftInfo.getGiftId()), 1, giftInfo.getGiftImage(), amount, giftInfo.getNum());
                break;
        }
    }

    private void setupListeners() {
        binding.sendButton.setOnClickListener(this::onSendClick);
    }

    /**
     * Always page 1; each response replaces the list through setNewData, so nothing is appended.
     */
    private void loadRecords(boolean needLoading) {
        presenter.loadUserGifts(
                String.valueOf(args.getUserId()),
                sendType,
                1,
                needLoading
        );
    }

    public static GiftSendFragment newInstance(DetailsResponse args) {
        GiftSendFragment fragment = new GiftSendFragment();
        Bundle bundle = new Bundle();
        // Stored under the same key that initView reads back; with any other key, args would stay
        // null.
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
        // Change animations are off, so rebinding a cell does not cross-fade.
        binding.recyclerView.getItemAnimator().setChangeDuration(0);
        ((DefaultItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        binding.refreshLayout.setOnRefreshListener(this::refresh);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> this.onItemClick(baseQuickAdapter, view, position));

        ViewDataBinding footerBinding = IncludeLoadingBinding2.inflate(getLayoutInflater(), null, false);
        adapter.addFooterView(footerBinding.getRoot());
    }

    /**
     * Same type pairing as the received tab, with && binding tighter than ||, so a type 4 user
     * always gives mode 1. Here modes 0, 1 and 2 hide the button, and only a type 5 viewer on a
     * type 1 user sees it. Unmatched pairs keep mode 0 and the layout's own button visibility.
     */
    private void configureMode() {
        if (AppSettings.getInstance().getUserInfo().getType() == 1 && args.getUserType() == 5
        || args.getUserType() == 4) {
            giftMode = 1;
            binding.sendButton.setVisibility(View.GONE);
        } else if (AppSettings.getInstance().getUserInfo().getType() == 1 && args.getUserType() == 1) {
            giftMode = 0;
            binding.sendButton.setVisibility(View.GONE);
        } else if (AppSettings.getInstance().getUserInfo().getType() == 5 && args.getUserType() == 5) {
            giftMode = 2;
            binding.sendButton.setVisibility(View.GONE);
        } else if (AppSettings.getInstance().getUserInfo().getType() == 5 && args.getUserType() == 1) {
            giftMode = 3;
            binding.sendButton.setVisibility(View.VISIBLE);
            binding.sendButton.setText(getString(R.string.gift_ask_for));
        }
    }

    /**
     * Opens the gift dialog for the shown user with true as its flag and the request scene, in
     * place of the normal scene the received tab uses.
     */
    private void onSendClick(View view) {
        GiftDialog.newInstanceWithScene(getFragmentManager(),
                MessageBeanConverter.toImMessage(args),
                true,
                GiftScene.REQUEST.value())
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

        // args must be read before configureMode and loadRecords use it, and setupRecyclerView
        // must create the adapter before the request so the presenter's callbacks have it.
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
        // Ends the pull spinner and the load-more indicator, then shows state 0 if the adapter
        // reports items and state 2 otherwise; the null check covers a callback that arrives
        // before the adapter exists.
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
        // State 1 is shown only while the adapter reports no items, so a reload keeps an existing
        // list visible.
        if (adapter.getItemCount() > 0) {
            binding.stateView.setViewState(0);
        } else {
            binding.stateView.setViewState(1);
        }
    }

    @Override
    public void showEmpty() {
        // State 3 appears only when no refresh is running and nothing is listed; during a pull
        // refresh, state 0 stays.
        if (!binding.refreshLayout.isRefreshing() &&
                adapter.getItemCount() <= 0) {
            binding.stateView.setViewState(3);
        } else {
            binding.stateView.setViewState(0);
        }
    }

    @Override
    public void showRecords(BaseResponse<ArrayList<GiftInfo>> data) {
        adapter.setNewData(data.getData());
    }

    @Override
    public Context getViewContext() {
        return activity;
    }
}
