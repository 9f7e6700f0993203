/*
 * Runs one process-wide countdown for the time-limited gems offer and keeps the remaining
 * milliseconds in GemsPrefHelper rather than in memory. startTimer first checks isAvailable, then
 * ticks every 110 ms; each tick posts a LimitedGemsEvent with the time left. When the time runs
 * out, the helper stores the finish time, marks itself finished, posts zero and stops. cancelTimer
 * stops ticking and records whether the stop came from leaving the screen, and isOnBack reports
 * that flag.
 */
package com.sysaza.live.ui.limited.helper;

import com.sysaza.live.SocialApplication;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.cache.GemsPrefHelper;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.ui.limited.LimitedGemsEvent;
import com.sysaza.live.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class LimitedGemsHelper {

  private static final LimitedGemsHelper instance = new LimitedGemsHelper();

  private Disposable timerDisposable;
  private boolean running;
  private boolean onBack;
  private boolean finished;
  private long lastTimestamp;

  private LimitedGemsHelper() {
    LogUtils.d("LimitedGemsHelper", "LimitedGemsHelper ： " + System.currentTimeMillis());
    // Set once, because the instance is a static singleton, so the gap check compares this moment
    // with the stored finish time rather than the current time.
    lastTimestamp = System.currentTimeMillis();
  }

  public static LimitedGemsHelper getInstance() {
    return instance;
  }

  public boolean isOnBack() {
    LogUtils.d("LimitedGemsHelper", "isOnBack");
    return onBack && isAvailable();
  }

  public boolean isAvailable() {
    if (lastTimestamp <= 0) {
      lastTimestamp = System.currentTimeMillis();
    }
    // Example: a gap time of 3600000 and a finish 1000000 ms before lastTimestamp gives 1000000 <
    // 3600000, so the offer is still in its gap and unavailable.
    boolean isInGap = (lastTimestamp - GemsPrefHelper.getInstance().getFinishTime())
        < GemsPrefHelper.getInstance().getGapTime();
    LogUtils.d("LimitedGemsHelper", isInGap + "\n" + finished
        + "\n" + (AppSettings.getInstance().getConfigInfo().getLimitedGemsSwitch() == 1));
    return !isInGap
        && !finished
        && AppSettings.getInstance().getConfigInfo().getLimitedGemsSwitch() == 1
        && ApiServiceFactory.isNetworkAvailable(SocialApplication.getContext())
        && AppSettings.getInstance().getUserInfo().getLimitedGemsFlag() == 1;
  }

  public boolean isRunning() {
    return running;
  }

  public void startTimer() {
    LogUtils.d("LimitedGemsHelper", "startTimer");
    if (running) return;
    if (!isAvailable()) return;
    LogUtils.d("LimitedGemsHelper", "realStartTimer");
    // Zero or less means no countdown is stored (a finished one stores -1), so the count restarts
    // from the full limited time; a positive value resumes the count.
    if (GemsPrefHelper.getInstance().getInStatisticsTime() <= 0) {
      GemsPrefHelper.getInstance().setInStatisticsTime(GemsPrefHelper.getInstance().getLimitedTime());
    }
    // Emits at once and then every 110 ms; onTimerTick subtracts the same 110 from the stored
    // time.
    timerDisposable = Observable.interval(0, 110, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onTimerTick);
    running = true;
  }

  // Counts the remaining time down by the tick interval and finishes once it runs out
  private void onTimerTick(Long second) throws Exception {
    long timeLeft = GemsPrefHelper.getInstance().getInStatisticsTime();
    // Example: with 250 left, ticks post 250, 140 and 30, then the stored -80 ends the count and 0
    // is posted.
    if (timeLeft <= 0) {
      GemsPrefHelper.getInstance().setFinishTime(System.currentTimeMillis());
      GemsPrefHelper.getInstance().setInStatisticsTime(-1);
      // Kept only in this instance, so isAvailable stays false while the instance lives, even
      // after the stored finish time leaves its gap.
      finished = true;
      EventBus.getDefault().post(new LimitedGemsEvent(0));
      stopTimer();
    } else {
      EventBus.getDefault().post(new LimitedGemsEvent(timeLeft));
      GemsPrefHelper.getInstance().setInStatisticsTime(timeLeft - 110);
    }
  }

  public void stopTimer() {
    cancelTimer(false);
  }

  public void cancelTimer(boolean onBack) {
    running = false;
    if (timerDisposable != null && !timerDisposable.isDisposed()) {
      timerDisposable.dispose();
      timerDisposable = null;
    }
    // Overwritten on every cancel, so stopTimer clears a flag that an earlier cancelTimer(true)
    // set.
    this.onBack = onBack;
  }
}
