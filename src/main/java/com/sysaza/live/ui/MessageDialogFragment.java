/*
 * Shows a full-screen message dialog with a title, an HTML body and up to three buttons. It is
 * configured through one of three factory methods that differ only in which argument keys they
 * write. onViewCreated reads the Bundle back, applies the cancel-blocking and content-hiding
 * flags, binds the texts through bindContent and wires each button to an optional listener. Keys a
 * factory does not write read back as false. So the plain factory leaves the close button
 * invisible, and only the last factory can hide the body. Callers set listeners, then call
 * showNow.
 */
package com.sysaza.live.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sysaza.live.R;
import com.sysaza.live.base.DismissDialogFragment;
import com.sysaza.live.databinding.ConfirmDialogBinding;

public class MessageDialogFragment extends DismissDialogFragment<ConfirmDialogBinding> {
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;
    private View.OnClickListener closeListener;
    
    private String title;
    private String content;
    private String okText;
    private String cancelText;

    /**
     * Writes no SHOW_CLOSE or HIDE_CONTENT key, so the close button ends up invisible and the body
     * stays visible.
     */
    public static MessageDialogFragment newInstance(FragmentManager fragmentManager,
                                                    boolean single,
                                                    boolean touchClick,
                                                    String title,
                                                    String content,
                                                    String okText,
                                                    String cancelText) {
        MessageDialogFragment dialogFragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("SINGLE", single);
        args.putBoolean("TOUCH_CLICK", touchClick);
        args.putString("TITLE", title);
        args.putString("CONTENT", content);
        args.putString("CANCEL_TEXT", cancelText);
        args.putString("OK_TEXT", okText);
        dialogFragment.setArguments(args);
        dialogFragment.setFragmentManager(fragmentManager);
        return dialogFragment;
    }
    
    /**
     * Same keys as newInstance plus SHOW_CLOSE. HIDE_CONTENT is absent and reads back as false, so
     * the body is shown.
     */
    public static MessageDialogFragment newInstanceWithClose(FragmentManager fragmentManager,
                                                             boolean single,
                                                             boolean touchClick,
                                                             String title,
                                                             String content,
                                                             String okText,
                                                             String cancelText,
                                                             boolean showClose) {
        MessageDialogFragment dialogFragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("SINGLE", single);
        args.putBoolean("TOUCH_CLICK", touchClick);
        args.putString("TITLE", title);
        args.putString("CONTENT", content);
        args.putString("CANCEL_TEXT", cancelText);
        args.putString("OK_TEXT", okText);
        args.putBoolean("SHOW_CLOSE", showClose);
        dialogFragment.setArguments(args);
        dialogFragment.setFragmentManager(fragmentManager);
        return dialogFragment;
    }
    
    /**
     * Writes every key, including HIDE_CONTENT, which removes the body view from the layout when
     * true.
     */
    public static MessageDialogFragment newInstanceWithHiddenContent(FragmentManager fragmentManager,
                                                                     boolean single,
                                                                     boolean touchClick,
                                                                     String title,
                                                                     String content,
                                                                     String okText,
                                                                     String cancelText,
                                                                     boolean showClose,
                                                                     boolean hiddenContent) {
        MessageDialogFragment dialogFragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("SINGLE", single);
        args.putBoolean("TOUCH_CLICK", touchClick);
        args.putString("TITLE", title);
        args.putString("CONTENT", content);
        args.putString("CANCEL_TEXT", cancelText);
        args.putString("OK_TEXT", okText);
        args.putBoolean("SHOW_CLOSE", showClose);
        args.putBoolean("HIDE_CONTENT", hiddenContent);
        dialogFragment.setArguments(args);
        dialogFragment.setFragmentManager(fragmentManager);
        return dialogFragment;
    }

    /**
     * Each click handler forwards only when its listener is set. Otherwise the click is ignored
     * and the dialog stays open.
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

    private void onCloseClick(View view) {
        if (closeListener != null) {
            closeListener.onClick(view);
        }
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }

    /**
     * Cancel is shown when single is true and removed when it is false. Content must not be null,
     * because replace is called on it. Each newline becomes <br>, so "a\nb" renders on two lines
     * through Html.fromHtml.
     */
    public void bindContent(boolean single) {
        if(single) {
            binding.btnCancel.setVisibility(View.VISIBLE);
        }else {
            binding.btnCancel.setVisibility(View.GONE);
        }
        binding.tvTitle.setText(title);
        content = content.replace("\n","<br>");
        binding.tvContent.setText(Html.fromHtml(content));
        binding.btnOk.setText(okText);
        binding.btnCancel.setText(cancelText);
    }

    /**
     * Returns this so a caller can chain the call after building and configuring the dialog.
     */
    public MessageDialogFragment showNow() {
        showFragment(fragmentManager);
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.custeme_dialog;
    }

    /**
     * Width and height are set to MATCH_PARENT on the window's attribute object and applied with
     * setAttributes. The empty ColorDrawable replaces the theme background.
     */
    @Override
    public void setupWindow(Dialog dialog) {
        if(dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window dialogWindow = getDialog().getWindow();
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            configureWindow(dialogWindow);
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawable(new ColorDrawable());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.dialog_no_title);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle data = getArguments();
        // Nothing below runs without arguments, so no text is bound and no button gets a listener.
        if (data != null) {
            boolean single = data.getBoolean("SINGLE");
            title = data.getString("TITLE");
            content = data.getString("CONTENT");
            okText = data.getString("OK_TEXT");
            cancelText = data.getString("CANCEL_TEXT");
            boolean touchClick = data.getBoolean("TOUCH_CLICK");
            // With touchClick set, outside taps and back are blocked. The key listener consumes
            // back by returning true, and other keys pass through.
            if(touchClick) {
                setCancelable(false);
                getDialog().setCanceledOnTouchOutside(false);
                getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                    return keyCode == KeyEvent.KEYCODE_BACK;  //点击返回键只执行OnKeyListener事件，不会执行onDismiss
                });
            }
            boolean hiddenContent = data.getBoolean("HIDE_CONTENT");
            // Hiding happens before bindContent, which sets the text but never changes tvContent's
            // visibility, so the GONE state holds.
            if (hiddenContent){
                binding.tvContent.setVisibility(View.GONE);
            }
            bindContent(single);
            binding.btnOk.setOnClickListener(v -> onOkClick(v));
            binding.btnCancel.setOnClickListener(v -> onCancelClick(v));
            boolean showClose = data.getBoolean("SHOW_CLOSE");
            // INVISIBLE, not GONE, keeps the close button's space, so hiding it leaves the other
            // views in place.
            binding.btnClose.setVisibility(!showClose ? View.INVISIBLE : View.VISIBLE);
            binding.btnClose.setOnClickListener(v -> onCloseClick(v));
        }
    }

}
