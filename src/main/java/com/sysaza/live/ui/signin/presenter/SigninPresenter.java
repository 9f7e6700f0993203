/*
 * Loads the daily task list and claims task rewards over the server API, then hands results to the
 * attached view on the main thread. Each request runs on the io scheduler and is held in its own
 * Disposable. Starting a request of the same kind first disposes the previous one, and each result
 * or error handler disposes it again once the view is updated. A null view skips every view call,
 * but the request is still sent.
 */
package com.sysaza.live.ui.signin.presenter;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.signin.contract.SignInPresenter;
import com.sysaza.live.ui.signin.contract.SignInView;
import com.sysaza.live.utils.RxUtils;

import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SigninPresenter extends BasePresenter<SignInView> implements SignInPresenter {
    private Disposable taskListSubscription;     // 任务列表订阅
    private Disposable taskClaimSubscription;    // 领取奖励订阅

    private void onTaskListSubscribe(Disposable disposable) throws Exception {
        if (CommonUtils.isNotNull(view))
            view.showLoadError();
    }

    /**
     * A null response counts as no tasks, so the view shows its empty state instead of a list.
     * Either way, loading is ended.
     */
    private void onTaskListResult(BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                view.showDailyTasks(response);
            } else {
                view.updateEmptyState();
            }
            view.onLoadComplete();
        }
        RxUtils.dispose(taskListSubscription);
    }

    /**
     * Any error from the request ends loading and leaves the view in its empty state.
     */
    private void onTaskListError(Throwable error) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.onLoadComplete();
            view.updateEmptyState();
        }

        RxUtils.dispose(taskListSubscription);
    }

    @Override
    public void getData() {
        if (CommonUtils.isNotNull(taskListSubscription))
            RxUtils.dispose(taskListSubscription);

        // The network check runs only when a view is attached, so with no view the request is sent
        // anyway. With a view and no network, loading ends and nothing is requested.
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.onLoadComplete();
            return;
        }

        // Each call sends a fresh random UUID and the current epoch milliseconds along with the
        // request.
        taskListSubscription = ApiServiceFactory.getServerService().taskList(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> onTaskListSubscribe(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onTaskListResult(response), error -> onTaskListError(error));
    }

    /**
     * Only a non-null response reaches the view, and unlike the error path, this path does not end
     * loading.
     */
    private void onTaskClaimResult(BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                view.showCheckInResult(response);
            }
        }

        RxUtils.dispose(taskClaimSubscription);
    }

    /**
     * Claim failures end the view's loading and release the subscription.
     */
    private void onTaskClaimError(Throwable error) throws Exception {
        if (CommonUtils.isNotNull(view))
            view.onLoadComplete();

        RxUtils.dispose(taskClaimSubscription);
    }

    @Override
    public void claimReward(int masId) {
        // Disposing first cancels a claim still in flight, so only the latest claim delivers a
        // result.
        if (CommonUtils.isNotNull(taskClaimSubscription))
            RxUtils.dispose(taskClaimSubscription);

        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.onLoadComplete();
            return;
        }

        // The masId is passed through unchanged, with the same UUID and timestamp pair the task
        // list request uses.
        taskClaimSubscription = ApiServiceFactory.getServerService().taskClaim(UUID.randomUUID().toString(), System.currentTimeMillis(), masId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onTaskClaimResult(response), error -> onTaskClaimError(error));
    }
}
