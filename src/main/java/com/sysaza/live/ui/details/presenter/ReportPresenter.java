/*
 * Sends a report about a user, with an issue code and a free-text description, and shows the
 * server's reply on the attached view. The report method disposes any earlier report request and
 * checks connectivity when a view is attached. It then runs the call on the io scheduler and
 * delivers the result on the main thread.
 */
package com.sysaza.live.ui.details.presenter;

import com.sysaza.live.base.BasePresenter;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.details.contract.ReportView;
import com.sysaza.live.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.UUID;
import io.reactivex.schedulers.Schedulers;

public class ReportPresenter extends BasePresenter<ReportView> implements com.sysaza.live.ui.details.contract.ReportPresenter {

    private Disposable disposable;

    @Override
    public void report(long userId, int issue, String description) {
        // Cancelling the earlier request first means only the latest report's result reaches the
        // view.
        if (CommonUtils.isNotNull(disposable)) {
            RxUtils.dispose(disposable);
        }

        if (CommonUtils.isNotNull(view) && !NetworkUtils.isNetworkAvailable(getContext())) {
            view.hideLoading();
            view.showError();
            return;
        }
        // The argument order differs from the parameters: the description comes before the issue
        // code, followed by a new random UUID and the current time in milliseconds.
        disposable = ApiServiceFactory
                .getServerService()
                .addReport(userId, description, issue, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReportSent, this::onReportError);
    }

    private void onReportSent(BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            if (CommonUtils.isNotNull(response)) {
                // A non-null reply goes to showResult, and hideLoading runs after either branch.
                view.showResult(response);
            } else {
                view.showLoading();
            }
            view.hideLoading();
        }
        RxUtils.dispose(disposable);
    }

    private void onReportError(Throwable t) throws Exception {
        if (CommonUtils.isNotNull(view)) {
            view.hideLoading();
            view.showError();
        }
        RxUtils.dispose(disposable);
    }
}
