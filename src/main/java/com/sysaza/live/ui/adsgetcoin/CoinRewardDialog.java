/*
 * Shows a full-screen coin reward dialog. newInstance packs the lock flag, button text and coin
 * count into the arguments, and onViewCreated reads them back to fill the two text views and wire
 * the button. Clicks on the button go to whatever listener setOnOkClickListener last stored, so
 * the listener can be set before or after the dialog is shown.
 */
package com.sysaza.live.ui.adsgetcoin;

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
import com.sysaza.live.databinding.TextPairBinding;

public class CoinRewardDialog extends DismissDialogFragment<TextPairBinding> {
    private String okText;
    private View.OnClickListener okClickListener;
    private int coinCount;

    /**
     * The argument keys written here must match the ones onViewCreated reads. The coin value is
     * turned into text there unchanged, so 0 or a negative count shows as is.
     */
    public static CoinRewardDialog newInstance(FragmentManager fm, boolean touchClick, String okText, int coin) {
        CoinRewardDialog dialog = new CoinRewardDialog();
        Bundle bd = new Bundle();
        bd.putBoolean("TOUCH_CLICK", touchClick);
        bd.putString("OK_TEXT", okText);
        bd.putInt("COIN_CONTENT", coin);
        dialog.setArguments(bd);
        dialog.setFragmentManager(fm);
        return dialog;
    }

    /**
     * Reads the field at click time, so a listener set after the view exists still gets the click.
     * With none set, the click does nothing.
     */
    private void onOkClick(View v) {
        if (okClickListener != null) {
            okClickListener.onClick(v);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.text_pair;
    }


    /**
     * Stretches the window to the parent on both axes with no decor padding. configureWindow runs
     * between reading and writing the attributes, and the colourless ColorDrawable leaves the
     * window background transparent.
     */
    @Override
    public void setupWindow(Dialog dialog) {
        if (dialog != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay()
                    .getMetrics(displayMetrics);
            Window window = getDialog().getWindow();
            View v = window.getDecorView();
            v.setPadding(0, 0, 0, 0);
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
        setStyle(STYLE_NO_TITLE, R.style.MyDialogFullWidth);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, no text is filled in and the button gets no click handler.
        if (arguments != null) {
            okText = arguments.getString("OK_TEXT");
            boolean touchClick = arguments.getBoolean("TOUCH_CLICK");
            coinCount = arguments.getInt("COIN_CONTENT");
            binding.secondText.setText(okText);
            // Example: coin 20 becomes "20" and is put into the localized congratulations
            // template.
            binding.firstText.setText(String.format(getString(R.string.congratulations_you_received)
                    , String.valueOf(coinCount)));
            // touchClick locks the dialog: outside taps and cancel do not close it. The key
            // listener returns true for every BACK event, both press and release, so the dialog
            // closes only through code.
            if (touchClick) {
                setCancelable(false);
                getDialog().setCanceledOnTouchOutside(false);
                getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
             }
            binding.secondText.setOnClickListener(this::onOkClick);
        }
    }

    public void setOnOkClickListener(View.OnClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    public CoinRewardDialog showDialog() {
        showFragment(fragmentManager);
        return this;
    }
}
