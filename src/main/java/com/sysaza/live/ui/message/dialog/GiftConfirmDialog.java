/*
 * Full-screen dialog with three tap targets: one forwards to a close listener, one forwards to a
 * confirm listener, and one dismisses the dialog itself. It carries no data. newInstance still
 * attaches an empty arguments bundle, which makes onViewCreated apply the setup that blocks Back
 * and outside taps. Both listeners are read at tap time, so they may be set before or after
 * showDialog.
 */
package com.sysaza.live.ui.message.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sysaza.live.R;
import com.sysaza.live.base.DismissDialogFragment;
import com.sysaza.live.databinding.TextTripleBinding;

public class GiftConfirmDialog extends DismissDialogFragment<TextTripleBinding> {
    private View.OnClickListener confirmListener;
    private View.OnClickListener closeListener;
    @Override
    public int getLayoutId() {
        return R.layout.text_triple;
    }

    /**
     * The bundle is empty but must be non-null, because onViewCreated locks cancellation only when
     * getArguments() returns a bundle.
     */
    public static GiftConfirmDialog newInstance(FragmentManager manager){
        GiftConfirmDialog dialog = new GiftConfirmDialog();
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        dialog.setFragmentManager(manager);
        return dialog;
    }

    /**
     * Neither this method nor onConfirmClick dismisses the dialog; the matching listener must
     * close it if needed. With a null listener the tap does nothing.
     */
    private void onCloseClick(View view){
        if(closeListener != null){
            closeListener.onClick(view);
        }
    }

    private void onConfirmClick(View view){
        if(confirmListener != null){
            confirmListener.onClick(view);
        }
    }

    /**
     * The only tap target here that closes the dialog on its own, with no listener involved.
     */
    private void onDismissClick(View view){
        dismiss();
    }

    public void setCloseListener(View.OnClickListener listener){
        closeListener = listener;
    }

    public void setConfirmListener(View.OnClickListener listener){
        confirmListener = listener;
    }

    public GiftConfirmDialog showDialog(){
        showFragment(fragmentManager);
        return this;
    }

    @Override
    public void setupWindow(Dialog dialog) {
        if(dialog != null){
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
            configureWindow(window);

            window.setAttributes(wlp);
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because DialogFragment applies the style when it creates the dialog.
        setStyle(STYLE_NO_TITLE, R.style.dialogStyleBottom);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back is consumed, outside touches are ignored and cancel is off, so the dialog closes
        // only through the dismiss target or a listener's own action.
        if(getArguments() != null){
            setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                return keyCode == KeyEvent.KEYCODE_BACK;
            });
        }
        // timeText, countText and nameText serve as the close, confirm and dismiss targets, in
        // that order.
        binding.timeText.setOnClickListener(v -> onCloseClick(v));
        binding.countText.setOnClickListener(v -> onConfirmClick(v));
        binding.nameText.setOnClickListener(v -> onDismissClick(v));
    }
}
