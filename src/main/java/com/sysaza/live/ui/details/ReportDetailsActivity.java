/*
 * Lets the user report another user by typing a reason. The user id comes from the intent, and the
 * submit button is enabled only while the reason text is non-empty. Submit passes the id, a fixed
 * type argument of 4 and the reason to the presenter. The result comes back through showResult:
 * status 200 opens a tip dialog whose dismissal closes the screen, and any other status is only
 * logged.
 */
package com.sysaza.live.ui.details;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.sysaza.live.R;
import com.sysaza.live.base.BaseMvpActivity;
import com.sysaza.live.databinding.ReportDetailsBinding;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.details.contract.ReportPresenter;
import com.sysaza.live.ui.details.contract.ReportView;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.widget.TipDialogFragment;

/**
 * <p>
 * 举报
 */

public class ReportDetailsActivity extends BaseMvpActivity<ReportDetailsBinding, ReportPresenter, ReportView> implements ReportView {

    /**
     * Defaults to 0 when the "USER_ID" extra is absent.
     */
    private long    userId;
    private String reason;

    /**
     * Keeps the stored reason and the button state in step: an empty or null reason disables
     * submit.
     */
    private void setReason(String reason) {
        this.reason = reason;
        binding.tvSubmit.setEnabled(!TextUtils.isEmpty(reason));
    }

    public static void start(Context context, long userId) {
        Intent intent = new Intent(context, ReportDetailsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("USER_ID", userId);
        context.startActivity(intent);
    }

    private void onSubmitClicked(View view) {
        // Every report sent from this screen uses the same second argument, 4.
        presenter.report(userId, 4, reason);
    }

    @Override
    protected void initData() {
        initStatusBar();
        binding.ivBack.setOnClickListener(this::onCancelClicked);
        binding.tvSubmit.setOnClickListener(l -> onSubmitClicked(l));

        // The button state changes only on text edits, so it starts in whatever state the layout
        // gives it until the first keystroke.
        bindReasonWatcher();

    }

    @Override
    protected void initViews() {
        // The superclass setup runs first, and then the extras are read.
        super.initViews();
        try {
            Intent intent = getIntent();
            userId = intent.getLongExtra("USER_ID", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void bindReasonWatcher() {
        binding.etReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit with the whole current text, so reason always mirrors the
                // field's contents.
                setReason(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
    }

    @Override
    protected ReportPresenter createPresenter() {
        // The fully qualified name is needed because the imported ReportPresenter is the contract
        // type with the same simple name.
        return new com.sysaza.live.ui.details.presenter.ReportPresenter();
    }

    private void onCancelClicked(View view) {
        finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError() {

    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.report_details;
    }

    @Override
    public void showResult(BaseResponse<String> reportResponse) {
        // A null response is ignored, and a non-200 status is only logged, so the screen stays
        // open and submit can be pressed again.
        if (reportResponse != null) {
            if (reportResponse.getStatus() == 200) {
                showSuccessDialog();
            } else {
                LogUtils.log("error", reportResponse.toString());
            }
        }
    }

    private void showSuccessDialog() {
        TipDialogFragment fragment = TipDialogFragment.newInstance(getSupportFragmentManager(),
                false,
                ResourceUtils.getResources().getString(R.string.report_success2),
                R.drawable.frozen_dialog_top
        );
        // Dismissing the success dialog finishes the activity, so the report screen ends only
        // after the user closes the dialog.
        fragment.setOnDismissListener(d -> onDialogDismissed(d));
        fragment.showAsDialog();

    }
    private void onDialogDismissed(DialogInterface di) {
        finish();
    }
}
