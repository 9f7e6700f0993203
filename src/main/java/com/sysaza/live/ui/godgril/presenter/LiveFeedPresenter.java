/*
 * Loads one page of a feed of the given type and reports the outcome to the attached
 * LiveFeedListView through its loading, success, empty and error callbacks. loadLiveFeed drops any
 * request still running and reports an error at once when offline. Otherwise it subscribes a chain
 * that calls onRequestStart on subscribe, then onDataLoaded or onLoadFailed on the main thread.
 * The single disposable field is the request in flight, and it is disposed when that request
 * finishes or fails.
 */
package com.sysaza.live.ui.godgril.presenter;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.godgril.view.LiveFeedListView;
import com.sysaza.live.ui.godgril.view.LiveFeedView;
import com.sysaza.live.utils.RxUtils;


import java.util.UUID;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class LiveFeedPresenter extends BasePresenter<LiveFeedListView> implements LiveFeedView {

  private Disposable disposable;

  private void onRequestStart(Disposable d) throws Exception {
    if (CommonUtils.isNotNull(view)) {
      view.showLoading();
    }
  }

  /**
   * A null response leads to showEmpty, and isRefresh decides whether a non-null response replaces
   * or extends the list. Loading is hidden afterwards in both cases.
   */
  private void onDataLoaded(boolean isRefresh, BaseResponse response) throws Exception {
    if (CommonUtils.isNotNull(view)) {
      if (CommonUtils.isNotNull(response)) {
        if (isRefresh) {
          view.onRefreshSuccess(response);
        } else {
          view.onLoadMoreSuccess(response);
        }
      } else {
        view.showEmpty();
      }
      view.hideLoading();
    }

    RxUtils.dispose(disposable);
  }

  private void onLoadFailed(Throwable e) throws Exception {
    if (CommonUtils.isNotNull(view)) {
      view.hideLoading();
      view.showError();
    }

    RxUtils.dispose(disposable);
  }

  @Override
  public void loadLiveFeed(int page, String type, boolean isRefresh) {
    if (CommonUtils.isNotNull(disposable)) {
      RxUtils.dispose(disposable);
    }
    // When offline, no request is sent and the view is told the load failed, exactly as
    // onLoadFailed would.
    if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
      view.hideLoading();
      view.showError();
      return;
    }
    // page and type are sent as given, together with a fresh random UUID and the current time in
    // milliseconds on every call.
    disposable = ApiServiceFactory.getServerService().requestLiveFeed(page, type,
            UUID.randomUUID().toString(), System.currentTimeMillis())
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(d -> onRequestStart(d))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> onDataLoaded(isRefresh, response), e -> onLoadFailed(e));
  }
}
