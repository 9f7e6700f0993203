/*
 * Shows a full-screen exit prompt on a purchase page, plays the pay_keep.svga animation and logs
 * analytics events keyed by the purchase type passed to newInstance. The type is stored in the
 * arguments bundle, read back into purchaseType when the view is created, and then used to pick
 * the show, cancel and confirm event names. Codes 1001, 1002 and 1003 each map to one event
 * prefix, and any other type logs nothing. Cancel logs and calls the caller's listener without
 * closing the dialog, while confirm logs and dismisses without calling any listener.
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
import com.sysaza.live.databinding.SvgaBinding;
import com.sysaza.live.firebase.AnalyticsManager;
import com.sysaza.live.utils.SvgaUtils;

/**
 * 充值页面退出对话框
 */
public class PurchaseExitDialog extends DismissDialogFragment<SvgaBinding> {

    /**
     * Called only from cancel; the dialog stays open after a cancel tap unless this listener
     * dismisses it.
     */
    private View.OnClickListener cancelClickListener;
    /**
     * Filled in onViewCreated from the "type" argument; it stays 0 until then, and 0 matches no
     * case.
     */
    private int purchaseType;

    /**
     * The type travels in the arguments bundle, so onViewCreated can read it even though it is
     * passed here.
     */
    public static PurchaseExitDialog newInstance(FragmentManager fragmentManager, int type) {
        PurchaseExitDialog fragment = new PurchaseExitDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        fragment.setFragmentManager(fragmentManager);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pay_keep;
    }

    /**
     * For example, type 1002 logs "gem_buy_exit_window_cancel" and then calls the listener; with
     * an unknown type, only the listener runs.
     */
    private void onCancelClicked(View view) {
        switch (purchaseType) {
            case 1001: // VIP
                AnalyticsManager.getInstance().logEvent("vip_buy_exit_window_cancel");
                break;
            case 1002: // 宝石
                AnalyticsManager.getInstance().logEvent("gem_buy_exit_window_cancel");
                break;
            case 1003: // 限时
                AnalyticsManager.getInstance().logEvent("limit_buy_exit_window_cancel");
                break;
        }
        if (cancelClickListener != null) {
            cancelClickListener.onClick(view);
        }
    }

    /**
     * Logs the confirm event for the type and always dismisses, whatever the type.
     */
    private void onConfirmClicked(View view) {
        switch (purchaseType) {
            case 1001: // VIP
                AnalyticsManager.getInstance().logEvent("vip_buy_exit_window_confirm");
                break;
            case 1002: // 宝石
                AnalyticsManager.getInstance().logEvent("gem_buy_exit_window_confirm");
                break;
            case 1003: // 限时
                AnalyticsManager.getInstance().logEvent("limit_buy_exit_window_confirm");
                break;
        }
        dismiss();
    }

    /**
     * Fills the screen with MATCH_PARENT width and height and zero decor padding; configureWindow
     * sees the window before the attributes are written back, and a default ColorDrawable, which
     * paints no color, replaces the framed background.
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
     * setStyle only applies before the dialog is created, which is why it runs in onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_no_title);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clicks are wired before purchaseType is read, but on the main thread no tap can run
        // until this method returns, so the handlers always see the stored type.
        binding.cancelButton.setOnClickListener(v -> onCancelClicked(v));
        binding.confirmButton.setOnClickListener(v -> onConfirmClicked(v));
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt returns 0 when the key is absent, which matches no case, so no show event is
            // logged.
            purchaseType = bundle.getInt("type");
            switch (purchaseType) {
                case 1001: // VIP
                    AnalyticsManager.getInstance().logEvent("vip_buy_exit_window_show");
                    break;
                case 1002: // 宝石
                    AnalyticsManager.getInstance().logEvent("gem_buy_exit_window_show");
                    break;
                case 1003: // 限时
                    AnalyticsManager.getInstance().logEvent("limit_buy_exit_window_show");
                    break;
            }
        }
        SvgaUtils.loadSvga("pay_keep.svga", binding.svgaView);
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        this.cancelClickListener = listener;
    }

    public PurchaseExitDialog showDialog() {
        showFragment(fragmentManager);
        return this;
    }
}
