/*
 * Runs one paged follow-me request at a time for a PanelView. loadFollowMe cancels the previous
 * subscription and returns early with the error state when offline. Otherwise it subscribes on the
 * IO scheduler and delivers the result on the main thread. The isRefresh flag captured by the
 * lambda later decides whether the page replaces the items or is passed on as more items.
 */
package com.sysaza.live.ui.message.follow;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.message.contract.ListPanelView;
import com.sysaza.live.ui.message.contract.PanelView;
import com.sysaza.live.utils.RxUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.UUID;

/**
 * Loads getFollowMe results in pageIndex/pageSize pages into the panel view.
 */
public class FollowMePresenter extends BasePresenter<PanelView> implements ListPanelView {

	/**
	 * Holds the request in flight; each loadFollowMe call replaces it, and whichever callback ends
	 * that request releases it.
	 */
	private Disposable disposable;

	/**
	 * isRefresh true sends the response to showItems, false sends it to showMoreItems; the flag is
	 * the value given to loadFollowMe for this same request.
	 */
	private void onFollowMeResult(boolean isRefresh, BaseResponse baseResponse) throws Exception {
		if (CommonUtils.isNotNull(view)) {
			if (CommonUtils.isNotNull(baseResponse)) {
				if (isRefresh) {
					view.showItems(baseResponse);
				} else {
					view.showMoreItems(baseResponse);
				}
			} else {
				view.showLoading();
			}
			view.hideLoading();
		}
		RxUtils.dispose(disposable);
	}

	/**
	 * Any error emitted by the request hides loading and shows the error state, then releases the
	 * subscription.
	 */
	private void onFollowMeError(Throwable throwable) throws Exception {
		if (CommonUtils.isNotNull(view)) {
			view.hideLoading();
			view.showError();
		}
		RxUtils.dispose(disposable);
	}

	@Override
	public void loadFollowMe(int pageIndex, int pageSize, boolean isRefresh) {
		if (CommonUtils.isNotNull(disposable)) {
			RxUtils.dispose(disposable);
		}
		// With a view attached and no network, nothing is requested and the view gets the same
		// hide-loading and error calls as a failed request.
		if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
			view.hideLoading();
			view.showError();
			return;
		}
		disposable = ApiServiceFactory.getServerService()
				.getFollowMe(pageIndex, pageSize, UUID.randomUUID().toString(), System.currentTimeMillis())
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(baseResponse -> onFollowMeResult(isRefresh, baseResponse), throwable -> onFollowMeError(throwable));
	}

}
