/*
 * Shows a confirm dialog whose texts and flags travel through the arguments Bundle from
 * newInstance to onViewCreated. There they are bound to the views and the OK, cancel and close
 * buttons are wired to optional listeners. A click whose listener was never set does nothing. The
 * touchClick flag blocks outside taps and the back key, and showNow displays the dialog through
 * the stored fragment manager.
 */
package com.sysaza.live.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sysaza.live.R;
import com.sysaza.live.base.BaseDialogFragment;
import com.sysaza.live.databinding.DialogConfirmBinding;

public class ConfirmDialogFragment extends BaseDialogFragment<DialogConfirmBinding> {
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;
    private View.OnClickListener closeListener;
    
    private String title;
    private String content;
    private String okText;
    private String cancelText;

    /**
     * Keys here must match those read in onViewCreated. The manager is kept for showNow, so
     * callers set listeners on the returned instance before showing it.
     */
    public static ConfirmDialogFragment newInstance(FragmentManager fragmentManager,
                                                    boolean single,
                                                    boolean touchClick,
                                                    String title,
                                                    String content,
                                                    String okText,
                                                    String cancelText,
                                                    boolean showClose) {
        ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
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
     * The cancel button is shown when single is true and removed from the layout when it is false.
     */
    public void bindContent(boolean single) {
        if(single) {
            binding.btnCancel.setVisibility(View.VISIBLE);
        }else {
            binding.btnCancel.setVisibility(View.GONE);
        }
        binding.tvTitle.setText(title);
        // Content must not be null, since replace is called on it directly. Newlines become <br>
        // because Html.fromHtml treats a bare newline as whitespace, so "a\nb" renders on two
        // lines only after the swap.
        content = content.replace("\n","<br>");
        binding.tvContent.setText(Html.fromHtml(content));
        binding.btnOk.setText(okText);
        binding.btnCancel.setText(cancelText);
    }

    public ConfirmDialogFragment showNow() {
        showFragment(fragmentManager);
        return this;
    }

    /**
     * Points at the bottom-sheet style layout, unlike the full-screen layouts of the other dialogs
     * here.
     */
    @Override
    public int getLayoutId() {
        return R.layout.custeme_dialog_bottom;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog_no_title);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle data = getArguments();
        // Without arguments nothing is bound and no click listener is attached, so every button
        // does nothing.
        if (data != null) {
            boolean single = data.getBoolean("SINGLE");
            title = data.getString("TITLE");
            content = data.getString("CONTENT");
            okText = data.getString("OK_TEXT");
            cancelText = data.getString("CANCEL_TEXT");
            boolean touchClick = data.getBoolean("TOUCH_CLICK");
            // With touchClick set, the dialog cannot be cancelled by an outside tap or back. The
            // key listener consumes back by returning true, and other keys pass through.
            if(touchClick) {
                setCancelable(false);
                getDialog().setCanceledOnTouchOutside(false);
                getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                    return keyCode == KeyEvent.KEYCODE_BACK;  //点击返回键只执行OnKeyListener事件，不会执行onDismiss
                });
            }
            bindContent(single);
            binding.btnOk.setOnClickListener(v -> onOkClick(v));
            binding.btnCancel.setOnClickListener(v -> onCancelClick(v));
            boolean showClose = data.getBoolean("SHOW_CLOSE");
            // INVISIBLE, not GONE, keeps the close button's space in the layout, so hiding it does
            // not shift neighbouring views.
            binding.btnClose.setVisibility(!showClose ? View.INVISIBLE : View.VISIBLE);
            binding.btnClose.setOnClickListener(v -> onCloseClick(v));
        }
    }
}
