/*
 * Shows the stored splash banner image for a set time, then opens home. The display time comes
 * from the banner's expression time in seconds, or 3 seconds when no banner is stored. Tapping the
 * image or its button opens the banner URL instead. Leaving the screen for any reason finishes it
 * and cancels the pending navigation to home.
 */
package com.sysaza.live.ui;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sysaza.live.R;
import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.ItemTextBase;
import com.sysaza.live.ui.home.activity.HomeActivity;
import com.sysaza.live.widget.DeepLinkRouter;

public class SplashBannerActivity extends BaseActivity<ItemTextBase> {

    /**
     * Default wait. With a banner, an expression time of 5 becomes 5 * 1000 = 5000 ms.
     */
    private long delayMillis = 3 * 1000;
    Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.splash_banner_activity;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        initStatusBar();
        if (AppSettings.getInstance().getSplashBannerInfo() != null) {
            delayMillis = AppSettings.getInstance().getSplashBannerInfo().getExpressionTime() * 1000;
            // The button appears only when both its text and the URL are non-empty.
            if (!TextUtils.isEmpty(AppSettings.getInstance().getSplashBannerInfo().getButton()) &&
                    !TextUtils.isEmpty(AppSettings.getInstance().getSplashBannerInfo().getUrl())) {
                binding.bannerButton.setVisibility(View.VISIBLE);
                binding.bannerButton.setText(AppSettings.getInstance().getSplashBannerInfo().getButton());
            } else {
                binding.bannerButton.setVisibility(View.GONE);
            }
            // With DiskCacheStrategy.NONE, Glide keeps no disk copy of the banner image.
            Glide.with(binding.bannerImage)
                    .load(AppSettings.getInstance().getSplashBannerInfo().getImage())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)).into(binding.bannerImage);
        }
        // Posted even without a banner, so home still opens after the default 3 seconds.
        handler.postDelayed(this::goHomeAfterDelay, delayMillis);

        binding.bannerImage.setOnClickListener(this::onBannerClick);
        binding.bannerButton.setOnClickListener(this::onBannerTextClick);
    }

    private void goHomeAfterDelay() {
        goHome();
    }

    private void onBannerClick(View view) {
        openBannerLink();
    }

    private void onBannerTextClick(View view) {
        openBannerLink();
    }

    private void openBannerLink() {
        // Does nothing without a URL, which leaves the timed navigation in place. With a URL, the
        // timer is cancelled before the link is routed and the screen finishes.
        if (AppSettings.getInstance().getSplashBannerInfo() != null) {
            if (!TextUtils.isEmpty(AppSettings.getInstance().getSplashBannerInfo().getUrl())) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                DeepLinkRouter.openLink(this, AppSettings.getInstance().getSplashBannerInfo().getUrl());
                finish();
            }
        }
    }

    /**
     * Does not finish this activity. onPause does that once home comes to the front.
     */
    private void goHome() {
        startActivity(new Intent(SplashBannerActivity.this, HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("content", getIntent().getStringExtra("content")));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause finishes the screen and cancels the timer, so if the user leaves before it
        // fires, home is never opened from here.
        finish();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
