/*
 * Shows a three-column grid of exchange offers and a header toggle that swaps the grid between two
 * offer lists. The lists are shown from a local cache first, then fetched through the presenter. A
 * fresh result is always saved to the cache but replaces the grid only when nothing cached was
 * shown. Tapping an offer opens a confirmation dialog. Confirming calls the presenter's exchange,
 * and a successful result posts EventBus strings that the wallet screen uses to refresh balances.
 * A game banner card is also shown when the profile is complete.
 */
package com.sysaza.live.ui.wallets;

import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.bumptech.glide.Glide;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.cache2.AccountCheck;
import com.sysaza.live.base.BaseMvpFragment;
import com.sysaza.live.base.common.web.H5GameActivity;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.cache.CachePrefHelper;
import com.sysaza.live.databinding.CardListBinding;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.ConfigInfoResponse;
import com.sysaza.live.response.WalletsData;
import com.sysaza.live.response.WalletsResponse;
import com.sysaza.live.ui.MessageDialogFragment;
import com.sysaza.live.ui.pay.PayActivity;
import com.sysaza.live.ui.wallets.adapter.CoinListAdapter;
import com.sysaza.live.ui.wallets.contract.WalletPresenter;
import com.sysaza.live.ui.wallets.contract.WalletView;
import com.sysaza.live.ui.wallets.presenter.WalletPresenterImpl;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.widget.CustomGridLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import com.chad.library.adapter.base.BaseQuickAdapter;
import org.greenrobot.eventbus.EventBus;

//Exchange
public class WalletsExchangeFragment extends BaseMvpFragment<CardListBinding, WalletPresenter, WalletView> implements WalletView, BaseQuickAdapter.OnItemClickListener {

    /**
     * Says which list the grid is meant to show. It flips at the end of every toggleTab, even when
     * the grid's contents were not swapped.
     */
    private boolean showingGems = true;
    /**
     * Both lists come from the last applied response and stay null until one arrives. gemsItems
     * holds gem2silver and diamondsItems holds silver2gem.
     */
    private ArrayList<WalletsData> gemsItems;
    private ArrayList<WalletsData> diamondsItems;
    private CoinListAdapter exchangeAdapter;
    /**
     * Set when the cache supplied the lists. After that, onDiamondDataLoaded only saves fresh data
     * and leaves the grid alone.
     */
    private boolean dataLoaded;
    /**
     * The offer last opened for confirmation. onExchangeResult reads its type after a failure.
     */
    private WalletsData selectedExchangeItem;


    @Override
    protected WalletPresenter createPresenter() {
        return new WalletPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.card_list;
    }

    @Override
    protected void onFirstCreated() {
        super.onFirstCreated();
    }

    /**
     * Type 1 fills exchange_gem_to_diamond with the diamond amount then the silver amount. Type 2
     * fills exchange_diamond_to_gem with silver then diamond. Any other type still shows the
     * dialog, with empty content.
     */
    private void showExchangeConfirm(WalletsData dataItem) {
        if (null == dataItem) {
            return;
        }
        selectedExchangeItem = dataItem;
        String content = "";

        //Gem to diamond.
        if (dataItem.getReedemType()==1) {
            MobclickAgent.onEvent(SocialApplication.getContext(), "wallet_gems_to_diamonds");
            content = ResourceUtils.getFormattedString(R.string.exchange_gem_to_diamond, String.valueOf(dataItem.getDiamond()), String.valueOf(dataItem.getSilverCoin()));
        }

        //Diamond to gem.
        if (dataItem.getReedemType() == 2){
            MobclickAgent.onEvent(SocialApplication.getContext(), "wallet_diamonds_to_gems");
            content = ResourceUtils.getFormattedString(R.string.exchange_diamond_to_gem, String.valueOf(dataItem.getSilverCoin()),String.valueOf(dataItem.getDiamond()));
        }

        MessageDialogFragment exchangeDialog = MessageDialogFragment.newInstanceWithClose(getChildFragmentManager(), true,false, getString(R.string.exchange_confirm), content, getString(R.string.ok), getString(R.string.cancel),true);
        // Listeners are attached after showNow. Cancel and close only log and dismiss, so no
        // exchange is made.
        exchangeDialog.showNow();
        exchangeDialog.setOkListener(view -> onConfirmExchange(exchangeDialog, dataItem, view));
        exchangeDialog.setCancelListener(view -> {
            MobclickAgent.onEvent(SocialApplication.getContext(), "wallet_confirm_transactions_cancel");
            exchangeDialog.dismissAllowingStateLoss();
        });
        exchangeDialog.setCloseListener(view -> {
            MobclickAgent.onEvent(SocialApplication.getContext(), "wallet_confirm_transactions_cancel");
            exchangeDialog.dismissAllowingStateLoss();
        });
    }

    /**
     * Stores both lists but loads only the gem list into the grid, and only when it is non-empty.
     * The other list waits for toggleTab.
     */
    private void applyExchangeList(WalletsResponse result) {
        this.gemsItems = result.getGem2silver();
        this.diamondsItems = result.getSilver2gem();

        if ( null != this.gemsItems && this.gemsItems.size() > 0 ) {
            this.exchangeAdapter.setNewData(this.gemsItems);
        }
    }

