/*
 * Shows a full-screen, non-cancelable dialog that states a price for unlocking a private picture
 * and offers a toggle before confirming. As with the picture dialog, show only builds the fragment
 * with the price argument and stores the fragment manager, and showSafely displays it. On confirm,
 * the toggle's state is saved to AppSettings and the click is then passed to the caller's
 * listener. The dialog does not dismiss itself on confirm.
 */
package com.sysaza.live.ui.message.dialog2;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.cloud.im.ui.c.EmojiParser;
import com.sysaza.live.R;
import com.sysaza.live.base.DismissDialogFragment;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.PriceSelectDialogBinding;

public class PriceSelectDialog extends DismissDialogFragment<PriceSelectDialogBinding> {



    private int price;

    public static PriceSelectDialog show(FragmentManager fragmentManager,
                                         int price) {
        PriceSelectDialog dialog = new PriceSelectDialog();
        Bundle args = new Bundle();
        args.putInt("price", price);
        dialog.setArguments(args);
        dialog.setFragmentManager(fragmentManager);
        return dialog;
    }

    /**
     * The check box is a plain view whose selected flag serves as the checked state, and each tap
     * flips it.
     */
    private void onToggleClick(View view){
        binding.checkBox.setSelected(!binding.checkBox.isSelected());
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private View.OnClickListener confirmListener;

    /**
     * Saves the inverse of the toggle: left selected (the default) stores false, and cleared
     * stores true. The setting is written before the listener runs, so the listener already sees
     * the new value. It is written even when no listener is set.
     */
    private void onConfirmClick(View view) {
        AppSettings.getInstance().setUnlockPrivacyPicDialog(!binding.checkBox.isSelected());
        if (confirmListener != null) {
            confirmListener.onClick(view);
        }
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public PriceSelectDialog showSafely() {
        showFragment(fragmentManager);
        return this;
    }

    @Override
    public void setupWindow(Dialog dialog) {
        // Uses the same full-screen window with a transparent background as the picture dialog.
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            configureWindow(window);
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // The back key is swallowed and outside touches are ignored, so only the close and confirm
        // buttons act on the dialog.
        if (arguments != null) {
            price = arguments.getInt("price");
            setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;//true时表示已经完全处理了这个事件，并不希望其他的回调方法再次进行处理。
                }
                return false;
            });
        }
        // The price is formatted into the tip text, which EmojiParser then turns into a spannable
        // at size 16.
        String content = String.format(getString(R.string.private_chat_dialog_tips), price);
        binding.contentText.setText(EmojiParser.buildSpannable(getContext(), content, 16));
        // The toggle starts selected every time the view is created, so confirming without a tap
        // stores false.
        binding.checkBox.setSelected(true);
        binding.checkBox.setOnClickListener(v -> onToggleClick(v));
        binding.closeButton.setOnClickListener(v -> onCloseClick(v));
        binding.confirmButton.setOnClickListener(v -> onConfirmClick(v));
    }

    @Override
    public int getLayoutId() {
        return R.layout.price_select_dialog;
    }
}
