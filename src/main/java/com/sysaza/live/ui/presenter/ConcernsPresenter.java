/*
 * Drives a RecommendView through three server calls: paged hot-list loading, following an anchor,
 * and unfollowing one. Only the hot-list request is kept in the disposable field, so a new
 * refreshItem cancels an earlier page load. Follow and unfollow calls are never stored and run to
 * completion independently. Every call checks the network first when a view is present, does its
 * work on the io scheduler and handles results on the main thread.
 */
package com.sysaza.live.ui.presenter;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.overlay.views.FollowView;
import com.sysaza.live.ui.overlay.views.RecommendView;
import com.sysaza.live.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.UUID;

public class ConcernsPresenter extends BasePresenter<RecommendView> implements FollowView {
    private Disposable disposable;

    @Override
    public void refreshItem(int pages, int type, int pageSize, boolean isRefresh) {
        // Dropping the previous page request first means only the latest page, type and size
        // combination can update the list.
        if (CommonUtils.isNotNull(disposable)) {
            RxUtils.dispose(disposable);
        }
        // With no network, loading is hidden and the empty state shown, and nothing is requested.
        // Without a view this check is skipped.
        if (CommonUtils.isNotNull(view)) {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                view.hideLoading();
                view.showEmpty();
                return;
            }
        }
        disposable = ApiServiceFactory.getServerService().getHotList(pages, type, pageSize, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(subscription -> onHotListSubscribe(subscription))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onHotListResult(isRefresh, response), error -> onHotListError(error));
    }

    private void onHotListSubscribe(Disposable subscription) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.showError();
        }
    }

    private void onHotListResult(boolean isRefresh, BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                // isRefresh true sends the page to showData, and false sends it to showMoreData
                // for appending. The caller picks this per request, not the page number.
                if (isRefresh) {
                    view.showData(response);
                } else {
                    view.showMoreData(response);
                }
            } else {
                view.showLoading();
            }
            view.hideLoading();
        }

        // The error path below disposes too, so either outcome releases the stored page request.
        RxUtils.dispose(disposable);
    }

    private void onHotListError(Throwable error) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showEmpty();
        }

        RxUtils.dispose(disposable);
    }

    @Override
    public void onUserFollowed(long anchorId) {
        if (CommonUtils.isNotNull(view)) {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                view.hideLoading();
                view.showEmpty();
                return;
            }
        }

        // The trailing 1 is sent as the final argument of createConcerns, after the anchor id,
        // random UUID and timestamp.
        ApiServiceFactory.getServerService()
                .createConcerns(anchorId, UUID.randomUUID().toString(), System.currentTimeMillis(), 1)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onAddConcernsResult(response), error -> onAddConcernsError(error));
    }

    private void onAddConcernsResult(BaseResponse baseResponse) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(baseResponse)) {
                // Follow and unfollow both report through showTitle, so the view cannot tell from
                // the callback alone which action completed.
                view.showTitle(baseResponse);
            } else {
                view.showLoading();
            }
            view.hideLoading();
        }
    }

    private void onAddConcernsError(Throwable error) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showEmpty();
        }
    }

    @Override
    public void onUserUnfollowed(long anchorId) {
        if (CommonUtils.isNotNull(view)) {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                view.hideLoading();
                view.showEmpty();
                return;
            }
        }
        // Like follow, this subscription is not kept, so refreshItem cannot cancel it and repeated
        // taps send separate requests.
        ApiServiceFactory.getServerService()
                .removeConcerns(anchorId, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onRemoveConcernsResult(response), error -> onRemoveConcernsError(error));
    }

    private void onRemoveConcernsResult(BaseResponse baseResponse) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(baseResponse)) {
                view.showTitle(baseResponse);
            } else {
                view.showLoading();
            }
            view.hideLoading();
        }
    }

    private void onRemoveConcernsError(Throwable error) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showEmpty();
        }
    }
}
