/*
 * Shows nearby user profiles in a two-column grid with paging, pull-to-refresh, a looping banner
 * header and, when settings allow, native ads through an adapter that wraps the list adapter.
 * loadData asks the presenter for a page of 20, and the presenter answers through showData or
 * showMoreData. Both pass results through filterNewItems, which drops users already shown, using a
 * uid set shared across pages. Banners are fetched with each first-page load, shown in a header
 * pager and advanced by a four-second timer. Say-hi events mark a row and open a tip dialog.
 */
package com.sysaza.live.ui.home.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.ads.AdLogger;
import com.sysaza.live.ads.AdManager2;
import com.sysaza.live.ads.AdUnitIds;
import com.sysaza.live.ads.NativeAdRecyclerAdapter;
import com.sysaza.live.base.BaseMvpFragment;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.cache2.MusicPlayer;
import com.sysaza.live.databinding.BannerLayoutBinding;
import com.sysaza.live.databinding.ListRefreshBinding;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.HomeBanner;
import com.sysaza.live.response.UserProfile;
import com.sysaza.live.ui.audio.adapter.VoiceBannerAdapter;
import com.sysaza.live.ui.boost.BoostLauncher;
import com.sysaza.live.ui.home.adapter.NearbyListAdapter;
import com.sysaza.live.ui.overlay.CallTargetEvent;
import com.sysaza.live.ui.overlay.Placeholder;
import com.sysaza.live.ui.overlay.CallEvent;
import com.sysaza.live.ui.overlay.views.RankingView;
import com.sysaza.live.ui.overlay.views.TopicView;
import com.sysaza.live.ui.presenter.LocationListPresenter;
import com.sysaza.live.ui.message.IMChatActivity;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.widget.CustomGridLayoutManager;
import com.sysaza.live.widget.CustomLoadMoreView;
import com.sysaza.live.widget.DeepLinkRouter;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.firebase.AnalyticsManager;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.network.ApiServiceFactory;
import com.cloud.im.user.IMUser;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class NearbyFragment extends BaseMvpFragment<ListRefreshBinding, RankingView, TopicView>
		implements TopicView {

	/**
	 * Stays null unless setupAds installs it; once set, the RecyclerView shows this wrapper
	 * instead of adapter, and positions count its extra rows.
	 */
	private NativeAdRecyclerAdapter adsAdapter;

	private NearbyListAdapter adapter;
	/**
	 * Last page whose results were actually appended; only showMoreData moves it forward.
	 */
	private int page = 1;
	/**
	 * Page sent to the presenter; it runs ahead of page until results arrive, so a failed or empty
	 * load-more asks for the same page again.
	 */
	private int requestedPage = 1;

	/**
	 * Uids shown since the last first-page load, used to drop repeats that a shifted page returns.
	 */
	private Set<Long> shownIds = new HashSet<>();
	private BannerLayoutBinding bannerBinding;
	private VoiceBannerAdapter bannerAdapter;
	private List<HomeBanner> banners = new ArrayList<>();
	private Disposable timerDisposable;
	private Disposable bannerDisposable;
	/**
	 * Vertical pixels scrolled since the last idle state, signed so that scrolling back and forth
	 * cancels out.
	 */
	private int scrollDistance;

	@Override
	protected RankingView createPresenter() {
		return new LocationListPresenter();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.list_refresh;
	}

	@Override
	protected void onFirstCreated() {
		super.onFirstCreated();
	}

	@Override
	protected void initView(View rootView) {
		// setupRecycler must run first: loadData reads adapter's data size and needs the header
		// and any ad wrapper in place.
		setupRecycler();
		loadData(true);
		binding.imageView.setOnClickListener(v -> BoostLauncher.openBoostPage());
		updateVipIcon();
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {
		// Stops both the pull-to-refresh spinner and the load-more footer, whichever load just
		// ended.
		binding.refreshLayout.setRefreshing(false);
		if (adapter != null) {
			adapter.loadMoreComplete();
		}
	}

	@Override
	public void showEmpty() {
		DialogUtils.showToast(1000);
	}

	@Override
	protected void onInvisible() {
		super.onInvisible();
		refreshFeed();
		AdLogger.info("location onInVisible");
		if (adsAdapter != null) {
			adsAdapter.destroyAds();
		}
	}

	/**
	 * Pull-to-refresh or an empty list restarts at page 1 and refetches banners; otherwise it asks
	 * for page + 1, so with page 3 a load-more requests page 4.
	 */
	private void loadData(boolean pullToRefresh) {
		if (pullToRefresh || adapter.getData().size() == 0) {
			page = 1;
			requestedPage = 1;
			requestBanners();
		} else {
			requestedPage = page + 1;
		}
		presenter.onRankChanged(requestedPage, 20, pullToRefresh);
	}

	/**
	 * Replaces the list with the first page; an empty or null response leaves the previous rows on
	 * screen.
	 */
	@Override
	public void showData(BaseResponse<ArrayList<UserProfile>> response) {
		ArrayList<UserProfile> anchorInfolList = response.getData();
		if (anchorInfolList != null && anchorInfolList.size() > 0) {
			List<UserProfile> filteredList = filterNewItems(anchorInfolList, true);
			adapter.setNewData(filteredList);
		}
	}

	/**
	 * Appends a page. A page whose users were all already shown ends load-more, so the same uids
	 * coming back again cannot loop forever.
	 */
	@Override
	public void showMoreData(BaseResponse<ArrayList<UserProfile>> response) {
		ArrayList<UserProfile> anchorInfolList = response.getData();
		if (anchorInfolList != null && anchorInfolList.size() > 0) {
			List<UserProfile> filteredList = filterNewItems(anchorInfolList, false);
			if (filteredList.size() > 0) {
				adapter.addData(filteredList);
				// Only a page that added rows advances page, so the next load-more asks for the
				// one after it.
				page = requestedPage;
			} else {
				adapter.loadMoreEnd();
			}
		} else {
			adapter.loadMoreEnd();
		}
	}

	/**
	 * A new search clears shownIds first. For example, if page 1 holds uids 5 and 7 and page 2
	 * returns 7 and 9, only 9 is kept. Duplicates inside one response are dropped as well.
	 */
	private List<UserProfile> filterNewItems(List<UserProfile> newData, boolean isNewSearch) {
		List<UserProfile> filteredList = new ArrayList<>();
		if (isNewSearch) {
			shownIds.clear();
		}
		// 筛选出未显示过的ID
		for (UserProfile user : newData) {
			if (!shownIds.contains(user.getUid())) {
				filteredList.add(user);
				shownIds.add(user.getUid());
			}
		}
		return filteredList;
	}

	@Override
	public Context getViewContext() {
		return activity;
	}

	@Override
	protected void onVisible() {
		super.onVisible();
		// Logs a tab-view event each time the tab becomes visible.
		MobclickAgent.onEvent(SocialApplication.getAppContext(), "tab_nearby");
		updateVipIcon();

		AdLogger.info("location onVisible");
		// 可能需要加载广告的场景
		if (isAdEnabled() && adsAdapter != null) {
			if (adapter != null && adapter.getItemCount() > 0) {
				// Ads are requested only when the wrapper reports the same count as the data
				// adapter and the list has rows.
				if (adsAdapter.getItemCount() == adapter.getItemCount()) {
					adsAdapter.loadAds();
				}
			}
		}
	}

	/**
	 * Reports false when the fragment has no activity. Otherwise all three settings conditions
	 * must hold.
	 */
	private boolean isAdEnabled() {
		if (activity == null) {
			return false;
		}
		// Requires a user type other than 1, the nearby native switch set to 1, and today's ad
		// count not above the daily limit; a count equal to the limit still passes.
		return AppSettings.getInstance().getUserInfo().getType() != 1
				&& 1 == AppSettings.getInstance().getNearbyNativeBannerShow() // 开关
				&& AppSettings.getInstance().getNearbyNativeBannerToday() <= AppSettings.getInstance().getNearbyNativeBannerLimit();
	}

	private void setupRecycler() {
		adapter = new NearbyListAdapter();
		adapter.setEnableLoadMore(true);
		adapter.setLoadMoreView(new CustomLoadMoreView());
		// Two columns; getSpanSize returns 2 for full-width rows and 1 for a single profile cell.
		GridLayoutManager layoutManager = new CustomGridLayoutManager(getContext(), 2);
		binding.recyclerView.setLayoutManager(layoutManager);
		binding.recyclerView.setAdapter(adapter);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// 头部和加载更多视图占满一行
				if (adsAdapter != null) {
					// View types 546 and 273 take both columns. With ads attached, lookup goes
					// through the wrapper, because positions then include ad rows.
					if (adsAdapter.getItemViewType(position) == 546 || adsAdapter.getItemViewType(position) == 273) {
						return 2;
					} else {
						if (adsAdapter != null && adsAdapter.isAdPosition(position)) {
							// 将广告设置为占两个单位
							return 2;
						} else {
							return 1;
						}
					}
				} else {
					if (adapter != null && (adapter.getItemViewType(position) == 546 || adapter.getItemViewType(position) == 273)) {
						return 2;
					} else {
						return 1;
					}
				}
			}
		});
		// Disabling change animations keeps the payload notifyItemChanged calls from the event
		// handlers from cross-fading the cell.
		binding.recyclerView.getItemAnimator().setChangeDuration(0);
		((DefaultItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
		adapter.setOnLoadMoreListener(this::loadMore, binding.recyclerView);
		binding.refreshLayout.setOnRefreshListener(this::refresh);
		binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					// The feed is refreshed only after a scroll of more than a fifth of the screen
					// height; on a 2000-pixel screen that is over 400 pixels in one gesture.
					if (Math.abs(scrollDistance) > SystemUtils.getScreenHeight() * 0.2) {
						refreshFeed();
					}
					scrollDistance = 0;
				}
			}

			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				scrollDistance += dy;
			}
		});
		setupBanner();
		// Runs after setupBanner so the wrapper sees the banner header already added, and after
		// the scroll and load-more listeners are attached.
		setupAds();
	}

	private void setupAds() {
		if (AdManager2.isAdEnabled()) {
			return;
		}
		if (isAdEnabled()) {
			adsAdapter = new NativeAdRecyclerAdapter(activity, adapter, AdUnitIds.NEARBY_NATIVE);
			adsAdapter.setAdStartPosition(1);
			adsAdapter.setLimitAction((int)AppSettings.getInstance().getAdNativeNearbyWholeClickable());
			adsAdapter.setShowRate((int)AppSettings.getInstance().getNearbyNativeBannerRate());
			adsAdapter.setLayoutId(R.layout.layout_ad_nearby);
			// Replaces the adapter set above, so every later notify for rows on screen has to go
			// to adsAdapter.
			binding.recyclerView.setAdapter(adsAdapter);
		}
	}

	private void setupBanner(){
		bannerBinding = BannerLayoutBinding.inflate(getLayoutInflater(), null, false);
		// The pager starts hidden, so an empty banner response shows no blank header.
		bannerBinding.bannerPager.setVisibility(View.GONE); // 隐藏直到数据加载好
		bannerAdapter = new VoiceBannerAdapter();
		bannerBinding.bannerPager.setAdapter(bannerAdapter);
		// Starts mid-range so the pager can move in either direction. onPageSelected takes the
		// position modulo the banner count: 1073741823 with 3 banners gives index 0.
		bannerBinding.bannerPager.setCurrentItem(Integer.MAX_VALUE / 2);
		bannerBinding.bannerPager.setClipChildren(false);
		bannerAdapter.setItemClickListener(this::onBannerClick);
		bannerBinding.bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				if (banners.size() > 0) {
					// 计算实际的banners位置，考虑到循环滚动，我们需要取余数来获取实际的banners索引
					updateIndicator(position % banners.size());
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// The header needs adapter, so setupRecycler creates the adapter before calling this.
		adapter.addHeaderView(bannerBinding.getRoot());
	}

	private void onBannerClick(View view, HomeBanner banner, int position) {
		MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_banner_click");
		// With no network, a toast is shown and the link is not opened.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			DialogUtils.showToast(1000);
		} else {
			DeepLinkRouter.openLink(activity, banner.getUrl());
		}
	}

	private void loadMore() {
		loadData(false);
	}

	private void refresh() {
		loadData(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelAutoScroll();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		stopTracking();
		if (adsAdapter != null) {
			adsAdapter.release();
		}
	}

	private void stopTracking() {
		MusicPlayer.getInstance().release();
	}

	private void requestBanners() {
		// The request carries a fresh random id and the current time. The response is handled on
		// the main thread because it touches views.
		bannerDisposable = ApiServiceFactory.getServerService().bannerList(8, UUID.randomUUID().toString(),System.currentTimeMillis())
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onBannerLoaded, this::onBannerError);
	}

	/**
	 * A null data field becomes an empty list, which hides the pager through showBanners. The
	 * subscription is disposed once the response is handled.
	 */
	private void onBannerLoaded(BaseResponse response) throws Exception {
		if (CommonUtils.isNotNull(response)) {
			banners.clear();
			List<HomeBanner> data = (List<HomeBanner>) response.getData();
			banners = data != null ? data : new ArrayList<>();
			showBanners();
		}
		RxUtils.dispose(bannerDisposable);
	}

	private void onBannerError(Throwable e) throws Exception {
		e.printStackTrace();
		RxUtils.dispose(bannerDisposable);
	}

	@Subscribe
	public void onEvent(CallTargetEvent event) {
		// Only while the nearby tab is shown: the nearby screen opened from the hot feed, over
		// this one, posts the same events for its own list.
		if (event != null && getUserVisibleHint()) {
			// The event's type field carries the row's adapter position.
			int itemPosition = event.getType();
			long uid = event.getUserId();
			IMUser userInfo = event.getTargetUser();
			if (isAdEnabled() && adsAdapter != null) {
				if (adapter != null) {
					// With ads attached, event positions count ad rows too. The data row is found
					// through getOriginalPosition less the banner header, while the change notice
					// goes to the ads adapter with the raw position.
					adapter.getData().get(adsAdapter.getOriginalPosition(itemPosition) - adapter.getHeaderLayoutCount()).setIsSayHi(1);
					adsAdapter.notifyItemChanged(itemPosition, "payload");
				}
			} else {
				if (adapter != null) {
					// Without ads, the position is shifted only by the banner header; position 3
					// with one header marks data index 2.
					adapter.getData().get(itemPosition - adapter.getHeaderLayoutCount()).setIsSayHi(1);
					adapter.notifyItemChanged(itemPosition, "payload");
				}
			}
			// Only the say-hi event logs the two tracking events. The call event below only shows
			// the dialog.
			AppsFlyerTracker.getInstance().logSimpleEvent("sayhi");
			AnalyticsManager.getInstance().logEvent("sayhi");
			DialogUtils.showTipDialog(true, ResourceUtils.getAppResources().getString(R.string.send_success), ResourceUtils.getAppResources().getString(R.string.private_msg_tips), R.drawable.dialog_send_success, v -> IMChatActivity.start(SocialApplication.getAppContext(), uid, userInfo));
		}
	}

	@Subscribe
	public void onEvent(CallEvent event) {
		// Reacts only to status 1001, and only while this tab is visible.
		if (event != null && event.getStatus() == 1001 && getUserVisibleHint()) {
			int itemPosition = event.getType();
			long uid = event.getUserId();
			IMUser userInfo = event.getTargetUser();
			if (isAdEnabled()) {
				if (adsAdapter != null) {
					if (adapter != null) {
						// Same mapping as the say-hi event: the data index comes from
						// getOriginalPosition less the banner header, while the raw position is
						// notified on the ads adapter that the RecyclerView shows.
						adapter.getData().get(adsAdapter.getOriginalPosition(itemPosition) - adapter.getHeaderLayoutCount()).setIsSayHi(1);
						adsAdapter.notifyItemChanged(itemPosition, "payload");
					}
				}
			} else {
				if (adapter != null) {
					adapter.getData().get(itemPosition - adapter.getHeaderLayoutCount()).setIsSayHi(1);
					adapter.notifyItemChanged(itemPosition, "payload");
				}
			}
			DialogUtils.showTipDialog(true, ResourceUtils.getAppResources().getString(R.string.send_success), ResourceUtils.getAppResources().getString(R.string.private_msg_tips), R.drawable.dialog_send_success, v -> IMChatActivity.start(SocialApplication.getAppContext(), uid, userInfo));
		}
	}


	@Subscribe
	public void onMediaEvent(Placeholder func) {
		if (func != null && adapter != null) {
			func.getValue();
			throw null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Resets the player and rebinds every row whenever the fragment pauses.
		refreshFeed();
	}

	/**
	 * Resets the shared music player and rebinds all rows, so cells can redraw their state after
	 * playback has stopped.
	 */
	private void refreshFeed(){
		MusicPlayer.getInstance().reset();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		updateVipIcon();
	}

	private void updateVipIcon() {
		// A membership value of 0 shows the intro icon; any other value shows the VIP icon.
		if (AppSettings.getInstance().getUserInfo().getMembership() == 0) {
			binding.imageView.setImageResource(R.mipmap.intro_living);
		} else {
			binding.imageView.setImageResource(R.mipmap.vip_user);
		}
	}

	/**
	 * An empty list hides the pager. A single banner hides the dots and locks swiping, but the
	 * timer is still started.
	 */
	private void showBanners() {
		if (banners.size() > 0) {
			bannerBinding.bannerPager.setVisibility(View.VISIBLE);
			bannerAdapter.refresh(getActivity(), banners);
			updateIndicators();
			if (banners != null && banners.size() >= 2) {
				bannerBinding.indicatorContainer.setVisibility(View.VISIBLE);
				bannerBinding.bannerPager.setScroll(true);
			} else {
				bannerBinding.indicatorContainer.setVisibility(View.GONE);
				bannerBinding.bannerPager.setScroll(false);
			}
			// Each banner load restarts the timer, and scrollToNextBanner does nothing while fewer
			// than two banners exist.
			startAutoScroll();
		} else {
			bannerBinding.bannerPager.setVisibility(View.GONE);
		}
	}

	private void startAutoScroll() {
		// 取消现有的自动滚动，然后启动新的定时器
		cancelAutoScroll();
		// The first tick fires after four seconds, then every four seconds until cancelAutoScroll.
		// cancelAutoScroll is called at the start of each restart and from onDestroy.
		timerDisposable = Observable.interval(4, 4, TimeUnit.SECONDS)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onAutoScrollTick, e -> e.printStackTrace());
	}

	private void onAutoScrollTick(Long aLong) throws Exception {
		scrollToNextBanner();
	}

	/**
	 * Rebuilds one dot per banner. The dot at the current page modulo the count is selected and
	 * sized to its content; every other dot is a 4 dp square with a 4 dp right margin.
	 */
	private void updateIndicators() {
		bannerBinding.indicatorContainer.removeAllViews();
		int count = banners.size();
		int currentItem = bannerBinding.bannerPager.getCurrentItem();
		for (int i = 0; i < count; i++) {
			ImageView indicator = new ImageView(getActivity());
			int margin = SystemUtils.dpToPx(4);
			indicator.setBackgroundResource(R.drawable.dot_shape);
			int activeSelection = currentItem % count;
			LinearLayout.LayoutParams params;
			if (i == activeSelection) {
				params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			} else {
				params = new LinearLayout.LayoutParams(margin, margin);
			}
			params.rightMargin = margin; // 指示器之间的间隔
			bannerBinding.indicatorContainer.addView(indicator, params);
			indicator.setSelected(i == activeSelection);
		}
	}

	/**
	 * Resizes existing dots in place rather than rebuilding them. It does nothing if no dots have
	 * been built yet.
	 */
	private void updateIndicator(int position) {
		int count = bannerBinding.indicatorContainer.getChildCount();
		if (count <= 0) return;

		for (int i = 0; i < count; i++) {
			View indicator = bannerBinding.indicatorContainer.getChildAt(i);
			int margin = SystemUtils.dpToPx(4);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();

			if (position == i) {
				params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			} else {
				params.width = margin;
				params.height = margin;
			}
			indicator.setLayoutParams(params);
			indicator.setSelected(position == i);
		}
	}

	private void scrollToNextBanner() {
		if (bannerAdapter == null) return;

		if (banners.size() > 0 && banners.size() > 1) { // 确保有数据并且不只有一项
			int currentItem = bannerBinding.bannerPager.getCurrentItem();
			int nextItem = currentItem + 1;
			// When the last adapter position is reached, the pager wraps back to position 0.
			if (nextItem >= bannerAdapter.getCount()) {
				// 达到结尾，回到开始
				nextItem = 0;
			}
			bannerBinding.bannerPager.setCurrentItem(nextItem);
		}
	}

	private void cancelAutoScroll() {
		// Nulling the field makes a second call harmless.
		if (timerDisposable != null) {
			timerDisposable.dispose();
			timerDisposable = null;
		}
	}
}
