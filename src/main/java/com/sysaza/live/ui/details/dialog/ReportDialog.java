/*
 * Dialog that offers four report reasons for a user, where each button sends one report request
 * with its own type code. The target id comes from the USER_ID argument read in onViewCreated. A
 * successful response closes this dialog and shows a success dialog. An error or a non-200
 * response is only logged and leaves the dialog open for another try. The request's Disposable is
 * kept in one field and released after each result and in onDestroy.
 */
package com.sysaza.live.ui.details.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sysaza.live.R;
import com.sysaza.live.base.BaseDialogFragment;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.databinding.DialogReportBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.RxUtils;


import java.util.UUID;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class ReportDialog extends BaseDialogFragment<DialogReportBinding> {

    private Disposable disposable;
    private long userId;

    /**
     * Errors are logged and the dialog stays open, so another reason can be chosen.
     */
    private void onReportError(Throwable throwable) throws Exception {
        LogUtils.logError("error", String.valueOf(throwable));
        RxUtils.dispose(disposable);
    }

    private void sendReport(long userId, int type) {
        // Each request carries a random UUID and the current time, with null passed as the second
        // parameter; each call overwrites the disposable field.
        disposable = ApiServiceFactory.getServerService().addReport(userId, null, type, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReportResult, this::onReportError);

    }

    /**
     * The buttons map to types in order: first sends 0, second 1, third 2 and fourth 3.
     */
    private void onReportThirdClick(View v) {
        sendReport(userId, 2);
    }

    /**
     * Confirm only forwards the click to the caller's listener; the dialog stays open.
     */
    private void onConfirmClick(View v) {
        if (confirmListener != null) {
            confirmListener.onClick(v);
        }
    }

    private void onReportFirstClick(View v) {
        sendReport(userId, 0);
    }

    private void onReportFourthClick(View v) {
        sendReport(userId, 3);
    }

    private void onReportSecondClick(View v) {
        sendReport(userId, 1);
    }

    /**
     * Without this factory the USER_ID argument is missing and userId stays 0.
     */
    public static ReportDialog newInstance(FragmentManager fm, long userId) {
        ReportDialog dialog = new ReportDialog();
        dialog.setFragmentManager(fm);
        Bundle args = new Bundle();
        args.putLong("USER_ID", userId);
        dialog.setArguments(args);
        return dialog;

    }

    /**
     * On status 200 this dialog closes first and then the success dialog is shown; other statuses
     * are only logged. The disposable is released in every case.
     */
    private void onReportResult(BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(response)) {
            if (response.getStatus() == 200) {
                dismissAllowingStateLoss();
                DialogUtils.showDialog(false, ResourceUtils.getResources().getString(R.string.dialog_report_success), R.drawable.ic_dialog_success);
            } else {
                LogUtils.logError("error", response.toString());
            }
        }
        RxUtils.dispose(disposable);

    }

    //----------------------------------
    // region  Listener
    //----------------------------------
    private View.OnClickListener confirmListener;

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }
    // endregion

    public ReportDialog show() {
        this.showFragment(fragmentManager);
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposal happens here rather than on dismiss, so a request still running after dismiss
        // continues until the fragment is destroyed.
        RxUtils.dispose(disposable);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            userId = getArguments().getLong("USER_ID");
        }


        binding.tvReportFirst.setOnClickListener(this::onReportFirstClick);
        binding.tvReportSecond.setOnClickListener(this::onReportSecondClick);
        binding.tvReportThird.setOnClickListener(this::onReportThirdClick);
        binding.tvReportFourth.setOnClickListener(this::onReportFourthClick);
        binding.tvConfirm.setOnClickListener(this::onConfirmClick);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_report;
    }

}
