/*
 * Shows a full-screen dialog with left, right and close buttons. The left and right buttons only
 * forward the tapped view to their own listeners, set by setLeftClickListener and
 * setRightClickListener, and do not dismiss, so a listener that wants the dialog gone must close
 * it itself. The close button always dismisses with dismissAllowingStateLoss. A caller creates it
 * with newInstance, sets the listeners, then calls showDialog.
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
import com.sysaza.live.databinding.DialogThreeButtonBinding;

/**
 * 三个按钮对话框
 */
public class ThreeButtonDialog extends DismissDialogFragment<DialogThreeButtonBinding> {

    /**
     * Both listeners start out null; with no listener set, tapping its button does nothing and the
     * dialog stays open.
     */
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;

    public static ThreeButtonDialog newInstance(FragmentManager fragmentManager) {
        ThreeButtonDialog fragment = new ThreeButtonDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.setFragmentManager(fragmentManager);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.custeme_delete_account_dialog;
    }

    /**
     * The dialog is not dismissed here, so the caller decides whether a left tap closes it.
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
     * dismissAllowingStateLoss does not throw if the host state has already been saved; the cost
     * is that the dismissal may be lost if that state is later restored.
     */
    private void onBottomClick(View view) {
        dismissAllowingStateLoss();
    }

    /**
     * Returns this so setup and showing can be chained.
     */
    public ThreeButtonDialog showDialog() {
        showFragment(fragmentManager);
        return this;
    }

    /**
     * Fills the screen with MATCH_PARENT width and height and zero decor padding; configureWindow
     * sees the window before the attributes are written back, and a default ColorDrawable, which
     * paints no color, replaces the framed background.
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
     * setStyle must run before the dialog is created, so it lives in onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_no_title);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getArguments();
        binding.leftButton.setOnClickListener(v -> onLeftClick(v));
        binding.rightButton.setOnClickListener(v -> onRightClick(v));
        // Only the close button is tied to dismissal; the other two depend entirely on the
        // caller's listeners.
        binding.closeButton.setOnClickListener(v -> onBottomClick(v));
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        this.leftClickListener = listener;
    }

    public void setRightClickListener(View.OnClickListener listener) {
        this.rightClickListener = listener;
    }
}
