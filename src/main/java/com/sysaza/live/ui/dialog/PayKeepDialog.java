/*
 * Shows a full-screen dialog that plays the pay_keep.svga animation and offers two buttons that
 * share one click listener. A caller builds it with newInstance, may attach a listener with
 * setClickListener, then calls showDialog. Either button first passes the tapped view to that
 * listener, so one listener can tell the buttons apart by view, and then dismisses the dialog
 * whether or not a listener was set.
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
import com.sysaza.live.databinding.DialogPayKeepBinding2;
import com.sysaza.live.utils.SvgaUtils;

/**
 * 两个按钮对话框
 */
public class PayKeepDialog extends DismissDialogFragment<DialogPayKeepBinding2> {

    /**
     * Shared by both buttons and null until setClickListener is called; while null, a tap only
     * dismisses.
     */
    private View.OnClickListener clickListener;

    /**
     * The bundle is empty but attached so getArguments is non-null, and the caller's manager goes
     * to setFragmentManager for showDialog to use later.
     */
    public static PayKeepDialog newInstance(FragmentManager fragmentManager) {
        PayKeepDialog fragment = new PayKeepDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.setFragmentManager(fragmentManager);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pay_guide;
    }

    /**
     * The listener runs before dismiss, so it still sees the fragment attached when it handles the
     * tap.
     */
    private void onLeftClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
        dismiss();
    }

    private void onRightClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
        dismiss();
    }

    /**
     * Fills the screen: decor padding is zeroed so content reaches the edges, both sizes become
     * MATCH_PARENT, configureWindow gets the window before the attributes are written back, and a
     * default ColorDrawable, which paints no color, replaces the framed background.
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
     * setStyle has to run here, before the dialog object is built, or the no-title style would not
     * apply.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_no_title);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.leftButton.setOnClickListener(v -> onLeftClick(v));
        binding.rightButton.setOnClickListener(v -> onRightClick(v));

        // The animation starts once the view exists, after the buttons have been wired.
        SvgaUtils.loadSvga("pay_keep.svga", binding.svgaView);
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Returns this so creation, setup and showing can be chained in one expression.
     */
    public PayKeepDialog showDialog() {
        showFragment(fragmentManager);
        return this;
    }
}
