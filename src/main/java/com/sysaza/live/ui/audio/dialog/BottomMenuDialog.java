/*
 * Shows a full-screen overlay with two option icons over a background container. Each icon passes
 * its click to a listener the caller sets, and a tap on the container closes the dialog. Callers
 * build it with newInstance, which stores the fragment manager that showDialog later uses, then
 * attach listeners with the setters and call showDialog. The click handlers read the listener
 * fields only when a click happens, so listeners can be set before or after the dialog is shown.
 */
package com.sysaza.live.ui.audio.dialog;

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
import com.sysaza.live.base.BaseDialogFragment;
import com.sysaza.live.databinding.OverlayItemBinding;

public class BottomMenuDialog extends BaseDialogFragment<OverlayItemBinding> {

    /**
     * Either listener may stay null, and the matching icon then does nothing when tapped.
     */
    private View.OnClickListener firstOptionListener;
    private View.OnClickListener secondOptionListener;

    /**
     * The bundle is empty but gives the fragment non-null arguments. The manager stored here is
     * the one showDialog passes to showFragment.
     */
    public static BottomMenuDialog newInstance(FragmentManager fragmentManager){
        BottomMenuDialog inviteDialog = new BottomMenuDialog();
        Bundle bundle = new Bundle();
        inviteDialog.setArguments(bundle);
        inviteDialog.setFragmentManager(fragmentManager);
        return inviteDialog;
    }

    private void onFirstOptionClick(View view) {
        if(this.firstOptionListener != null) {
            this.firstOptionListener.onClick(view);
        }
    }

    private void onSecondOptionClick(View view) {
        if(this.secondOptionListener != null) {
            this.secondOptionListener.onClick(view);
        }
    }

    /**
     * Bound to the whole container in onViewCreated, so any tap the two icons do not consume
     * closes the dialog.
     */
    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Stretches the window to fill the screen in both directions and removes the decor padding.
     * configureWindow runs before setAttributes, so the base class's window changes are applied
     * together with the size. A default ColorDrawable is transparent, so only the layout's own
     * background shows.
     */
    @Override
    public void setupWindow(Dialog dialog) {
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            this.configureWindow(window);
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, and the shared dialog style as the theme.
        int style = DialogFragment.STYLE_NO_TITLE;
        int theme = R.style.CommonDialogStyle;
        this.setStyle(style, theme);
    }

    @Override
    public int getLayoutId() {
        return R.layout.overlay_item;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        setupWindow(getDialog());

        this.binding.leftIcon.setOnClickListener(this::onFirstOptionClick);
        this.binding.rightIcon.setOnClickListener(this::onSecondOptionClick);
        this.binding.container.setOnClickListener(this::onCancelClick);
    }

    public void setFirstOptionListener(View.OnClickListener listener) {
        this.firstOptionListener = listener;
    }

    public void setSecondOptionListener(View.OnClickListener listener) {
        this.secondOptionListener = listener;
    }

    public BottomMenuDialog showDialog() {
        this.showFragment(this.fragmentManager);
        return this;
    }

}
