/*
 * Loads one page of a list from the server and reports the outcome to the attached
 * GodGirlAnchorView through its loading, success, empty and error callbacks. loadGodGirls disposes
 * any earlier request and stops with an error when the network is down. Otherwise it subscribes a
 * chain whose subscribe, success and failure handlers are the three private methods. The
 * disposable field holds the request in flight and is released when that request ends either way.
 */
package com.sysaza.live.ui.godgril.presenter;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.godgril.view.GodGirlAnchorView;
import com.sysaza.live.ui.godgril.view.GodGirlView;
import com.sysaza.live.utils.RxUtils;


import java.util.UUID;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class GodGirlPresenter extends BasePresenter<GodGirlAnchorView> implements GodGirlView {

  private Disposable disposable;

  private void onRequestStart(Disposable d) throws Exception {
    if (CommonUtils.isNotNull(view)) {
      view.showLoading();
    }
  }

  /**
   * A null response counts as empty, and isRefresh picks between replacing and appending.
   * hideLoading runs after either branch, but only while a view is attached.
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
  public void loadGodGirls(int page, boolean isRefresh) {
    if (CommonUtils.isNotNull(disposable)) {
      RxUtils.dispose(disposable);
    }
    // With no network the request is never made, and the view gets the same hideLoading and
    // showError pair as a failed request.
    if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
      view.hideLoading();
      view.showError();
      return;
    }
    disposable = ApiServiceFactory.getServerService().getGodGirlList(
            page, UUID.randomUUID().toString(), System.currentTimeMillis())
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(d -> onRequestStart(d))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> onDataLoaded(isRefresh, response), e -> onLoadFailed(e));
  }
}
