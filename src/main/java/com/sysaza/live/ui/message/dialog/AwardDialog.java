/*
 * Shows an award amount and a remaining count in a full-screen dialog that Back and outside taps
 * cannot close, and hands the confirm tap to a listener the caller sets. newInstance packs both
 * numbers into the arguments and keeps the fragment manager. onViewCreated reads the numbers back
 * and binds the views, and showDialog displays the dialog through the stored manager. Confirm
 * never dismisses the dialog by itself, so the listener has to close it.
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
import com.sysaza.live.databinding.DialogAwardBinding;

import java.util.Locale;

public class AwardDialog extends DismissDialogFragment<DialogAwardBinding> {
    private View.OnClickListener confirmListener;
    /**
     * Filled from the arguments in onViewCreated; it stays 0 when there is no bundle.
     */
    private int award;
    private int leftCount;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_award;
    }

    /**
     * Call showDialog afterwards to display it. The listener can be set before or after that,
     * because it is read only when the button is tapped.
     */
    public static AwardDialog newInstance(FragmentManager manager, int award, int leftCount){
        AwardDialog dialog = new AwardDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("award", award);
        bundle.putInt("leftCount", leftCount);
        dialog.setArguments(bundle);
        dialog.setFragmentManager(manager);
        return dialog;
    }

    /**
     * A null listener makes the tap do nothing, and the dialog stays open.
     */
    private void onConfirmClick(View view){
        if(confirmListener != null){
            confirmListener.onClick(view);
        }
    }

    @Override
    public void setupWindow(Dialog dialog) {
        // Stretches the window to the full screen in both directions and removes decor padding. It
        // then sets a ColorDrawable with its default color 0, which is transparent, so only the
        // layout is visible.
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
        // DialogFragment reads the style when it builds the dialog, so the style is set here
        // rather than later.
        setStyle(STYLE_NO_TITLE, R.style.dialogStyleBottom);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            award = bundle.getInt("award");
            leftCount = bundle.getInt("leftCount");
            setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            // Returning true for KEYCODE_BACK consumes that key, so Back is swallowed while other
            // keys pass through.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                return keyCode == KeyEvent.KEYCODE_BACK;
            });
        }

        // Negative values are shown as 0; for example, an award of -5 displays as 0. Each format
        // string must hold one integer placeholder.
        binding.awardText.setText(String.format(Locale.ENGLISH, getString(R.string.award_earn), Math.max(award, 0)));
        binding.leftCountText.setText(String.format(Locale.ENGLISH, getString(R.string.award_msg), Math.max(leftCount,0)));
        binding.confirmButton.setOnClickListener(v -> onConfirmClick(v));
    }

    public AwardDialog showDialog(){
        showFragment(fragmentManager);
        return this;
    }

    public void setConfirmListener(View.OnClickListener listener){
        confirmListener = listener;
    }
}
