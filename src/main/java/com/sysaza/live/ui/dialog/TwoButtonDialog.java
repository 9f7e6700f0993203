/*
 * Shows a full-screen dialog with two buttons, each forwarding the tapped view to its own
 * listener, which the caller sets through setLeftClickListener and setRightClickListener. Neither
 * button dismisses the dialog, so a listener must close it if the tap should end it. newInstance
 * stores an int type under the key "type" in the arguments and passes the caller's fragment
 * manager on for showDialog to use.
 */
package com.sysaza.live.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.sysaza.live.R;
import com.sysaza.live.base.DismissDialogFragment;
import com.sysaza.live.databinding.DialogTwoButtonBinding;

/**
 * 两个按钮对话框
 */
public class TwoButtonDialog extends DismissDialogFragment<DialogTwoButtonBinding> {

    /**
     * Both listeners stay null until their setters run; a button with no listener ignores taps and
     * leaves the dialog showing.
     */
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;

    /**
     * Attaching a bundle guarantees getArguments is non-null in onViewCreated for dialogs made
     * here.
     */
    public static TwoButtonDialog newInstance(FragmentManager fragmentManager, int type) {
        TwoButtonDialog fragment = new TwoButtonDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        fragment.setFragmentManager(fragmentManager);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pay_proxy;
    }

    /**
     * Forwards the tap without dismissing, so the dialog's lifetime is left to the listener.
     */
    private void onLeftClick(View view) {
        if (leftClickListener != null) {
            leftClickListener.onClick(view);
        }
    }

    private void onRightClick(View view) {
        if (rightClickListener != null) {
            rightClickListener.onClick(view);
        }
    }

    /**
     * Stretches the window to MATCH_PARENT with zero decor padding; configureWindow sees the
     * window before the attributes are written back, and a default ColorDrawable, which paints no
     * color, replaces the framed background.
     */
    @Override
    public void setupWindow(Dialog dialog) {
        if (dialog != null) {
            DisplayMetrics metric = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
            Window dialogWindow = getDialog().getWindow();
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            configureWindow(dialogWindow);
            dialogWindow.setAttributes(layoutParams);
            dialogWindow.setBackgroundDrawable(new ColorDrawable());
        }
    }

    /**
     * setStyle must run before the dialog object exists, so it lives in onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_no_title);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taps can arrive only after this method has wired both buttons, so listeners set before
        // showDialog are in place for the first tap.
        binding.leftButton.setOnClickListener(v -> onLeftClick(v));
        binding.rightButton.setOnClickListener(v -> onRightClick(v));

        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getInt("type");
        }
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        this.leftClickListener = listener;
    }

    public void setRightClickListener(View.OnClickListener listener) {
        this.rightClickListener = listener;
    }

    /**
     * Shows the dialog through the manager given at creation and returns this for chaining.
     */
    public TwoButtonDialog showDialog() {
        showFragment(fragmentManager);
        return this;
    }
}
