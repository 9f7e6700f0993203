/*
 * Boost screen with a ViewPager of three cards, a dot indicator, previous and next arrows, a
 * looping pulse on ivPulse and a boost button. initData wires the clicks, builds the pages and
 * starts the pulse. Arrow clicks move currentPage through switchPage, and the pager's
 * onPageSelected brings the title, arrows, dots and currentPage back in step. A boost tap sends
 * non-members to the subscription screen; for members a request chain posts the boost, refetches
 * the user, stores it, shows a result dialog and finishes. onDestroy cancels the animator and
 * disposes the pending request.
 */
package com.sysaza.live.ui.boost;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sysaza.live.R;
import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.base.PageAdapter;
import com.sysaza.live.databinding.ActivityBoostBinding;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.boost.card.BoostAnimatedCard;
import com.sysaza.live.ui.boost.card.BoostUserCard;
import com.sysaza.live.ui.boost.card.BoostEmptyCard;
import com.sysaza.live.ui.me.bean.UserDetail;
import com.sysaza.live.ui.subscription.SubscriptionActivity;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.StatsTracker;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.network.ApiServiceFactory;

import java.util.ArrayList;
import java.util.UUID;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BoostActivity extends BaseActivity<ActivityBoostBinding> {

    /**
     * Index of the shown page, kept within 0 to fragments.size() - 1 by switchPage and overwritten
     * by onPageChanged.
     */
    private int currentPage;
    private ArrayList<Fragment> fragments;
    private Disposable requestDisposable;
    private ValueAnimator pulseAnimator;
    /**
     * Looked up by pager position in onPageChanged, so it needs one entry for each of the three
     * pages.
     */
    private int[] titleResIds = new int[]{R.string.boost_title_one, R.string.boost_title_two, R.string.boost_title_three};

    /**
     * Scale runs from 1.0 to 1.8 over 1000 ms, restarting endlessly after a 1500 ms delay before
     * the first run; each frame goes to updatePulseFrame with a 45 dp base padding.
     */
    private void startPulseAnimation() {
        final float baseWidth = SystemUtils.getScreenWidth() * 0.85f;
        final float maxScale = 1.8f;
        //这是最大扩散的大小范围
        pulseAnimator = ValueAnimator.ofFloat(1.0f, maxScale);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.ivPulse.getLayoutParams();
        pulseAnimator.addUpdateListener(animation -> updatePulseFrame(maxScale, baseWidth, 45, params, animation));
        pulseAnimator.setRepeatCount(-1);  // 无限循环
        pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
        pulseAnimator.setDuration(1000);
        pulseAnimator.setStartDelay(1500);
        pulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        pulseAnimator.start();
    }

    /**
     * Rebuilds every dot: the current page's dot keeps the drawable's own size through
     * WRAP_CONTENT and is selected, the others are 4 dp squares, and each gets a 4 dp right
     * margin.
     */
    private void refreshIndicators() {
        binding.indicatorLayout.removeAllViews();
        int count = fragments.size();
        int currPageNumber = binding.viewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            ImageView tabTv = new ImageView(activity);
            int size = SystemUtils.dpToPx(4);
            int res = R.drawable.shape_subscription_indicator;
            tabTv.setBackgroundResource(res);
            LinearLayout.LayoutParams params;
            if (currPageNumber % count == i) {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                params = new LinearLayout.LayoutParams(size, size);
            }
            params.rightMargin = size;
            binding.indicatorLayout.addView(tabTv, params);
            tabTv.setSelected(currPageNumber % count == i);
        }
    }

    /**
     * With three pages, an offscreen limit of 3 keeps all cards alive while paging.
     */
    private void initPages() {
        fragments = new ArrayList<>();
        fragments.add(new BoostAnimatedCard());
        fragments.add(new BoostUserCard());
        fragments.add(new BoostEmptyCard());
        //创建适配器
        PageAdapter adapter = new PageAdapter(getSupportFragmentManager(), fragments);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setOffscreenPageLimit(3);
        //页面更改监听
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        binding.viewPager.setCurrentItem(0);
        refreshIndicators();
        binding.ivPrevious.setOnClickListener(v -> onPreviousClick(v));
        binding.ivNext.setOnClickListener(v -> onNextClick(v));
    }

    /**
     * Example with baseWidth 918 (screen width 1080): at scale 1.0 the width is 918, the height is
     * (int)(918 / 315 * 50) = 145 and alpha is 0.8; near scale 1.8 the height is 262, the width is
     * 918 plus 0.8 times dpToPx(81), and alpha is about 0, so the image grows while fading out.
     */
    private void updatePulseFrame(float maxScale, float baseWidth, int basePaddingDp, ConstraintLayout.LayoutParams params, ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        params.width = (int) (baseWidth + (scale - 1.0f) * SystemUtils.dpToPx((int) (basePaddingDp * scale)));
        params.height = (int) (baseWidth / 315.0f * 50f * scale);
        binding.ivPulse.setAlpha(maxScale - scale);
        binding.ivPulse.setLayoutParams(params);
    }

    private void onPreviousClick(View view) {
        switchPage(true);
    }

    private void onNextClick(View view) {
        switchPage(false);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Only membership 1 may boost; any other value logs vip_hot_boost and opens the subscription
     * screen at position 5 without sending a request.
     */
    private void onBoostClick(View view) {
        UserDetail userInfo = AppSettings.getInstance().getUserInfo();
        if (userInfo.getMembership() != 1) {
            StatsTracker.getInstance().track("vip_hot_boost");
            SubscriptionActivity.startWithPosition(this, 5);
            return;
        }
        requestBoost();
    }

    /**
     * Second step of the boost chain: status 200 on the boost reply leads to a fresh user info
     * request with a new random id and the current time; any other status shows a failure dialog
     * and disposes the chain.
     */
    private ObservableSource<BaseResponse<UserDetail>> fetchUserInfoAfterBoost(BaseResponse response) throws Exception {
        if (response.getStatus() == 200) {
            return ApiServiceFactory.getServerService().userInfo(UUID.randomUUID().toString(), System.currentTimeMillis());
        }

        DialogUtils.showFailure(1000);
        RxUtils.dispose(requestDisposable);
        return null;
    }

    /**
     * Receives the user info reply; the user is stored only on status 200, but the success dialog
     * and finish happen for any status.
     */
    private void onBoostSuccess(BaseResponse response) throws Exception {
        if (response.getStatus() == 200) {
            UserDetail userInfo = (UserDetail) response.getData();
            AppSettings.getInstance().setUserInfo(userInfo);
        }
        DialogUtils.showResult(false, getString(R.string.dialog_validation_success), R.drawable.svga_arrow_coin);
        finish();
        RxUtils.dispose(requestDisposable);
    }

    /**
     * Any error in the chain, including a failed cast in BoostResponseMapper, ends here with a
     * failure dialog.
     */
    private void onBoostError(Throwable throwable) throws Exception {
        DialogUtils.showFailure(1000);
        RxUtils.dispose(requestDisposable);
    }

    /**
     * Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, BoostActivity.class);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    /**
     * Sends 1 as the last argument where BoostCancelActivity sends 0; network work runs on the io
     * scheduler and the callbacks run on the main thread, where they touch views and dialogs.
     */
    private void requestBoost() {
        requestDisposable = ApiServiceFactory.getServerService().supportBoost(UUID.randomUUID().toString(), System.currentTimeMillis(), 1)
                .map(BoostResponseMapper.INSTANCE)
                .flatMap(response -> fetchUserInfoAfterBoost(response))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onBoostSuccess(response), throwable -> onBoostError(throwable));
    }

    /**
     * Example: on the last page (2), next gives 3, clamped back to 2; on page 0, previous gives
     * -1, clamped to 0.
     */
    private void switchPage(boolean back) {
        if (back) {
            currentPage--;
        } else {
            currentPage++;
        }
        if (currentPage <= 0) {
            currentPage = 0;
        }
        if (currentPage >= fragments.size() - 1) {
            currentPage = fragments.size() - 1;
        }
        binding.viewPager.setCurrentItem(currentPage);
    }

    /**
     * When the indicator has no children yet, the title and currentPage are updated but the arrows
     * and dots are left alone. Dots are resized in place here rather than rebuilt as in
     * refreshIndicators.
     */
    private void onPageChanged(int position) {
        binding.tvTitle.setText(titleResIds[position]);
        this.currentPage = position;
        int count = binding.indicatorLayout.getChildCount();
        if (count <= 0) return;
        binding.ivPrevious.setAlpha(1f);
        binding.ivNext.setAlpha(1f);
        if (position == 0) {
            binding.ivPrevious.setAlpha(0.5f);
        }
        if (position == fragments.size() - 1) {
            binding.ivNext.setAlpha(0.5f);
        }
        for (int i = 0; i < count; i++) {
            View tabIndicator = binding.indicatorLayout.getChildAt(i);
            int size = SystemUtils.dpToPx(4);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabIndicator.getLayoutParams();
            if (position == i) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                params.width = size;
                params.height = size;
            }
            tabIndicator.setLayoutParams(params);
            tabIndicator.setSelected(position == i);
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        initStatusBar();
        setLightStatusBar(true);
        binding.ivBack.setOnClickListener(v -> onBackClick(v));
        binding.tvBoost.setOnClickListener(v -> onBoostClick(v));
        initPages();
        startPulseAnimation();
    }

    /**
     * Cancelling stops the endlessly repeating animator from writing to ivPulse after destroy;
     * disposing stops the request's callbacks from showing dialogs or finishing this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pulseAnimator != null) {
            pulseAnimator.removeAllListeners();
            pulseAnimator.cancel();
        }
        RxUtils.dispose(requestDisposable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.boost;
    }
}
