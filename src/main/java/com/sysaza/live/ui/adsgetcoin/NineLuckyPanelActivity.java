/*
 * Runs a landscape lucky-spin panel where each spin is unlocked by watching a rewarded video. The
 * presenter first loads the panel's items into d. Tapping start plays the video, a granted reward
 * starts the spin, and the spin's start asks the presenter for the prize. The prize response is
 * stored and shown in a reward dialog 800 ms after the spin ends, while waitingForAd links a start
 * tap to a replay attempt in onClose.
 */
package com.sysaza.live.ui.adsgetcoin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.ads.AdManager2;
import com.sysaza.live.ads.AdUnitIds;
import com.sysaza.live.base.BaseMvpActivity;
import com.sysaza.live.databinding.ActivityNineLuckyPanelBinding;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.NineLuckyPanelInfoBean;
import com.sysaza.live.response.NineLuckyPanelRewardBean;
import com.sysaza.live.ui.adsgetcoin.bean.AwardItem;
import com.sysaza.live.ui.adsgetcoin.view.NineLuckyPanelPresenterContract;
import com.sysaza.live.ui.adsgetcoin.view.NineLuckyPanelViewContract;
import com.sysaza.live.ui.adsgetcoin.presenter.NineLuckyPanelPresenter;
import com.sysaza.live.widget.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class NineLuckyPanelActivity extends BaseMvpActivity<ActivityNineLuckyPanelBinding, NineLuckyPanelPresenterContract, NineLuckyPanelViewContract> implements NineLuckyPanelViewContract {

    /**
     * Set when a start tap requests the video and cleared once onClose replays a newly loaded ad,
     * so that replay happens at most once per tap.
     */
    private boolean waitingForAd;
    /**
     * Prize from the latest reward response, read by the delayed result dialog.
     */
    private AwardItem luckyResult;

    /**
     * Returns the intent it has already started, for callers that need it.
     */
    public static Intent start(Context context){
        Intent intent = new Intent(context,NineLuckyPanelActivity.class);
        if (!(context instanceof Activity)) {
            // A non-activity context needs a new task to start an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return intent;
    }

    private void onBackClick(View v) {
        onBackPressed();
    }


    private void showResultDialog() {
        RewardDialogFragment.newInstance(getSupportFragmentManager(), luckyResult).showDialog();
    }

    /**
     * Ignored while d is spinning, so a second tap cannot start another video. The callback is
     * registered before showAd, and d's loading flag is set when no ad is loaded yet.
     */
    private void loadAndShowAd() {

        if (binding.d.isRunning()) {
            // is spinning, so do not show ad again!
            return;
        }

        AdManager2.getInstance(activity).setAdCallback(AdUnitIds.luckySpinVideo, adListener);

        // show Loading View
        if (!AdManager2.getInstance(this).isAdLoaded(AdUnitIds.luckySpinVideo)) {
            binding.d.setLoadingAd(true);
        } else {
            binding.d.setLoadingAd(false);
        }

        AdManager2.getInstance(activity).showAd(AdUnitIds.luckySpinVideo);

        waitingForAd = true;
    }

    private void onSpinFinished() {

        // Shows the result dialog 800 ms after the spin ends, using whatever luckyResult holds at
        // that moment.
        binding.getRoot().postDelayed(() -> {
            showResultDialog();
        }, 800L);
    }

    /**
     * Shared callback for the spin video unit: loadAndShowAd registers it, and it is removed after
     * a reward and in onDestroy.
     */
    private AdManager2.AdCallback adListener = new AdManager2.AdCallback() {

        @Override
        public void onReward(boolean userClickAd) {
            // A granted reward starts the spin. The callback is then removed, so later events from
            // this unit do not reach it until the next tap registers it again.
            refreshAdState();
            AdManager2.getInstance(NineLuckyPanelActivity.this).removeAdCallback(AdUnitIds.luckySpinVideo, adListener);
        }

        @Override
        public void onComplete() {
            super.onComplete();
            binding.d.setLoadingAd(false);
            ToastUtil.show(SocialApplication.getInstance().getString(R.string.ad_show_failed));
            MobclickAgent.onEvent(getApplicationContext(), "spin_ad_load_failed");
        }

        @Override
        public void onClose(boolean paused) {

            // On a paused close, if an ad has loaded since and a tap is still pending, the ad is
            // shown once more and the pending flag is cleared.
            if (paused) {

                if (AdManager2.getInstance(NineLuckyPanelActivity.this).isAdLoaded(AdUnitIds.luckySpinVideo) && waitingForAd) {
                    binding.d.setLoadingAd(false);
                    AdManager2.getInstance(activity).showAd(AdUnitIds.luckySpinVideo);
                    waitingForAd = false;
                }
            }
        }
    };

    private void refreshAdState() {
        binding.d.startSpin();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Panel contents are requested once the views exist; showPanelInfo passes them to d.
        presenter.loadPanelInfo();
    }

    @Override
    protected void initData() {

        binding.d.setGameListener(new GameListener() {
            @Override
            public void onStartClick() {
                NineLuckyPanelActivity.this.loadAndShowAd();
            }

            @Override
            public void onGameEnd() {
                NineLuckyPanelActivity.this.onSpinFinished();
            }

            @Override
            public void onGameStart() {
                // The reward is fetched when the spin starts, and the result is stored for the
                // dialog shown after onGameEnd.
                presenter.loadPanelReward();
            }
        });

        binding.b.setOnClickListener(this::onBackClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nine_lucky_panel;
    }

    @Override
    public void hideLoading() {
        // Hides c once loading ends; showNoData and showError leave the screen unchanged.
        binding.c.setVisibility(View.GONE);
    }

    @Override
    public void showNoData() {
    }

    @Override
    public void showError() {
    }

    @Override
    protected boolean isLandscape() {
        return true;
    }

    @Override
    protected NineLuckyPanelPresenterContract createPresenter() {
        return new NineLuckyPanelPresenter();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callback on destroy keeps AdManager2 from calling into this destroyed
        // activity.
        AdManager2.getInstance(this).removeAdCallback(AdUnitIds.luckySpinVideo, adListener);
      }

    @Override
    public void onResume() {
        super.onResume();
        setTransparentStatusBar(true);
    }

    @Override
    public void showRewardResult(BaseResponse<NineLuckyPanelRewardBean> awardBeanBaseResponse) {

        // d.setReward maps the server prize onto a panel item and returns it. A count of 1 is
        // logged as a gem win and any other count as a diamond win, with the item's span size as
        // the number.
        luckyResult = binding.d.setReward(awardBeanBaseResponse.getData());

        HashMap<String, String> eventSpec = new HashMap<>();
        eventSpec.put("number", String.valueOf(luckyResult.getSpanSize()));

        if (luckyResult.getCount() == 1) {
            MobclickAgent.onEvent(getApplicationContext(), "get_free_gem", eventSpec);
        } else {
            MobclickAgent.onEvent(getApplicationContext(), "get_free_diamond", eventSpec);
        }
    }

    @Override
    public void showPanelInfo(BaseResponse<NineLuckyPanelInfoBean> infoBeanBaseResponse) {
        binding.d.setData(infoBeanBaseResponse.getData());
    }
}
