/*
 * Shows a full-screen rules dialog. Its title, body, button text and checkbox label go into the
 * arguments Bundle in newInstance and are read back in onViewCreated. When arguments exist,
 * touching outside or pressing back does not cancel it. The close button dismisses it and logs an
 * analytics event, and the OK button forwards to the listener set through setConfirmListener.
 * Callers build it with newInstance, attach the listener, call showNow, and can read the check
 * image's state through getCheckBox.
 */
package com.sysaza.live.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.cloud.im.ui.c.EmojiParser;
import com.sysaza.live.R;
import com.sysaza.live.base.DismissDialogFragment;
import com.sysaza.live.databinding.DialogBonusRulesBinding;
import com.umeng.analytics.MobclickAgent;

public class BonusRulesDialogFragment extends DismissDialogFragment<DialogBonusRulesBinding> {
    private View.OnClickListener confirmListener;
    private String okText,checkText;
    private String content, title;
    private boolean showCheck;

    /**
     * Keys written here must match the ones read in onViewCreated exactly, including the
     * capitalised "CheckText". The manager is stored so showNow needs no argument.
     */
    public static BonusRulesDialogFragment newInstance(FragmentManager fragmentManager, String content, String title, String btnOKText, String checkText, boolean isShowCheck){
        BonusRulesDialogFragment dialog = new BonusRulesDialogFragment();
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putString("btnOKText", btnOKText);
        args.putString("CheckText", checkText);
        args.putString("title", title);
        args.putBoolean("isShowCheck", isShowCheck);
        dialog.setArguments(args);
        dialog.setFragmentManager(fragmentManager);
        return dialog;
    }

    /**
     * The check state lives only in the image's selected flag, so each tap flips it and callers
     * read it back through getCheckBox.
     */
    private void onCheckClick(View v){
        binding.ivCheck.setSelected(!binding.ivCheck.isSelected());
    }

    /**
     * With no listener set the click does nothing and the dialog stays open.
     */
    private void onConfirmClick(View view) {
        if (confirmListener != null) {
            confirmListener.onClick(view);
        }
    }

    public BonusRulesDialogFragment showNow(){
        showFragment(fragmentManager);
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bonus_rules;
    }

    @Override
    public void setupWindow(Dialog dialog) {
        // Width and height are set to MATCH_PARENT on the window's attribute object and applied
        // with setAttributes. The empty ColorDrawable replaces the theme's window background.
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
        // setStyle has to run here, before the dialog is created, for the no-title style to apply.
        setStyle(STYLE_NO_TITLE, R.style.dialog_no_title);
    }

    public ImageView getCheckBox(){
        return binding.ivCheck;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            content = data.getString("content");
            okText = data.getString("btnOKText");
            checkText = data.getString("CheckText");
            title = data.getString("title");
            showCheck = data.getBoolean("isShowCheck", false);
            // The key listener returns true for back, consuming it. Other keys return false and
            // keep default handling.
            setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                return keyCode == KeyEvent.KEYCODE_BACK;  //点击返回键只执行OnKeyListener事件，不会执行onDismiss
            });
        }
        // This and the lines below run even without arguments, using whatever the fields hold.
        // Content goes through EmojiParser with size 16 instead of plain setText.
        binding.tvContent.setText(EmojiParser.buildSpannable(getContext(), content, 16));
        binding.btnOk.setText(okText);
        binding.tvTitle.setText(title);
        binding.tvCheck.setText(checkText);
        // The check is reset to unselected each time the view is built.
        binding.ivCheck.setSelected(false);
        binding.ivCheck.setOnClickListener(v -> onCheckClick(v));
        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                MobclickAgent.onEvent(getContext(), "bonus_tasks_rules_popup_show");
            }
        });
        binding.btnOk.setOnClickListener(v -> onConfirmClick(v));
        // The optional row is hidden when isShowCheck is true and shown when it is false.
        if (showCheck) {
            binding.optionalLayout.setVisibility(View.GONE);
        } else {
            binding.optionalLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
