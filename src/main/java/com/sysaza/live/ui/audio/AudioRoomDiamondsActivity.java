/*
 * Exchange screen that lists price items for trading between diamonds and gems and shows the
 * user's two balances. initData shows any cached price lists at once and also requests fresh ones;
 * the presenter answers through onDiamondDataLoaded, which saves them to the cache. Tapping an
 * item opens a confirm dialog, and confirming calls presenter.exchange, whose outcome arrives in
 * onExchangeResult. Balance events received on the event bus start a user info request that
 * refreshes both counts. Tapping the content layout switches the single adapter between the two
 * lists.
 */
package com.sysaza.live.ui.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.live.game.e.GameManager;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseMvpActivity;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.cache.CachePrefHelper;
import com.sysaza.live.databinding.ProfileDetailBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.WalletsData;
import com.sysaza.live.response.WalletsResponse;
import com.sysaza.live.ui.ConfirmDialogFragment;
import com.sysaza.live.ui.me.bean.UserDetail;
import com.sysaza.live.ui.pay.PayActivity;
import com.sysaza.live.ui.wallets.adapter.CoinListAdapter;
import com.sysaza.live.ui.wallets.contract.WalletPresenter;
import com.sysaza.live.ui.wallets.contract.WalletView;
import com.sysaza.live.ui.wallets.presenter.WalletPresenterImpl;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.widget.CustomGridLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AudioRoomDiamondsActivity extends BaseMvpActivity<ProfileDetailBinding, WalletPresenter, WalletView> implements WalletView, BaseQuickAdapter.OnItemClickListener {

    /**
     * When true, the next toggle switches to gemItems; it starts true while diamondItems are on
     * screen and flips after every toggle.
     */
    private boolean showingGems = true;
    /**
     * Item last offered in the confirm dialog; onExchangeResult reads its exchange type to decide
     * whether a failure opens the pay page.
     */
    private WalletsData pendingItem;

    /**
     * Set when cached lists were bound in initData, so the fresh server response is then only
     * saved to the cache and not rebound during this visit.
     */
    private boolean dataLoaded;
    private ArrayList<WalletsData> diamondItems;
    private ArrayList<WalletsData> gemItems;
    /**
     * One adapter serves both tabs; its data is swapped between diamondItems and gemItems, so item
     * clicks always read whichever list is showing.
     */
    private CoinListAdapter diamondAdapter;
    /**
     * The pending user info request; it is disposed before each new request and after it completes
     * or fails, so at most one runs at a time.
     */
    private Disposable requestDisposable;

    public static void start(Context context) {
        Intent intent = new Intent(context, AudioRoomDiamondsActivity.class);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK on Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called right after super.onCreate so the slide-in animation replaces the default opening
        // transition.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_top);
    }

    @Override
    protected void initData() {
        initStatusBar();
        initRecyclerView();
        binding.contentLayout.setOnClickListener(this::onTabClick);

        // Use the cached price lists if present
        WalletsResponse walletsResponse = CachePrefHelper.getInstance().getCache();
        // A cached response is bound immediately; getData still runs below so the cache gets
        // refreshed.
        if (walletsResponse != null) {
            dataLoaded = true;
            bindPriceList(walletsResponse);
        }
        // Request the price lists
        presenter.getData();

        // Initialize user information
        binding.statusText.setText(String.valueOf(AppSettings.getInstance().getUserDetail().getDiamond()));
        // Both balances come from the stored user detail until onUserInfoLoaded replaces them with
        // fresh values.
        binding.countText.setText(String.valueOf(AppSettings.getInstance().getUserDetail().getGems()));

        // titleText opens the pay page, while headerLayout and coverImage both close the screen.
        binding.titleText.setOnClickListener(this::onRechargeClick);
        binding.headerLayout.setOnClickListener(this::onBackClick);
        binding.coverImage.setOnClickListener(this::onCloseClick);
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    @Override
    protected WalletPresenter createPresenter() {
        return new WalletPresenterImpl();
    }


    @Override
    protected boolean isLandscape() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_room_diamonds;
    }

    @Override
    public void onDiamondDataLoaded(BaseResponse<WalletsResponse> baseResponse) {
        WalletsResponse walletsResponse = baseResponse.getData();
        if (walletsResponse != null) {
            CachePrefHelper.getInstance().saveCache(walletsResponse);
            // The response is cached every time, but if cached lists were already bound the screen
            // keeps them; on a first visit with no cache, dataLoaded is false and the fresh lists
            // are bound here.
            if (dataLoaded) return;
            // bind data
            bindPriceList(baseResponse.getData());
        }
    }

    @Override
    public void onExchangeResult(BaseResponse<String> result2) {
        // Code 200 is success, 1011 shows the not-enough message, and every other code counts as
        // failure.
        if (result2.getCode() == 200) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "game_dice_diamonds_recharge_succ");
            // Both strings posted here are also cases in onMessageEvent; when delivered there,
            // each restarts the user info request, and the second disposes the first.
            EventBus.getDefault().post("EVENT_EXCHANGE_SUCCESS");
            EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
            DialogUtils.showSimple(false, ResourceUtils.getResources().getString(R.string.exchange_success), R.drawable.ic_tip_success);
            GameManager.getInstance().refresh();
        } else if (result2.getCode() == 1011) {
            DialogUtils.showSimple(false, ResourceUtils.getResources().getString(R.string.exchange_not_enough), R.drawable.ic_tip_warning);
        } else {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "game_dice_diamonds_recharge_fail");
            DialogUtils.showErrorCode(1002);
            // Only failures for exchange type 1, the diamonds-to-gems direction in
            // showRechargeDialog's message, send the user to the pay page.
            if (pendingItem != null && pendingItem.getExchangeType() == 1) {
                // Go to the recharge page
                PayActivity.start(SocialApplication.getAppContext());
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<WalletsData> data = diamondAdapter.getData();
        // The size check skips empty adapter data; position comes from the adapter, so it indexes
        // the list currently shown.
        if (data.size() > 0) {
            showRechargeDialog(data.get(position));
        }
    }

    @Override
    @Subscribe
    public void onMessageEvent(String msgEvent) {
        // Three event strings share one handler; any other string is ignored.
        switch (msgEvent) {
            case "EVENT_ME_UPDATE_USER_INFO":
            case "EVENT_PAYPAL_SUCCESS":
            case "EVENT_EXCHANGE_SUCCESS":
                // Any request still in flight is disposed so only the newest answer writes the
                // balances.
                RxUtils.dispose(requestDisposable);
                requestDisposable = ApiServiceFactory.getServerService()
                        .userInfo(UUID.randomUUID().toString(), System.currentTimeMillis())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onUserInfoLoaded, this::onUserInfoError);
                break;
        }
    }

    // User Information Query
    private void onUserInfoLoaded(BaseResponse<UserDetail> response) throws Exception {
        // Balances and the stored user detail change only for a valid response with code 200; the
        // disposable is cleared in every case.
        if (CommonUtils.isValid(response)) {
            if (response.getCode() == 200) {
                AppSettings.getInstance().setUserDetail(response.getData());
                binding.statusText.setText(String.valueOf(response.getData().getDiamonds()));
                binding.countText.setText(String.valueOf(response.getData().getGems()));
            }
        }
        RxUtils.dispose(requestDisposable);
    }

    private void onUserInfoError(Throwable throwable) throws Exception {
        RxUtils.dispose(requestDisposable);
    }

    // Initialize recycler view
    private void initRecyclerView() {
        diamondAdapter = new CoinListAdapter();
        // Three items per row.
        binding.itemList.setLayoutManager(new CustomGridLayoutManager(SocialApplication.getAppContext(), 3));
        diamondAdapter.bindToRecyclerView(binding.itemList);
        diamondAdapter.setOnItemClickListener(this);
    }

    // Store both price lists and show the diamonds list
    private void bindPriceList(WalletsResponse response) {
        // getGem2silver feeds the diamonds tab and getSilver2gem the gems tab; both are stored
        // even when empty so toggleTab can check them later.
        diamondItems = response.getGem2silver();
        gemItems = response.getSilver2gem();

        // An empty or null diamond list leaves the adapter's current data in place.
        if (diamondItems != null && diamondItems.size() > 0) {
            diamondAdapter.setNewData(diamondItems);
        }
    }

    // Toggle tab click state
    private void onTabClick(View view) {
        toggleTab();
    }

    private void toggleTab() {

        MobclickAgent.onEvent(SocialApplication.getAppContext(), "wallet_exchange_button");

        // Each label moves by half the footer height; a 200 px footer gives 100 px, with priceText
        // sliding down and subtitleText up over 250 ms, and the other branch moves both back to 0.
        float scrollDistance = binding.footerLayout.getHeight() * 0.5f;
        if (showingGems) {
            // Switch to the gems tab
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "wallet_gems_tab_show");
            binding.priceText.animate().translationY(scrollDistance).setDuration(250).setInterpolator(new LinearInterpolator());
            binding.subtitleText.animate().translationY(-scrollDistance).setDuration(250).setInterpolator(new LinearInterpolator());

            // bind list data
            if (gemItems != null && gemItems.size() > 0) {
                // Reached only with a non-empty gem list; otherwise the previous list stays shown
                // while the labels still animate and the flag still flips.
                diamondAdapter.setNewData(gemItems);
            }
        } else {
            // Switch to the diamonds tab
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "wallet_diamonds_tab_show");
            binding.priceText.animate().translationY(0).setDuration(250).setInterpolator(new LinearInterpolator());
            binding.subtitleText.animate().translationY(0).setDuration(250).setInterpolator(new LinearInterpolator());

            // bind list data
            if (diamondItems != null && diamondItems.size() > 0) {
                diamondAdapter.setNewData(diamondItems);
            }
        }

        // The flag flips on every toggle whether or not a list was swapped, keeping it in step
        // with the label animation.
        showingGems = !showingGems;
    }

    // Open the recharge page
    private void onRechargeClick(View view) {
        // Go to the recharge page
        PayActivity.start(this);
    }

    // Return
    private void onBackClick(View view) {
        finish();
    }

    // Close
    private void onCloseClick(View view) {
        finish();
    }

    // Show recharge dialog
    private void showRechargeDialog(WalletsData item) {

        if (item == null) {
            return;
        }

        // Remembered so onExchangeResult can check the exchange direction once the server answers.
        pendingItem = item;

        // exchange directions
        String message = "";
        // Type 1 formats price then quantity, type 2 quantity then price; any other type leaves
        // the message empty.
        if (item.getExchangeType() == 1) {
            message = ResourceUtils.getFormattedString(R.string.exchange_diamonds_to_gems, String.valueOf(item.getPrice()), String.valueOf(item.getQuantity()));
        }
        if (item.getExchangeType() == 2) {
            message = ResourceUtils.getFormattedString(R.string.exchange_gems_to_diamonds, String.valueOf(item.getQuantity()), String.valueOf(item.getPrice()));
        }

        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(getSupportFragmentManager(),
                true,
                false,
                getString(R.string.exchange_title),
                message,
                getString(R.string.dialog_ok),
                getString(R.string.dialog_cancel),
                false);
        dialog.showNow();
        dialog.setOkListener(v -> onConfirmRecharge(dialog, item, v));
        // Cancel and close both log the same cancel event and dismiss without sending an exchange.
        dialog.setCancelListener(v -> {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "game_dice_diamonds_recharge_cancel");
            dialog.dismissAllowingStateLoss();
        });
        dialog.setCloseListener(v -> {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "game_dice_diamonds_recharge_cancel");
            dialog.dismissAllowingStateLoss();
        });
    }

    // Confirm recharge
    private void onConfirmRecharge(ConfirmDialogFragment dialog, WalletsData item, View v) {

        MobclickAgent.onEvent(SocialApplication.getAppContext(), "game_dice_diamonds_recharge_confirm");
        // The dialog closes before the request is sent; the result comes back through
        // onExchangeResult.
        dialog.dismissAllowingStateLoss();
        presenter.exchange(item.getId());
    }
}
