/*
 * Screen showing a paged, two-column grid of UserProfile rows, fed by a LocationListPresenter that
 * calls back through the TopicView methods. loadData picks the page to request. showData replaces
 * the rows on refresh, and showMoreData appends them and advances page. hideLoading ends both the
 * pull-to-refresh and the load-more indicators. A long scroll, onPause and onDestroy reset or
 * release the shared MusicPlayer. EventBus events set isSayHi to 1 on one row, rebind that row and
 * show a dialog that can open a chat with the event's user.
 */
package com.sysaza.live.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.user.IMUser;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseMvpActivity;
import com.sysaza.live.cache2.MusicPlayer;
import com.sysaza.live.databinding.LocationHomeBinding;
import com.sysaza.live.firebase.AnalyticsManager;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.UserProfile;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.ui.home.adapter.NearbyListAdapter;
import com.sysaza.live.ui.message.IMChatActivity;
import com.sysaza.live.ui.overlay.CallEvent;
import com.sysaza.live.ui.overlay.CallTargetEvent;
import com.sysaza.live.ui.overlay.Placeholder;
import com.sysaza.live.ui.presenter.LocationListPresenter;
import com.sysaza.live.ui.overlay.views.RankingView;
import com.sysaza.live.ui.overlay.views.TopicView;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.widget.CustomGridLayoutManager;
import com.sysaza.live.widget.CustomLoadMoreView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class LocationHomeActivity extends BaseMvpActivity<LocationHomeBinding, RankingView, TopicView>
    implements TopicView {

  /**
   * Last page that came back with rows; a load-more asks for the one after it.
   */
  private int page = 1;

  /**
   * Page asked of the presenter by the latest load; it becomes page only once that load succeeds.
   */
  private int requestedPage = 1;

  private NearbyListAdapter adapter;
  /**
   * Vertical pixels scrolled since the list last went idle, positive for down and negative for up.
   */
  private int scrollOffset;

  private void loadData(boolean isRefresh) {
    // An empty adapter.getData() also restarts at page 1, so a load-more on an empty list does not skip
    // the first page.
    if (isRefresh || adapter.getData().size() == 0) {
      page = 1;
      requestedPage = 1;
    } else {
      // Example: with page at 3, a load-more asks for 4. page only becomes 4 in showMoreData if
      // that page has rows, so a failed or empty load asks for 4 again next time.
      requestedPage = page + 1;
    }
    presenter.onRankChanged(requestedPage, 20, isRefresh);
  }

  private void initRecyclerView() {
    adapter = new NearbyListAdapter();

    adapter.setEnableLoadMore(true);
    adapter.setLoadMoreView(new CustomLoadMoreView());
    CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(getApplicationContext(),
        2);
    binding.recyclerView.setLayoutManager(gridLayoutManager);
    binding.recyclerView.setAdapter(adapter);
    // Zero change duration and no change animations keep notifyItemChanged from cross-fading a
    // row. The cast holds only while the RecyclerView keeps its default DefaultItemAnimator.
    binding.recyclerView.getItemAnimator().setChangeDuration(0);
    ((DefaultItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

    // The adapter calls loadMore when its load-more footer comes into view on this RecyclerView.
    adapter.setOnLoadMoreListener(() -> loadMore(), binding.recyclerView);
    binding.refreshLayout.setOnRefreshListener(() -> refreshData());

    binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          // Only a scroll longer than a fifth of the screen height resets the list
          if (Math.abs(scrollOffset) > SystemUtils.getScreenHeight() * 0.2) {
            flushTrackingAndNotify();
          }
          // Cleared at every idle so that each gesture is measured on its own.
          scrollOffset = 0;
        }
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrollOffset += dy;
      }
    });
  }

  private void loadMore() {
    loadData(false);
  }

  private void refreshData() {
    loadData(true);
  }

  private void onBackClicked(View view) {
    finish();
  }

  /**
   * Releases the shared player; it is called only from onDestroy.
   */
  private void stopTracking() {
    MusicPlayer.getInstance()
        .release();
  }

  /**
   * Resets the shared player and rebinds every row. It runs after a long scroll and on every
   * onPause.
   */
  private void flushTrackingAndNotify() {
    MusicPlayer.getInstance()
        .reset();

    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  public static void launch(Context context) {
    Intent intent = new Intent(context, LocationHomeActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void initViews() {
    super.initViews();
  }

  @Override
  protected void initData() {
    initStatusBar();
    binding.backButton.setOnClickListener(view -> onBackClicked(view));
    // The adapter must exist before loadData runs, because loadData reads adapter.getData().
    initRecyclerView();
    loadData(true);
    MobclickAgent.onEvent(SocialApplication.getInstance(), "hot_nearby_page_show");
  }

  @Override
  protected int getLayoutId() {
    return R.layout.location_home;
  }

  @Override
  public void showLoading() {

  }

  @Override
  public void hideLoading() {
    // Serves both paths: it stops the pull-to-refresh spinner and marks the current load-more as
    // complete.
    binding.refreshLayout.setRefreshing(false);
    if (adapter != null) {
      adapter.loadMoreComplete();
    }
  }

  @Override
  public void showEmpty() {
    DialogUtils.showErrorCode(1000);
  }

  @Override
  public void showData(BaseResponse<ArrayList<UserProfile>> data) {
    ArrayList<UserProfile> topics = data.getData();

    // A null or empty first page leaves the current rows in place instead of clearing them.
    if (topics != null && topics.size() > 0) {
      adapter.setNewData(topics);
    }
  }

  @Override
  public void showMoreData(BaseResponse<ArrayList<UserProfile>> data) {
    ArrayList<UserProfile> topics = data.getData();

    // A null or empty page goes to adapter.loadMoreEnd() instead of being appended.
    if (topics != null && topics.size() > 0) {
      adapter.addData(topics);
      page = requestedPage;
    } else {
      adapter.loadMoreEnd();
    }
  }

  @Override
  protected RankingView createPresenter() {
    return new LocationListPresenter();
  }

  @Override
  public Context getViewContext() {
    return this;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MobclickAgent.onEvent(SocialApplication.getInstance(), "hot_nearby_return");
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    stopTracking();
  }

  @Subscribe
  public void onEvent(CallTargetEvent event) {
    if (event != null) {
      int index = event.getType();
      long userId = event.getUserId();
      IMUser targetUser = event.getTargetUser();

      if (adapter != null) {
        // The event's type is used as the row position, so it must be a valid index into
        // adapter.getData().
        adapter.getData().get(index).setIsSayHi(1);
        // Passing a payload lets RecyclerView rebind the existing holder in place instead of
        // running a full change.
        adapter.notifyItemChanged(index, "payload");
      }

      // Only this handler logs the sayhi events; the CallEvent handler does not.
      AppsFlyerTracker.getInstance()
          .logSimpleEvent("sayhi");
      AnalyticsManager.getInstance()
          .logEvent("sayhi");

      DialogUtils.showWithActionDefault(true,
          ResourceUtils.getResources().getString(R.string.talent_request_send_success),
          ResourceUtils.getResources().getString(R.string.talent_request_send_tips),
          R.drawable.ic_top_bar_gift, view -> {
            // userId and targetUser are captured from this event, so a tap opens the chat with
            // that event's user.
            IMChatActivity.start(SocialApplication.getInstance(), userId, targetUser);
          });
    }
  }

  @Subscribe
  public void onMediaEvent(Placeholder event) {
    if (event != null && adapter != null) {
      event.getValue();
      // Always ends in a NullPointerException
      throw null;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    flushTrackingAndNotify();
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onEvent(SocialApplication.getInstance(), "tab_nearby");
  }

  @Subscribe
  public void onEvent(CallEvent event) {
    // Events with any other status are ignored.
    if (event != null && event.getStatus() == 1001) {
      int index = event.getType();
      long userId = event.getUserId();
      IMUser targetUser = event.getTargetUser();

      if (adapter != null) {
        // Same row update as the CallTargetEvent handler, with the index again taken from
        // getType().
        adapter.getData().get(index).setIsSayHi(1);
        adapter.notifyItemChanged(index, "payload");
      }
      DialogUtils.showWithActionDefault(true,
          ResourceUtils.getResources().getString(R.string.talent_request_send_success),
          ResourceUtils.getResources().getString(R.string.talent_request_send_tips),
          R.drawable.ic_top_bar_gift, view -> {
            IMChatActivity.start(SocialApplication.getInstance(), userId, targetUser);
          });
    }
  }
}
