/*
 * Fetches the app configuration from the server, stores it in AppSettings, announces it on the
 * default EventBus and reports to a callback. fetchConfig subscribes on the io scheduler and
 * delivers results on the main thread. There the success or error handler runs and then disposes
 * the stored subscription.
 */
package com.sysaza.live.ui.overlay;

import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.ConfigInfoResponse;
import com.sysaza.live.utils.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.UUID;

public class ConfigRepository {
  /**
   * Holds the latest fetchConfig subscription; each call replaces it.
   */
  Disposable disposable;

  static ConfigRepository instance;

  /**
   * Creates the instance on the first call and returns the same one afterwards.
   */
  public static ConfigRepository getInstance() {
    if (null == instance) {
      instance = new ConfigRepository();
    }
    return instance;
  }

  private void handleConfigResponse(ConfigCallback callback, BaseResponse response) throws Exception {
    // A null response reaches neither callback method; only the subscription is disposed.
    if (CommonUtils.isNotNull(response)) {
      if (response.getStatus() == 200) {
        final AppSettings settings = AppSettings.getInstance();
        settings.setConfigInfo((ConfigInfoResponse) response.getData());
        // Posted after AppSettings is updated, so subscribers that read AppSettings see the new
        // config.
        org.greenrobot.eventbus.EventBus.getDefault().post("EVENT_UPDATE_CONFIG");
        callback.onConfigLoaded((ConfigInfoResponse) response.getData());
      } else {
        callback.onError();
      }
    }
    RxUtils.dispose(disposable);
  }

  private void handleConfigError(ConfigCallback callback, Throwable throwable) throws Exception {
    callback.onError();
    throwable.printStackTrace();
    RxUtils.dispose(disposable);
  }

  public void fetchConfig(ConfigCallback callback) {
    // A new random UUID is sent on each call, together with the current time in milliseconds.
    final String deviceId = UUID.randomUUID().toString();
    disposable = ApiServiceFactory.getServerService()
        .configInfo(deviceId, System.currentTimeMillis())
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(baseResponse -> handleConfigResponse(callback, baseResponse),
            throwable -> handleConfigError(callback, throwable));
  }

  public interface ConfigCallback {
    void onConfigLoaded(ConfigInfoResponse response);

    void onError();
  }
}
