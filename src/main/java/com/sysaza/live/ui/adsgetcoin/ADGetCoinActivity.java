/*
 * Runs a free-gems screen where a user earns currency by watching a rewarded video, opening an
 * offer wall or going to a purchase screen, and shows a paged bill history. A status request
 * decides whether the video can be played; when it cannot, a countdown runs to the server's next
 * update time and then requests status again. The rewarded-video callback, installed once in
 * initData, records when playback starts, throttles reward requests and, after the user confirms a
 * granted reward, reloads status and the first bill page. Bill pages are requested from the
 * presenter, and the view-contract methods below update the list and switch between its content,
 * empty and error states.
 */
package com.sysaza.live.ui.adsgetcoin;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;

import com.cloud.im.util.Logger;
import com.sysaza.live.R;
import com.sysaza.live.ads.AdManager2;
import com.sysaza.live.ads.AdUnitIds;
import com.sysaza.live.ads.RandomUtils;
import com.sysaza.live.base.BaseMvpActivity;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.base.recyclerview.view.EmptyView;
import com.sysaza.live.base.recyclerview.view.ErrorView;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.ActivityAdGetCoinBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.adsgetcoin.adapter.BillAdapter;
import com.sysaza.live.ui.adsgetcoin.bean.AdsPlayInfo;
import com.sysaza.live.ui.adsgetcoin.bean.AdsRewardConfig;
import com.sysaza.live.ui.adsgetcoin.bean.BillBean;
import com.sysaza.live.ui.adsgetcoin.view.AccountBillPresenterContract;
import com.sysaza.live.ui.adsgetcoin.view.AccountBillViewContract;
import com.sysaza.live.ui.adsgetcoin.presenter.AccountBillPresenter;
import com.sysaza.live.ui.pay.PayActivity;
import com.sysaza.live.ui.subscription.SubscriptionActivity;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.offerwall.OfferwallHelper;
import com.sysaza.live.widget.CustomLinearLayoutManager;
import com.sysaza.live.widget.CustomLoadMoreView;
import com.sysaza.live.widget.LoadingDialogFragment;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

public class ADGetCoinActivity extends BaseMvpActivity<ActivityAdGetCoinBinding, AccountBillPresenterContract, AccountBillViewContract> implements AccountBillViewContract {

    /**
     * Bill page last requested, starting at 1; loadData resets it to 1 on refresh and increments
     * it for each load-more while the list already holds data.
     */
    private int page = 1;

    /**
     * SystemClock.uptimeMillis value of the last reward request that passed the 30-second throttle
     * in onReward; 0 until the first one passes.
     */
    private long lastRewardTime = 0;

    /**
     * Subscriptions for the status and reward requests; each success and error handler disposes
     * its own subscription, and onDestroy disposes whatever is left.
     */
    Disposable statusDisposable;
    Disposable rewardDisposable;

    /**
     * Last status response; it stays null until the first getStatus succeeds, and while it is null
     * the ads button shows the wait message instead of playing.
     */
    AdsPlayInfo statusBean;
    BillAdapter adapter;

    LoadingDialogFragment loadingDialog;

