/*
 * Asks the user to allow location access, showing their avatar cropped to a circle and an SVGA
 * animation. Cancel logs an analytics event and opens home. Allow logs another event and requests
 * the runtime location permission group. Only a grant opens home and finishes this activity; a
 * denial leaves the user on this screen.
 */
package com.sysaza.live.ui.location;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.ActivityLocationBinding;
import com.sysaza.live.ui.home.activity.HomeActivity;
import com.sysaza.live.utils.SvgaUtils;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import java.util.List;

public class LocationActivity extends BaseActivity<ActivityLocationBinding> {

  @Override protected int getLayoutId() {
    return R.layout.activity_location;
  }

  @Override protected void initViews() {

  }

  @Override protected void initData() {
    initStatusBar();
    String uri = AppSettings.getInstance().getUserInfo().getHeadPic();

    // RESOURCE caching stores the decoded, circle-cropped image on disk, so later loads can reuse
    // it without transforming it again.
    Glide.with(binding.ivAvatar)
        .load(uri)
        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).circleCrop())
        .into(binding.ivAvatar);

    // 加载SVGA
    SvgaUtils.load("location.svga", binding.svgaLocation);

    // 事件
    binding.btnCancel.setOnClickListener(this::onCancelClick);
    binding.btnAllow.setOnClickListener(this::onAllowClick);
  }

  private void onCancelClick(View view) {
    MobclickAgent.onEvent(SocialApplication.getContext(), "location_cancel");
    // Does not call finish, unlike goHomeAndFinish on the grant path.
    HomeActivity.launchHome(this);
  }

  private void onAllowClick(View view) {
    MobclickAgent.onEvent(SocialApplication.getContext(), "location_allow");
    requestLocationPermission();
  }

  private void requestLocationPermission() {
    PermissionRequest request = AndPermission.with(this).runtime().permission(Permission.Group.LOCATION);

    // Receives the granted permissions, but the list itself is not used.
    request.onGranted(list -> {
      onPermissionGranted(list);
    });
    // A denied permission is ignored
    request.onDenied(list -> {

    });
    request.start();
  }

  private void onPermissionGranted(List<String> list) {
    goHomeAndFinish();
  }

  private void goHomeAndFinish() {
    HomeActivity.launchHome(this);
    finish();
  }

  /**
   * Returns false for this screen, turning off the base activity's IM sync flag here.
   */
  @Override protected boolean isImSyncEnabled() {
    return false;
  }
}
