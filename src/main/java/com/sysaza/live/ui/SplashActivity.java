/*
 * Launch screen that fetches startup data and then routes to home or login. onCreate may finish at
 * once for a duplicate launch. Otherwise it initializes ads and starts a two-second timer
 * alongside splash-banner and file-info requests, whose results are stored in AppSettings. When
 * the timer fires, a saved token leads to HomeActivity with any banner image and the launch
 * content extra, and no token leads to LoginActivity. When offline, it skips the wait and opens
 * home immediately.
 */
package com.sysaza.live.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sysaza.live.R;
import com.sysaza.live.ads.AdManager2;
import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.PromotionBanner;
import com.sysaza.live.remoteconfig.RemoteConfigManager;
import com.sysaza.live.ui.home.activity.HomeActivity;
import com.sysaza.live.ui.login.activity.LoginActivity;
import com.sysaza.live.ui.overlay.UploadConfig;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.lifecycle.ActivityStack;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.UUID;

public class SplashActivity extends BaseActivity {

    /**
     * Both requests are disposed in onDestroy if they are still held.
     */
    private Disposable fileInfoDisposable;
    private Disposable splashDisposable;
    private final Handler splashHandler = new Handler();
    /**
     * A single runnable instance, so the same reference can be removed from the handler on the
     * offline path and on destroy.
     */
    private final Runnable navigateRunnable = this::navigateAfterSplash;

    private void requestFileInfo() {
        fileInfoDisposable = ApiServiceFactory.getServerService()
                .fileInfo(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<UploadConfig>>() {
                    @Override
                    public void accept(BaseResponse<UploadConfig> response) throws Exception {
                        // Stores the upload config from the response data without checking the
                        // status. Errors go to onFileInfoError.
                        AppSettings.getInstance().setFileInfo(response.getData());
                    }
                }, this::onFileInfoError);
    }


    private void requestSplashOrHome() {
        // Offline, the pending navigation is cancelled and home opens at once with the launch
        // content extra, skipping the token check and the banner.
        if (!ApiServiceFactory.isNetworkAvailable(this)) {
            startActivity(new Intent(SplashActivity.this, HomeActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("content", getIntent().getStringExtra("content")));
            splashHandler.removeCallbacks(navigateRunnable);
            finish();
            return;
        }

        // Errors are only printed and leave any stored banner unchanged.
        splashDisposable = ApiServiceFactory.getServerService()
                .requestSplash(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onSplashLoaded, Throwable::printStackTrace);
    }

    private void onFileInfoError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        RxUtils.dispose(fileInfoDisposable);
    }

    private void onSplashLoaded(BaseResponse<PromotionBanner> response) throws Exception {
        // Only a 200 status stores the banner. navigateAfterSplash reads it when the timer fires,
        // so a reply that arrives after that is not passed on for this launch.
        if (response.getStatus() == 200) {
            AppSettings.getInstance().setSplashBannerInfo(response.getData());
        }
        RxUtils.dispose(splashDisposable);
    }

    private void navigateAfterSplash() {
        // With a token, home receives the banner image (an empty string when no banner is stored)
        // plus the content extra. Without a token, login opens. Both paths finish this activity.
        if (!TextUtils.isEmpty(AppSettings.getInstance().getToken())) {
            String splashBanner = "";
            if (AppSettings.getInstance().getSplashBannerInfo() != null)
                splashBanner = AppSettings.getInstance().getSplashBannerInfo().getImage();
            startActivity(new Intent(SplashActivity.this, HomeActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("splashBanner", splashBanner)
                    .putExtra("content", getIntent().getStringExtra("content")));
            finish();
        } else {
            LoginActivity.start(this);
            finish();
        }
    }

    protected void initAds() {
        AdManager2.getInstance(this).init();
    }

    /**
     * The order matters: the timer is posted before requestSplashOrHome so the offline branch can
     * remove it. requestFileInfo is still issued after that branch calls finish, and onDestroy
     * disposes it if it is pending.
     */
    protected void startSplash() {
        initStatusBar();
        RemoteConfigManager.getInstance().fetchAndActivate();
        splashHandler.postDelayed(navigateRunnable, 2000);
        requestSplashOrHome();
        requestFileInfo();
        // Marks that the splash has run and clears any stored version info.
        AppSettings.getInstance().setSplashHome(true);
        AppSettings.getInstance().setVersionInfo(null);
    }

    @Override
    protected boolean isImSyncEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Task brought to front without a payload: drop this extra launch instance
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            if (TextUtils.isEmpty(getIntent().getStringExtra("content"))) {
                finish();
                return;
            }
        }
        // A content payload closes existing HomeActivity instances, so the home opened after the
        // splash is the one that receives it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("content"))) {
            ActivityStack.getInstance().finishActivitiesOfClass(HomeActivity.class);
        }
        initAds();
        startSplash();
    }


    @Override
    protected void onDestroy() {
        // Removing the runnable stops a late timer from starting another activity after this one
        // is destroyed.
        splashHandler.removeCallbacks(navigateRunnable);
        if (splashDisposable != null) splashDisposable.dispose();
        if (fileInfoDisposable != null) fileInfoDisposable.dispose();
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }
}
