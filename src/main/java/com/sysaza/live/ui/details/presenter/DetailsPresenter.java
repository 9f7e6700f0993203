/*
 * Sends three kinds of user-targeted requests through the shared server service and reports each
 * outcome to the attached view. When a view is attached, each public method first checks
 * connectivity. If the device is offline, it hides the loading indicator, shows an error and sends
 * nothing. Requests run on the io scheduler and come back on the Android main thread, where the
 * paired success or error handler updates the view. Only follow keeps its subscription in the
 * disposable field, so only follow replaces an earlier pending request of its own kind.
 */
package com.sysaza.live.ui.details.presenter;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.details.contract.DetailsView;
import com.sysaza.live.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.UUID;
import io.reactivex.schedulers.Schedulers;

public class DetailsPresenter extends BasePresenter<DetailsView> implements com.sysaza.live.ui.details.contract.DetailsPresenter {

    /**
     * Holds the subscription started by follow; the follow callbacks dispose it once a result or
     * an error arrives.
     */
    private Disposable disposable;

    @Override
    public void follow(long userId) {
        // Disposing the earlier follow request first stops its late result from reaching the view
        // after the new request starts.
        if (CommonUtils.isNotNull(disposable)) {
            RxUtils.dispose(disposable);
        }

        // The network check is skipped when no view is attached, so in that case the request is
        // still sent.
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }

        // Besides the user id, each call passes a new random UUID string and the current time in
        // milliseconds.
        disposable = ApiServiceFactory
                .getServerService()
                .getDetails(userId, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDetailsLoaded,
                        this::onDetailsLoadError);
    }

    /**
     * A non-null response goes to showGiftList; in both branches hideLoading runs last, so the
     * indicator always ends hidden while a view is attached.
     */
    private void onDetailsLoaded(BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                view.showGiftList(response);
            } else {
                view.showLoading();
            }
            view.hideLoading();
        }
        // Dispose runs even when no view is attached, so the finished subscription is released
        // either way.
        RxUtils.dispose(disposable);
    }


    /**
     * On any error, an attached view gets the same hidden-loading-plus-error state as the offline
     * case.
     */
    private void onDetailsLoadError(Throwable t) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        RxUtils.dispose(disposable);
    }

    @Override
    public void report(long userId, int reasonId) {
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }
        // This subscription is not stored, so a later report call does not cancel an earlier one.
        ApiServiceFactory
                .getServerService()
                .createConcerns(userId, UUID.randomUUID().toString(), System.currentTimeMillis(), reasonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConcernsCreated, this::onConcernsCreateError);
    }

    /**
     * The createConcerns result is passed to showTagList, with hideLoading again called last.
     */
    private void onConcernsCreated(BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                view.showTagList(response);
            } else {
                view.showLoading();
            }
            view.hideLoading();
        }
    }

    private void onConcernsCreateError(Throwable t) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
    }

    @Override
    public void blockUser(long userId) {
        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }

        // This uses removeConcerns with the same id, UUID and timestamp arguments, and its
        // subscription is not stored either.
        ApiServiceFactory
                .getServerService()
                .removeConcerns(userId, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConcernsRemoved, this::onConcernsRemoveError);
    }

    /**
     * The removeConcerns result also goes to showTagList, so the view gets the same callback for
     * creating and removing.
     */
    private void onConcernsRemoved(BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                view.showTagList(response);
            } else {
                view.showLoading();
            }
            view.hideLoading();
        }
    }

    private void onConcernsRemoveError(Throwable t) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
    }
}
