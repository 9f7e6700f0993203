/*
 * Shows a message dialog with a title, HTML-capable content, an ok button, and an optional cancel
 * button and close view. newInstance packs the options into the fragment arguments and stores the
 * fragment manager. onViewCreated reads them back, sets cancelability and the ok button's state,
 * binds the texts and wires the buttons. Clicks are forwarded to listeners set by the caller, and
 * a click is dropped while its listener is unset.
 */
package com.sysaza.live.ui;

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
import com.sysaza.live.databinding.DialogMessageBinding;

public class MessageDialog extends DismissDialogFragment<DialogMessageBinding> {

    /**
     * Each listener is null until set, and the dispatch methods below drop clicks while their
     * listener is null.
     */
    private View.OnClickListener okListener;
    private View.OnClickListener closeListener;

    private View.OnClickListener cancelListener;
    /**
     * Assigned from the arguments in onViewCreated and read by bindContent, so bindContent must
     * run after that assignment.
     */
    private String title;
    private String content;
    private String okText;
    private String cancelText;

    /**
     * The bundle keys written here must match the keys read back in onViewCreated.
     */
    public static MessageDialog newInstance(FragmentManager fragmentManager, boolean single, boolean touchClick, String title, String content, String okText, String cancelText, boolean showClose, boolean selected,boolean okClick) {
        MessageDialog dialog = new MessageDialog();
        Bundle args = new Bundle();
        args.putBoolean("SINGLE", single);
        args.putBoolean("TOUCH_CLICK", touchClick);
        args.putString("TITLE", title);
        args.putString("CONTENT", content);
        args.putString("CANCEL_TEXT", cancelText);
        args.putString("OK_TEXT", okText);
        args.putBoolean("SHOW_CLOSE", showClose);
        args.putBoolean("OK_CLICK",okClick);
        dialog.setArguments(args);
        // Kept on the fragment for later use with showFragment.
        dialog.setFragmentManager(fragmentManager);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.audit_dialog;
    }

    private void dispatchOkClick(View view) {
        if (okListener != null) {
            okListener.onClick(view);
        }
    }

    private void dispatchCancelClick(View view) {
        if (cancelListener != null) {
            cancelListener.onClick(view);
        }
    }

    private void dispatchCloseClick(View view) {
        if (closeListener != null) {
            closeListener.onClick(view);
        }
    }

    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }

    /**
     * The cancel button is visible when single is true and gone otherwise. Newlines in content
     * become <br> before Html.fromHtml parses it, because HTML collapses plain line breaks: "a\nb"
     * becomes "a<br>b" and shows on two lines. The result is written back to content, so a second
     * call changes nothing further.
     */
    public void bindContent(boolean single) {
        if (single) {
            binding.cancelButton.setVisibility(View.VISIBLE);
        } else {
            binding.cancelButton.setVisibility(View.GONE);
        }
        binding.titleText.setText(title);
        content = content.replace("\n", "<br>");
        binding.contentText.setText(Html.fromHtml(content));
        binding.okButton.setText(okText);
        binding.cancelButton.setText(cancelText);
    }

    public MessageDialog dismissDialog() {
        showFragment(fragmentManager);
        return this;
    }

    /**
     * When a dialog exists, stretches its window to match the parent in both directions, with no
     * decor padding and a transparent ColorDrawable background, so the layout draws the whole
     * area.
     */
    @Override
    public void setupWindow(@Nullable Dialog dialog) {
        if (null != dialog) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            configureWindow(window);
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title style keeps a title bar from appearing above the layout.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_no_title);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (null != arguments) {
            boolean single = arguments.getBoolean("SINGLE");
            title = arguments.getString("TITLE");
            content = arguments.getString("CONTENT");
            okText = arguments.getString("OK_TEXT");
            cancelText = arguments.getString("CANCEL_TEXT");
            boolean touchClick = arguments.getBoolean("TOUCH_CLICK");
            boolean okClick = arguments.getBoolean("OK_CLICK");

            // With TOUCH_CLICK set, the dialog cannot be dismissed by an outside touch or by back.
            // The key listener consumes BACK and lets other keys through.
            if (touchClick) {
                setCancelable(false);
                getDialog().setCanceledOnTouchOutside(false);
                getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                });
            }
            // With OK_CLICK false, the ok button is greyed and disabled, so its click never
            // reaches dispatchOkClick.
            if (okClick) {
                binding.okButton.setBackgroundResource(R.drawable.bg_button);
                binding.okButton.setEnabled(true);
            } else {
                binding.okButton.setBackgroundResource(R.drawable.bg_gray_round_btn);
                binding.okButton.setEnabled(false);
            }

            // getBoolean yields false when the key is absent. When it is true, the content view is
            // hidden, but bindContent still sets its text.
            boolean hideContent = arguments.getBoolean("HIDE_CONTENT");
            if (hideContent) {
                binding.contentText.setVisibility(View.GONE);
            }

            // Runs after the argument fields are assigned, since bindContent reads them.
            bindContent(single);

            binding.okButton.setOnClickListener(this::dispatchOkClick);
            binding.cancelButton.setOnClickListener(this::dispatchCancelClick);


            boolean showClose = arguments.getBoolean("SHOW_CLOSE");
            // INVISIBLE, not GONE, keeps the close view's space in the layout while it is hidden.
            binding.closeView.setVisibility(showClose ? View.VISIBLE : View.INVISIBLE);
            binding.closeView.setOnClickListener(this::dispatchCloseClick);
        }
    }

}
