/*
 * Drives three independent requests for one MessageListView: a paged getFollow list, plus
 * getFollowMe and getSeeYou fetches whose responses go to their own view callbacks. Each request
 * has its own disposable, so starting one cancels only an earlier call of the same kind and leaves
 * the other two running. Every load method follows the same order: dispose the previous
 * subscription, return with hideLoading and showError when a view is attached but offline, then
 * subscribe on the IO scheduler and observe on the main thread. Each result and error handler
 * releases only its own field.
 */
package com.sysaza.live.ui.message.follow;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.message.contract.ItemListView;
import com.sysaza.live.ui.message.contract.MessageListView;
import com.sysaza.live.utils.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.UUID;

public class FollowPresenter extends BasePresenter<MessageListView> implements ItemListView {

	/**
	 * Paged list subscription, set by loadFollow and released by onFollowResult or onFollowError.
	 */
	private Disposable followDisposable;
	/**
	 * Follow-me subscription, set by loadFollowMe and released by its two callbacks.
	 */
	private Disposable followMeDisposable;
	/**
	 * See-you subscription, set by loadSeeYou and released by its two callbacks.
	 */
	private Disposable seeYouDisposable;

	/**
	 * isRefresh comes from loadFollow: true sends the page to showItems, false sends it to
	 * showMoreItems.
	 */
	private void onFollowResult(boolean isRefresh, BaseResponse baseResponse) throws Exception {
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
		RxUtils.dispose(followDisposable);
	}

	private void onFollowError(Throwable throwable) throws Exception {
		if (CommonUtils.isNotNull(view)) {
			view.hideLoading();
			view.showError();
		}
		RxUtils.dispose(followDisposable);
	}

	/**
	 * This result feeds onFollowMeLoaded, not the list.
	 */
	private void onFollowMeResult(BaseResponse baseResponse) throws Exception {
		if (CommonUtils.isNotNull(view)) {
			if (CommonUtils.isNotNull(baseResponse)) {
				view.onFollowMeLoaded(baseResponse);
			} else {
				view.showLoading();
			}
			view.hideLoading();
		}
		RxUtils.dispose(followMeDisposable);
	}

	/**
	 * A follow-me failure shows the same error state on the shared view as a list failure, because
	 * all three error handlers call showError.
	 */
	private void onFollowMeError(Throwable throwable) throws Exception {
		if (CommonUtils.isNotNull(view)) {
			view.hideLoading();
			view.showError();
		}
		RxUtils.dispose(followMeDisposable);
	}

	/**
	 * This result feeds onSeeYouLoaded, not the list.
	 */
	private void onSeeYouResult(BaseResponse baseResponse) throws Exception {
		if (CommonUtils.isNotNull(view)) {
			if (CommonUtils.isNotNull(baseResponse)) {
				view.onSeeYouLoaded(baseResponse);
			} else {
				view.showLoading();
			}
			view.hideLoading();
		}
		RxUtils.dispose(seeYouDisposable);
	}

	private void onSeeYouError(Throwable throwable) throws Exception {
		if (CommonUtils.isNotNull(view)) {
			view.hideLoading();
			view.showError();
		}
		RxUtils.dispose(seeYouDisposable);
	}

	@Override
	public void loadFollow(int pageIndex, int pageSize, boolean isRefresh) {
		// Only the list request is cancelled here; follow-me and see-you requests already in
		// flight keep running.
		if (CommonUtils.isNotNull(followDisposable)) {
			RxUtils.dispose(followDisposable);
		}
		if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
			view.hideLoading();
			view.showError();
			return;
		}
		followDisposable = ApiServiceFactory.getServerService()
				.getFollow(pageIndex, pageSize, UUID.randomUUID().toString(), System.currentTimeMillis())
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(baseResponse -> onFollowResult(isRefresh, baseResponse), throwable -> onFollowError(throwable));
	}

	/**
	 * Takes no isRefresh flag, because its result always goes to onFollowMeLoaded rather than into
	 * the paged list.
	 */
	@Override
	public void loadFollowMe(int pageIndex, int pageSize) {
		if (CommonUtils.isNotNull(followMeDisposable)) {
			RxUtils.dispose(followMeDisposable);
		}
		if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
			view.hideLoading();
			view.showError();
			return;
		}
		followMeDisposable = ApiServiceFactory.getServerService()
				.getFollowMe(pageIndex, pageSize, UUID.randomUUID().toString(), System.currentTimeMillis())
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(baseResponse -> onFollowMeResult(baseResponse), throwable -> onFollowMeError(throwable));
	}

	@Override
	public void loadSeeYou(int pageIndex, int pageSize) {
		if (CommonUtils.isNotNull(seeYouDisposable)) {
			RxUtils.dispose(seeYouDisposable);
		}
		// When offline this path does not touch seeYouDisposable beyond the dispose above, and it
		// does not start a new request.
		if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
			view.hideLoading();
			view.showError();
			return;
		}
		// getSeeYou takes the UUID and timestamp first and the page arguments last, the reverse of
		// getFollow and getFollowMe.
		seeYouDisposable = ApiServiceFactory.getServerService()
				.getSeeYou(UUID.randomUUID().toString(), System.currentTimeMillis(), pageIndex, pageSize)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(baseResponse -> onSeeYouResult(baseResponse), throwable -> onSeeYouError(throwable));
	}

}