    /**
     * The card becomes visible only for a complete profile; otherwise it keeps the layout's
     * visibility. The click handler uses the config captured when this runs.
     */
    private void loadGameBanner() {
        if (AccountCheck.isProfileComplete()) {
            MobclickAgent.onEvent(SocialApplication.getContext(),"game_banner_show");
            binding.cardView.setVisibility(View.VISIBLE);

            ConfigInfoResponse configInfoResponse = AppSettings.getInstance().getConfigInfo();
            Glide.with(binding.avatarImage).load(configInfoResponse.getCatGameBannerUrl()).into(binding.avatarImage);
            binding.cardView.setOnClickListener(view -> {
                MobclickAgent.onEvent(SocialApplication.getContext(),"game_banner_click");
                H5GameActivity.start(SocialApplication.getContext(),configInfoResponse.getCatGameUrl(), ResourceUtils.getString(R.string.cat_cafe_game));
            });
        }
    }

    /**
     * The adapter must exist before applyExchangeList uses it. Cached offers show at once, and
     * presenter.getData fetches fresh ones, which arrive in onDiamondDataLoaded.
     */
    @Override
    protected void initView(View view) {
        setupAdapter();
        binding.topLayout.setOnClickListener(this::onToggleClick);
        WalletsResponse result = CachePrefHelper.getInstance().getCache();

        if ( null != result ) {
            dataLoaded = true;
            this.applyExchangeList(result);
        }

        presenter.getData();
        MobclickAgent.onEvent(SocialApplication.getContext(),"wallet_gems_tab_show");
        loadGameBanner();
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    @Override
    public void onDiamondDataLoaded(BaseResponse<WalletsResponse> result) {
        // Every non-null response is cached so the next opening starts with it. The grid is filled
        // here only when no cached copy was shown.
        WalletsResponse data = result.getData();

        if(data != null){
            //Cache to a local place
            CachePrefHelper.getInstance().saveCache(data);

            if ( dataLoaded ) {
                return;
            }

            applyExchangeList(result.getData());
        }
    }

    @Override
    public void onExchangeResult(BaseResponse<String> result) {
        // On success, both strings are posted, and the wallet screen's onMessageEvent refreshes
        // balances for either one. On failure, an error toast is shown, and a type-1 offer also
        // sends the user to the payment screen.
        if (result.getStatus() == 200) {
            EventBus.getDefault().post("EVENT_EXCHANGE_SUCCESS");
            EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
            DialogUtils.showMessage(false, ResourceUtils.getResources().getString(R.string.exchange_success), R.drawable.wallet_success_icon);
        } else {
            DialogUtils.showErrorToast(1002);
            if ( null != this.selectedExchangeItem && this.selectedExchangeItem.getReedemType() == 1 ) {
                PayActivity.start(SocialApplication.getContext());
            }
        }
    }

    /**
     * position indexes the adapter's current data, which is whichever list was last installed.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<WalletsData> dataList = exchangeAdapter.getData();

        if ( dataList.size() > 0 ) {
            showExchangeConfirm(dataList.get(position));
        }
    }

    private void onToggleClick(View view) {
        toggleTab();
    }

    /**
     * Slides the two labels by half the bottom layout's height in opposite directions and swaps
     * the grid to the other list. Example: a 120 px bottom layout moves levelText down 60 px and
     * nameText up 60 px, and the next toggle returns both to 0. A null or empty target list leaves
     * the grid unchanged.
     */
    private void toggleTab() {
        MobclickAgent.onEvent(SocialApplication.getContext(), "wallet_exchange_button");
        float translateYOffset = binding.bottomLayout.getHeight() * 0.5f;

        if (showingGems) {
            MobclickAgent.onEvent(SocialApplication.getContext(), "wallet_gems_tab_show");
            binding.levelText.animate().translationY(translateYOffset).setDuration(250).setInterpolator(new LinearInterpolator());
            binding.nameText.animate().translationY(-translateYOffset).setDuration(250).setInterpolator(new LinearInterpolator());

            if ( null != this.diamondsItems && this.diamondsItems.size() > 0 ) {
                this.exchangeAdapter.setNewData(this.diamondsItems);
            }
        } else {
            MobclickAgent.onEvent(SocialApplication.getContext(), "wallet_diamonds_tab_show");
            binding.levelText.animate().translationY(0).setDuration(250).setInterpolator(new LinearInterpolator());
            binding.nameText.animate().translationY(0).setDuration(250).setInterpolator(new LinearInterpolator());

            if ( null != this.gemsItems && this.gemsItems.size() > 0 ) {
                this.exchangeAdapter.setNewData(this.gemsItems);
            }
        }

        showingGems = !showingGems;
    }

    /**
     * Uses a grid layout manager with 3 columns. The fragment itself receives item clicks through
     * onItemClick.
     */
    private void setupAdapter() {
        exchangeAdapter = new CoinListAdapter();
        binding.recyclerView.setLayoutManager(new CustomGridLayoutManager(SocialApplication.getContext(), 3));
        exchangeAdapter.bindToRecyclerView(binding.recyclerView);
        exchangeAdapter.setOnItemClickListener(this);
    }

    /**
     * Dismisses the dialog before the request. The outcome arrives in onExchangeResult.
     */
    private void onConfirmExchange(MessageDialogFragment dialog, WalletsData dataItem, View view) {
        MobclickAgent.onEvent(SocialApplication.getContext(), "wallet_confirm_transactions_confirm");
        dialog.dismissAllowingStateLoss();
        presenter.exchange(dataItem.getId());
    }
}
