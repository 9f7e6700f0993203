/*
 * Fetches the IM anchor list for a RecordView. Each reload cancels any earlier request and checks
 * connectivity, then runs getIMAnchorList on the IO scheduler and handles the outcome on the
 * Android main thread. The single disposable field is shared by reload and both callbacks, and
 * whichever callback ends the request hands it to RxUtils.dispose.
 */
package com.sysaza.live.ui.message.follow;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.message.contract.RecordView;
import com.sysaza.live.ui.message.contract.SummaryView;
import com.sysaza.live.utils.RxUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.UUID;

public class AnchorListPresenter extends BasePresenter<RecordView> implements SummaryView {

	private Disposable disposable;

	/**
	 * Runs as soon as reload subscribes, before any response arrives, and switches the view to its
	 * empty state; the Disposable argument is ignored.
	 */
	private void onAnchorListStart(Disposable disposable) throws Exception {
		if (CommonUtils.isNotNull(view)) {
			view.showEmpty();
		}
	}

	private void onAnchorListResult(BaseResponse baseResponse) throws Exception {
		if (CommonUtils.isNotNull(view)) {
			if (CommonUtils.isNotNull(baseResponse)) {
				view.showRecords(baseResponse);
			} else {
				view.showLoading();
			}
			view.hideLoading();
		}
		// The field is passed to RxUtils.dispose after every result, even when no view is
		// attached.
		RxUtils.dispose(disposable);
	}

	private void onAnchorListError(Throwable throwable) throws Exception {
		if (CommonUtils.isNotNull(view)) {
			view.hideLoading();
			view.showError();
		}
		RxUtils.dispose(disposable);
	}

	@Override
	public void reload() {
		if (CommonUtils.isNotNull(disposable)) {
			RxUtils.dispose(disposable);
		}
		// When no view is attached the connectivity check is skipped and the request is still
		// sent.
		if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
			view.hideLoading();
			view.showError();
			return;
		}
		// Each call sends a fresh random UUID string and the current time in milliseconds along
		// with the request.
		disposable = ApiServiceFactory.getServerService()
				.getIMAnchorList(UUID.randomUUID().toString(), System.currentTimeMillis())
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.doOnSubscribe(disposable -> onAnchorListStart(disposable))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(baseResponse -> onAnchorListResult(baseResponse), throwable -> onAnchorListError(throwable));
	}

}
