/*
 * Confirmation dialog fragment whose cancel button dismisses it and whose confirm button runs a
 * listener supplied by the caller; newInstance stores the fragment manager that show later uses.
 */
package com.sysaza.live.ui.register.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sysaza.live.R;
import com.sysaza.live.base.BaseDialogFragment;
import com.sysaza.live.databinding.RegisterDialogBinding;

public class RegisterDialog extends BaseDialogFragment<RegisterDialogBinding> {

    View.OnClickListener confirmListener;

    public static RegisterDialog newInstance(FragmentManager fragmentManager) {
        RegisterDialog registerDialog = new RegisterDialog();
        registerDialog.setFragmentManager(fragmentManager);
        return registerDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.public_check_dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.cancelButton.setOnClickListener(v -> onCancelClick(v));
        // The listener is read when the view is created, so setConfirmListener has to be called
        // before that. A later call leaves the button unchanged, and a null listener leaves it
        // without a click action.
        binding.confirmButton.setOnClickListener(confirmListener);
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    public void setConfirmListener(View.OnClickListener clickListener){
        confirmListener = clickListener;
    }

    public RegisterDialog show() {
        showFragment(fragmentManager);
        return this;
    }
}
