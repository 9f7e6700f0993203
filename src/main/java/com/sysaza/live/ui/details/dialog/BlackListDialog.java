/*
 * Dialog that lets the user add another user to the black list or remove them from it with a
 * single server call. The target user id and the pullBlack flag come from arguments read in
 * onViewCreated; both the action button label and the flag sent to the server follow pullBlack.
 * The request's Disposable is kept in a field and released on result, on error and on dismiss. On
 * success, the IM client's subscription to that user is removed or added to match.
 */
package com.sysaza.live.ui.details.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.cloud.im.IMClient;
import com.sysaza.live.R;
import com.sysaza.live.base.BaseDialogFragment;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.databinding.DialogBlackListBinding;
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

public class BlackListDialog extends BaseDialogFragment<DialogBlackListBinding> {

    private Disposable disposable;
    private long userId;
    private boolean pullBlack;

    /**
     * A failed request closes the dialog without any message; dismissAllowingStateLoss avoids an
     * exception if the fragment's state was already saved.
     */
    private void onPullBlackError(Throwable throwable) throws Exception {
        RxUtils.dispose(disposable);
        dismissAllowingStateLoss();
    }

    private void requestPullBlack() {
        // Each call sends a fresh random UUID and the current time along with the user id.
        // pullBlack true is sent as 1 and false as 0.
        disposable = ApiServiceFactory.getServerService().pullBlack(UUID.randomUUID().toString(), System.currentTimeMillis(), userId, pullBlack ? 1 : 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPullBlackResult, this::onPullBlackError);
    }

    /**
     * Without arguments, userId stays 0 and pullBlack stays false, so the action sends 0 for both.
     */
    public static BlackListDialog newInstance(FragmentManager fm) {
        BlackListDialog dialog = new BlackListDialog();
        dialog.setFragmentManager(fm);
        return dialog;
    }

    /**
     * Arguments are kept across fragment recreation, so the id and the flag are read back in
     * onViewCreated instead of being set only on fields.
     */
    public static BlackListDialog newInstance(FragmentManager fm, long userId, boolean pullBlack) {
        BlackListDialog dialog = new BlackListDialog();
        dialog.setFragmentManager(fm);
        Bundle args = new Bundle();
        args.putLong("user_id", userId);
        args.putBoolean("pull_black", pullBlack);
        dialog.setArguments(args);
        return dialog;
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * The confirm button does nothing by itself: it forwards the click to the caller's listener
     * and leaves the dialog open.
     */
    private void onConfirmClick(View v) {
        if (confirmListener != null) {
            confirmListener.onClick(v);
        }
    }

    private void onActionClick(View v) {
        requestPullBlack();
    }

    /**
     * Status 200 shows the success message matching pullBlack and updates the IM subscription; any
     * other status is only logged. The dialog closes in every case, including a null response.
     */
    private void onPullBlackResult(BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(response)) {
            if (response.getStatus() == 200) {
                DialogUtils.showDialog(false, ResourceUtils.getResources().getString(pullBlack ? R.string.dialog_black_list_closed : R.string.dialog_black_list_opened), R.drawable.ic_dialog_success);
                // pullBlack true removes the IM subscription for userId, and false adds it.
                if (pullBlack) {
                    IMClient.getInstance().removeSubscription(userId);
                } else {
                    IMClient.getInstance().addSubscription(userId);
                }
            } else {
                LogUtils.logError("error", response.toString());
            }
        }
        RxUtils.dispose(disposable);
        dismissAllowingStateLoss();

    }

    //----------------------------------
    // region  Listener
    //----------------------------------
    private View.OnClickListener confirmListener;

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }
    // endregion


    public BlackListDialog show() {
        this.showFragment(fragmentManager);
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Disposing here cancels a request still in flight when the dialog closes, so its
        // callbacks are not run.
        RxUtils.dispose(disposable);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.tvCancel.setOnClickListener(this::onCancelClick);
        binding.tvConfirm.setOnClickListener(this::onConfirmClick);

        // Arguments must be read before the action label is set, because the label depends on
        // pullBlack.
        if (getArguments() != null) {
            userId = getArguments().getLong("user_id");
            pullBlack = getArguments().getBoolean("pull_black");
        }

        binding.tvAction.setText(pullBlack ? R.string.chat_item_black_list : R.string.chat_item_black_list_add);
        binding.tvAction.setOnClickListener(this::onActionClick);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_black_list;
    }
}
