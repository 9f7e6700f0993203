/*
 * Fetches the limited gems offers and creates payment orders through the server API, and reports
 * progress and outcome to the attached view. Both requests share requestDisposable, so starting
 * either one disposes whatever request is still held there. Each call sends a random UUID and the
 * current time along with its arguments, subscribes on the io scheduler, shows loading on
 * subscription and delivers results on the main thread. Every callback checks that a view is
 * attached before touching it.
 */
package com.sysaza.live.ui.limited.presenter;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.LimitGemsResponse;
import com.sysaza.live.response.PayPalResponse;
import com.sysaza.live.ui.limited.contract.LimitedGemsPresenter;
import com.sysaza.live.ui.limited.contract.LimitedGemsView;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.SystemUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.UUID;
import io.reactivex.schedulers.Schedulers;

public class LimitedGemsPresenterImpl extends BasePresenter<LimitedGemsView> implements LimitedGemsPresenter {

  private Disposable requestDisposable;

  @Override public void loadTimeLimit(int status) {
    if (CommonUtils.isNotNull(requestDisposable)) {
      RxUtils.dispose(requestDisposable);
    }
    // With no view attached, the network check is skipped and the request still goes out; with a
    // view, a missing network shows the error state instead.
    if (!CommonUtils.isNotNull(view) || NetworkUtils.isNetworkAvailable(getContext())) {
      requestDisposable = ApiServiceFactory.getServerService()
          .geTimeLimitList(UUID.randomUUID().toString(), System.currentTimeMillis(), status, SystemUtils.getUpiPackages())
          .subscribeOn(Schedulers.io())
          .doOnSubscribe(this::onTimeLimitStart)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::onTimeLimitSuccess, this::onTimeLimitError);
    } else {
      // Reached only when a view is attached and the network is down.
      view.hideLoading();
      view.showError();
    }
  }

  /**
   * Runs on the thread that called loadTimeLimit, because doOnSubscribe sits below subscribeOn in
   * the chain.
   */
  private void onTimeLimitStart(Disposable d) throws Exception {
    if (CommonUtils.isNotNull(view)) {
      view.showLoading();
    }
  }

  private void onTimeLimitSuccess(BaseResponse<LimitGemsResponse> response) throws Exception {
    if (CommonUtils.isNotNull(view)) {
      // A null response shows the empty state; loading is hidden in both cases.
      if (CommonUtils.isNotNull(response)) {
        view.showTimeLimitList(response);
      } else {
        view.showEmpty();
      }
      view.hideLoading();
    }
    // Disposes the shared subscription once this response has been handled.
    RxUtils.dispose(requestDisposable);
  }

  private void onTimeLimitError(Throwable throwable) throws Exception {
    if (CommonUtils.isNotNull(view)) {
      view.hideLoading();
      view.showError();
    }
    RxUtils.dispose(requestDisposable);
  }

  @Override public void createOrder(String productId, int price, String channel, int subChannelType, int browserType) {
    if (CommonUtils.isNotNull(requestDisposable)) {
      RxUtils.dispose(requestDisposable);
    }
    if (!CommonUtils.isNotNull(view) || NetworkUtils.isNetworkAvailable(getContext())) {
      // browserType is not sent to the server; the success lambda captures it and copies it onto
      // the response data.
      requestDisposable = ApiServiceFactory.getServerService()
          .pCreateOrder(UUID.randomUUID().toString(), System.currentTimeMillis(), productId, price, channel, subChannelType)
          .subscribeOn(Schedulers.io())
          .doOnSubscribe(this::onOrderStart)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(response -> onOrderSuccess(browserType, response), this::onOrderError);
    } else {
      view.hideLoading();
      view.showError();
    }
  }

  private void onOrderStart(Disposable d) throws Exception {
    if (CommonUtils.isNotNull(view)) {
      view.showLoading();
    }
  }

  private void onOrderSuccess(final int type, BaseResponse<PayPalResponse> resp) throws Exception {
    if (CommonUtils.isNotNull(view)) {
      if (CommonUtils.isNotNull(resp)) {
        // A response with null data still reaches showOrderResult, just without the browser type.
        if (resp.getData() != null) {
          resp.getData().setBrowserType(type);
        }
        view.showOrderResult(resp);
      } else {
        view.showEmpty();
      }
      view.hideLoading();
    }
    RxUtils.dispose(requestDisposable);
  }

  private void onOrderError(Throwable throwable) throws Exception {
    if (CommonUtils.isNotNull(view)) {
      view.hideLoading();
      view.showError();
    }
    RxUtils.dispose(requestDisposable);
  }
}
