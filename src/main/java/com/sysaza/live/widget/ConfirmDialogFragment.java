/*
 * Builds and shows a full-screen confirmation dialog that the user cannot cancel, with a title, an
 * HTML-rendered body and one or two buttons. newInstance packs every option into the arguments
 * Bundle and keeps the FragmentManager. onViewCreated later reads the Bundle back into fields and
 * calls bindViews, which fills the view binding. Button clicks are forwarded to listeners set
 * through setOkListener and setCancelListener. The listener fields are read only at click time, so
 * they can be set before or after the dialog is shown.
 */
package com.sysaza.live.widget;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.sysaza.live.R;
import com.sysaza.live.base.DismissDialogFragment;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.ConfirmDialogBinding;

public class ConfirmDialogFragment extends DismissDialogFragment<ConfirmDialogBinding> {

    /**
     * Options go into the arguments Bundle instead of constructor fields so the system can restore
     * them when it recreates the fragment. The FragmentManager is stored separately and used later
     * by showAsDialog.
     */
    public static ConfirmDialogFragment newInstance(
            FragmentManager fragmentManager,
            boolean isSingle,
            boolean isTouchClick,
            String title,
            String content,
            String okText,
            String cancelText) {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("SINGLE", isSingle);
        bundle.putBoolean("TOUCH_CLICK", isTouchClick);
        bundle.putString("TITLE", title);
        bundle.putString("CONTENT", content);
        bundle.putString("CANCEL_TEXT", cancelText);
        bundle.putString("OK_TEXT", okText);
        dialog.setArguments(bundle);
        dialog.setFragmentManager(fragmentManager);
        return dialog;
    }

    public ConfirmDialogFragment showAsDialog() {
        // Clears the shared login-error flag in AppSettings every time this dialog is shown,
        // before the show transaction is issued.
        AppSettings.getInstance().setLoginError(false);
        showFragment(fragmentManager);
        return this;
    }

    private String title;
    private String content;
    private String okText;
    private String cancelText;
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;

    /**
     * With no listener set, the click does nothing, and this method never dismisses the dialog
     * itself, so closing it is left to the listener.
     */
    private void onOkClick(View view) {
        if (okListener != null) {
            okListener.onClick(view);
        }
    }

    private void onCancelClick(View view) {
        if (cancelListener != null) {
            cancelListener.onClick(view);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.confirm_dialog;
    }

    /**
     * Stretches the window to MATCH_PARENT in both directions, removes the decor padding and sets
     * an empty ColorDrawable background, so the layout draws the whole screen. configureWindow
     * runs after the sizes are written to the attributes but before setAttributes applies them. An
     * outside touch never cancels the dialog.
     */
    @Override
    public void setupWindow(Dialog dialog) {

        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            configureWindow(window);
            window.setAttributes(attributes);
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate because the dialog is built after onCreate, so a later
        // call would not affect it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_style_full_screen);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setCancelable(false) already stops both the back key and outside touches from cancelling
        // the dialog. When TOUCH_CLICK is set, a key listener also returns true for KEYCODE_BACK,
        // which consumes that event.
        setCancelable(false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If a key is missing, getBoolean returns false and getString returns null.
            boolean isSingle = bundle.getBoolean("SINGLE");
            title = bundle.getString("TITLE");
            content = bundle.getString("CONTENT");
            okText = bundle.getString("OK_TEXT");
            cancelText = bundle.getString("CANCEL_TEXT");
            boolean isTouch = bundle.getBoolean("TOUCH_CLICK");
            if (isTouch) {
                setCancelable(false);
                getDialog().setCanceledOnTouchOutside(false);
                getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    } else
                        return false;
                });
            }

            bindViews(isSingle);
            binding.btnOk.setOnClickListener(this::onOkClick);
            binding.btnCancel.setOnClickListener(this::onCancelClick);
        }
    }

    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * When isSingle is true the cancel button is visible; when it is false the cancel button is
     * GONE and only OK remains.
     */
    public void bindViews(boolean isSingle) {
        if (isSingle) {
            binding.btnCancel.setVisibility(View.VISIBLE);
        } else {
            binding.btnCancel.setVisibility(View.GONE);
        }
        binding.tvTitle.setText(title);
        // HTML parsing turns raw newlines into spaces, so each one is replaced with a br tag
        // first. For example, "a\nb" becomes "a<br>b" and renders on two lines. content must be
        // non-null at this point.
        content = content.replace("\n", "<br>");
        binding.tvContent.setText(Html.fromHtml(content));
        binding.btnOk.setText(okText);
        binding.btnCancel.setText(cancelText);
    }
}