    /**
     * Retry handlers for the list's error and empty views; they reload from page 1 only when a
     * network is available, and otherwise a tap does nothing.
     */
    void onErrorRetry() {
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            loadData(true);
        }
    }
    void onEmptyRetry() {
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            loadData(true);
        }
    }


    /**
     * Only one countdown runs at a time: startCountdown cancels any previous timer before
     * replacing it, and onDestroy cancels the current one.
     */
    CountDownTimer countDownTimer;
    /**
     * Shows the cached gem balance at once, then requests the ad status from the server, sending a
     * fresh random UUID and the current time with each call.
     */
    private void loadStatus() {

        binding.l.setText(String.valueOf(AppSettings.getInstance().getUserInfo().getGems()));
        statusDisposable = ApiServiceFactory.getServerService()
                .getStatus(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStatusLoaded, this::onStatusError);
    }

    private void onStatusLoaded(BaseResponse response) throws Exception {
        // An enableAd of 1 means the video can be watched now, so o is hidden; any other value
        // shows o and starts a countdown to updateTime.
        statusBean = (AdsPlayInfo) response.getData();
        if (((AdsPlayInfo)response.getData()).getEnableAd() == 1) {
            binding.o.setVisibility(View.GONE);
        } else {
            binding.o.setVisibility(View.VISIBLE);
            startCountdown(((AdsPlayInfo)response.getData()).getUpdateTime());
        }

        RxUtils.dispose(statusDisposable);
    }

    /**
     * targetTime is measured against System.currentTimeMillis, so it is an epoch time in
     * milliseconds; the timer ticks once a second until that time is reached.
     */
    private void startCountdown(long targetTime) {

        if (null != countDownTimer) {
            countDownTimer.cancel();
        }

        long currentTime = System.currentTimeMillis();
        countDownTimer = new CountDownTimer(targetTime - currentTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Splits the remaining time by subtracting whole days, then whole hours, then
                // whole minutes. For example, 3,725,000 ms gives 0 days, 1 hour, 2 minutes and 5
                // seconds, and the label receives "02" and "05".
                long day = millisUntilFinished / (24 * 60 * 60 * 1000);
                long fDay = day * 24 * 60 * 60 * 1000;

                long hour = (millisUntilFinished - fDay) / (60 * 60 * 1000);
                long fHour = hour * 60 * 60 * 1000;

                long minute = (millisUntilFinished - fDay - fHour) / (60 * 1000);
                long fMinute = minute * 60 * 1000;

                long second = (millisUntilFinished - fDay - fHour - fMinute) / 1000;

                // Pads single digits with a leading zero; because whole hours are removed first,
                // each field stays below 60 and is always two digits.
                String mString = minute < 10 ? "0" + minute : minute + "";
                String sString = second < 10 ? "0" + second : second + "";

                binding.o.setText(String.format(getString(R.string.get_another_watch_videos_in), mString, sString));
            }

            @Override
            public void onFinish() {
                binding.o.setText(String.format(getString(R.string.get_another_watch_videos_in), "00", "00"));
                // When time runs out the status is fetched again. If the server now enables ads, o
                // is hidden; otherwise a new countdown starts.
                loadStatus();
            }
        }.start();
    }

    /**
     * A failed status request leaves statusBean unchanged, so the ads button keeps the result of
     * the last successful status.
     */
    private void onStatusError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        RxUtils.dispose(statusDisposable);
    }

    private void initEmptyAndErrorViews() {

        // State view 2 is the empty view and 1 is the error view, matching the setViewState values
        // used below; if no empty view is registered, neither retry listener is set.
        EmptyView emptyView = (EmptyView) binding.f.getStateView(2);

        if (null == emptyView) {
            return;
        }

        emptyView.setEmptyType(0);
        emptyView.setOnEmptyListener(this::onEmptyRetry);

        ErrorView errorView = (ErrorView) binding.f.getStateView(1);
        errorView.setOnRetryListener(this::onErrorRetry);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ADGetCoinActivity.class);
        context.startActivity(intent);
    }

    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack: {
                // back
                finish();
                break;
            }

            case R.id.btnFyber: {
                // offer wall
                OfferwallHelper.launchOfferRequest(ADGetCoinActivity.this);
                MobclickAgent.onEvent(activity, "free_gem_fyber");
                break;
            }

            case R.id.btnRedeem: {
                MobclickAgent.onEvent(activity, "free_gem_redeem");
                // redeem
                if (AppSettings.getInstance().getUserInfo().getUserType() == 1) {
                    PayActivity.start(getApplicationContext());
                } else {
                    SubscriptionActivity.start(this);
                }
                break;
            }

            case R.id.btnAds: {
                // ADs
                if (null != statusBean && statusBean.getEnableAd() == 1
                        && System.currentTimeMillis() - lastVideoTime > AppSettings.getInstance().getAdVideoWatchInterval() * 1000L) {
                    showRewardVideoAd();
                    MobclickAgent.onEvent(activity, "free_gem_video");
                } else {
                    DialogUtils.showMessage(false, getString(R.string.please_wait), R.mipmap.default_error_view_ic);
                }
                break;
            }

            default:{

            }
        }
    }

    /**
     * Static, so the start time of the last playback, set in the ad callback's onStart, outlives
     * this activity and still gates the button when the screen is opened again.
     */
    private static long lastVideoTime = 0;

    /**
     * Shows d and hides e when the free-gems video unit reports a loaded ad, and does the reverse
     * otherwise; d becomes INVISIBLE rather than GONE, so it keeps its layout space.
     */
    private void updateWatchVideoState(boolean isStart) {
        LogUtils.log("GET_COIN_ADS", "changeWatchVideoState :");

        if (null == binding.e) {
            return;
        }

        if (AdManager2.getInstance(activity).isAdLoaded(AdUnitIds.freeGemsVideo)) {
            binding.e.setVisibility(View.GONE);
            binding.d.setVisibility(View.VISIBLE);
        } else {
            binding.e.setVisibility(View.VISIBLE);
            binding.d.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The exit interstitial is loaded only for users whose type is not 1.
     */
    private void preloadInterstitialAd() {
        if (AppSettings.getInstance().getUserInfo().getUserType() != 1) {
            AdManager2.getInstance(this).loadAd(AdUnitIds.freeGemsInterstitial);
        }
    }

    /**
     * Called from finish. Shows the interstitial when a RandomUtils draw over 0..100 is below the
     * configured rate and today's count does not exceed the daily limit. For example, rate 30,
     * draw 25, today 3 and limit 5 shows it, while a draw of 40 does not. The daily count is
     * incremented only when the ad is actually shown.
     */
    private void maybeShowInterstitial() {
        int random = RandomUtils.randomInRange(0, 100);
        long adInterRate = AppSettings.getInstance().getAdInterFreeGemsRate();
        long adInterToday = AppSettings.getInstance().getAdInterFreeGemsToday();
        long adInterLimit = AppSettings.getInstance().getAdInterFreeGemsLimit();
        boolean isShowAd = adInterToday <= adInterLimit && random < adInterRate;
        Logger.d("ad free gems", "adInterRate = " + adInterRate);
        Logger.d("ad free gems", "adInterToday = " + adInterToday);
        Logger.d("ad free gems", "adInterLimit = " + adInterLimit);
        Logger.d("ad free gems", "random = " + random);
        Logger.d("ad free gems", "isShowAd = " + isShowAd);

        if (isShowAd && AdManager2.getInstance(this).isReady(AdUnitIds.freeGemsInterstitial)) {
            AdManager2.getInstance(this).setAdCallback(AdUnitIds.freeGemsInterstitial, new AdManager2.AdCallback() {
                @Override
                public void onClose(boolean paused) {
                }

                @Override
                public void onReward(boolean userClickAd) {

                }
            });
            AdManager2.getInstance(this).showInterstitial(AdUnitIds.freeGemsInterstitial);
            AppSettings.getInstance().incrementAdInterFreeGemsToday();
        }
    }
    /**
     * A load-more (isRefresh false) moves to the next page only when the list already has items;
     * otherwise it behaves like a refresh, restarting at page 1 and reloading ad status. Pages
     * hold 20 items, so after pages 1 and 2 a load-more requests page 3.
     */
    private void loadData(boolean isRefresh) {
        if (!isRefresh && adapter.getData().size() != 0) {
            page++;
        } else {
            page = 1;
            loadStatus();
        }
        presenter.loadAccountBill(page, 20, isRefresh);
    }

    /**
     * Resets the free-gems video unit and installs the callback that drives the whole reward flow;
     * initData calls it once, while showRewardVideoAd only plays the ad.
     */
    private void showRewardVideo() {
        AdManager2.getInstance(this).resetAd(AdUnitIds.freeGemsVideo);
        AdManager2.getInstance(this).setAdCallback(AdUnitIds.freeGemsVideo, new AdManager2.AdCallback() {

            @Override
            public void onStart() {
                // Records the playback start, which the btnAds interval check measures from.
                lastVideoTime = System.currentTimeMillis();
            }

            @Override
            public void onClose(boolean adClosed) {

                LogUtils.log("GETADS onLoadingStatedChanged", adClosed);
                // Checks again whether an ad is loaded and toggles e and d to match.
                updateWatchVideoState(adClosed);
            }

            @Override
            public void onReward(boolean hasReward) {

                LogUtils.log("GETADS onClosedAndCompleted", hasReward);

                // request reward, at most once every 30 seconds
                long currentTime = SystemClock.uptimeMillis();
                if (currentTime - lastRewardTime > 1000 * 30) {
                    lastRewardTime = currentTime;

                    // The loading dialog stays up until the request succeeds or fails; both
                    // handlers dismiss it with state loss allowed, so dismissal does not fail
                    // after the activity has saved its state.
                    loadingDialog = LoadingDialogFragment.newInstance(getSupportFragmentManager());
                    loadingDialog.showAsDialog();

                    rewardDisposable = ApiServiceFactory.getServerService()
                            .getAdReward(UUID.randomUUID().toString(), System.currentTimeMillis())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onRewardSuccess, this::onRewardError);
                }
            }

            private void onRewardSuccess(BaseResponse baseResponse) throws Exception {

                loadingDialog.dismissAllowingStateLoss();
                // Posts the user-info update event on the default EventBus, then shows the award
                // amount from the response in a reward dialog.
                EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");

                CoinRewardDialog replyDialog = CoinRewardDialog.newInstance(getSupportFragmentManager(),
                        false, getString(R.string.you_get_free), ((AdsRewardConfig)baseResponse.getData()).getAward());

                replyDialog.showDialog();

                // Status and the first bill page are reloaded only when the user taps OK in the
                // dialog.
                replyDialog.setOnOkClickListener(view -> {

                    loadStatus();

                    reloadFirstPage();

                    replyDialog.dismiss();
                });

                RxUtils.dispose(rewardDisposable);
            }

            private void onRewardError(Throwable throwable) throws Exception {

                loadingDialog.dismissAllowingStateLoss();
                throwable.printStackTrace();

                RxUtils.dispose(rewardDisposable);
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        initStatusBar();

        OfferwallHelper.requestOffers(this, "YOUR_FYBER_APP_ID", "YOUR_FYBER_SECURITY_TOKEN");
        // Formats the configured coin reward with Locale.US, so the number does not follow the
        // device locale's formatting.
        binding.n.setText(String.format(Locale.US, getString(R.string.watch_video_award), AppSettings.getInstance().getConfigInfo().getCoinReward()));

        // The reward callback is installed before the buttons are wired, so it is already in place
        // for the first playback.
        showRewardVideo();
        preloadInterstitialAd();

        updateWatchVideoState(true);

        binding.btnAds.setOnClickListener(this::onViewClick);
        binding.btnFyber.setOnClickListener(this::onViewClick);
        binding.btnBack.setOnClickListener(this::onViewClick);
        binding.btnRedeem.setOnClickListener(this::onViewClick);

        // initList issues the first load, which also makes the first status request.
        initList();
        initEmptyAndErrorViews();
    }

    private void initList() {
        adapter = new BillAdapter();
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new CustomLoadMoreView());

        binding.g.setLayoutManager(new CustomLinearLayoutManager(getApplicationContext()));
        binding.g.setAdapter(adapter);
        // Load-more calls loadNextPage and pull-to-refresh calls onRefresh; both go through
        // loadData.
        adapter.setOnLoadMoreListener(this::loadNextPage, binding.g);
        binding.h.setOnRefreshListener(this::onRefresh);

        loadData(true);
    }

    private void reloadFirstPage() {
        loadData(true);
    }

    private void loadNextPage() {
        loadData(false);
    }

    private void onRefresh() {
        loadData(true);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad_get_coin;
    }

    public void showRewardVideoAd() {
        AdManager2.getInstance(activity).showAd(AdUnitIds.freeGemsVideo);
    }

    @Override
    public void showNoData() {
        // View state 0 shows the content and state 2 the empty view, so items already on screen
        // keep the list visible.
        if (adapter.getItemCount() > 0) {
            binding.f.setViewState(0);
        } else {
            binding.f.setViewState(2);
        }
    }

    @Override
    public void hideLoading() {
        // Stops the pull-to-refresh spinner and the load-more footer, then chooses the content or
        // empty state by item count.
        binding.h.setRefreshing(false);
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
        if (adapter.getItemCount() > 0) {
            binding.f.setViewState(0);
        } else {
            binding.f.setViewState(2);
        }
    }

    @Override
    public void showError() {
        // With items on screen an error keeps the list; only an empty list switches to error state
        // 1, whose retry calls onErrorRetry.
        if (adapter.getItemCount() > 0) {
            binding.f.setViewState(0);
        } else {
            binding.f.setViewState(1);
        }
    }

    @Override
    protected boolean isSecureEnabled() {
        return true;
    }

    @Override
    public void refreshBills(BaseResponse<ArrayList<BillBean>> bills) {
        // Replaces all items with the first page and scrolls back to the top.
        adapter.setNewData(bills.getData());
        binding.g.scrollToPosition(0);
    }

    @Override
    public void loadMoreBills(BaseResponse<ArrayList<BillBean>> bills) {
        ArrayList<BillBean> data = bills.getData();
        // A null or empty page marks the end of paging, so the footer stops asking for more.
        if (data != null && data.size() > 0) {
            adapter.addData(data);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void finish() {
        // Every exit that goes through finish, including the back button, may show the
        // interstitial before closing.
        maybeShowInterstitial();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onFinish from calling loadStatus after destruction; disposing
        // both subscriptions keeps their handlers from touching a destroyed view.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        if (null != statusDisposable) {
            RxUtils.dispose(statusDisposable);
        }
        if (null != rewardDisposable) {
            RxUtils.dispose(rewardDisposable);
        }
        super.onDestroy();
    }

    @Override
    protected AccountBillPresenterContract createPresenter() {
        return new AccountBillPresenter();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on each resume rather than once, so the offer-wall button and label m follow the
        // current user type after returning from another screen.
        if (AppSettings.getInstance().getUserInfo().getUserType() == 1) {
            binding.btnFyber.setVisibility(View.GONE);
            binding.m.setText(getString(R.string.buy_coins));
        } else {
            binding.btnFyber.setVisibility(View.VISIBLE);
            binding.m.setText(getString(R.string.redeem_gems));
        }
    }
}
