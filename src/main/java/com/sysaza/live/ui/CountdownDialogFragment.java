/*
 * Shows a full-screen dialog that can display a live day, hour, minute and second countdown beside
 * a title, an HTML body and buttons. newInstance packs every option, including the duration in
 * milliseconds, into the arguments Bundle. onViewCreated reads them back into fields and calls
 * bindContent, which starts a CountDownTimer when the timer is enabled. The timer rewrites the
 * four time fields once a second until it finishes, and onDismiss cancels it. OK and close clicks
 * go to listeners set beforehand through setOkListener and setCloseListener.
 */
package com.sysaza.live.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.sysaza.live.databinding.DialogCountdownBinding;

public class CountdownDialogFragment extends DismissDialogFragment<DialogCountdownBinding> {
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;
    private View.OnClickListener closeListener;
    
    /**
     * Held so onDismiss can cancel it. It is null when no countdown has started and after
     * dismissal.
     */
    CountDownTimer countDownTimer;
    private String title;
    private String content;
    private String okText;
    private String cancelText;
    /**
     * Countdown length in milliseconds, read from LONG_TIME before bindContent starts the timer.
     */
    private long longTime;

    /**
     * LONG_TIME must be in milliseconds, since it is passed straight to CountDownTimer. showTimer
     * decides whether the timer row is shown and started at all.
     */
    public static CountdownDialogFragment newInstance(FragmentManager fragmentManager,
                                                 boolean single,
                                                 boolean touchClick,
                                                 boolean showTimer,
                                                 long longTime,
                                                 String title,
                                                 String content,
                                                 String okText,
                                                 String cancelText,
                                                 boolean showClose) {
        CountdownDialogFragment dialogFragment = new CountdownDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("SINGLE", single);
        args.putBoolean("TOUCH_CLICK", touchClick);
        args.putBoolean("SHOW_TIME", showTimer);
        args.putString("TITLE", title);
        args.putString("CONTENT", content);
        args.putString("CANCEL_TEXT", cancelText);
        args.putString("OK_TEXT", okText);
        args.putBoolean("SHOW_CLOSE", showClose);
        args.putLong("LONG_TIME", longTime);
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

    /**
     * Creates a timer that runs for the given length with a 1000 ms tick and stores it in
     * countDownTimer so onDismiss can stop it.
     */
    public void startCountdown(final long millisecond) {
        countDownTimer = new CountDownTimer(millisecond, 1000) {
            @Override
            public void onTick(long l) {
                // Ticks that arrive while the activity is finishing are skipped, so no views are
                // written then.
                if (!getActivity().isFinishing()) {
                    // Each unit is peeled off the remaining milliseconds in turn. For l =
                    // 90,061,000: day = 1, leaving 3,661,000; hour = 1, leaving 61,000; min = 1,
                    // leaving 1,000; s = 1. Days have no upper cap, so 100 days shows as 100.
                    long day = l / (24 * 60 * 60 * 1000);
                    l = l - (day * (24 * 60 * 60 * 1000));
                    long hour = (l / (60 * 60 * 1000));
                    l = l - (hour * (60 * 60 * 1000));
                    long min = ((l / (60 * 1000)));
                    l = l - (min * (60 * 1000));
                    long s = (l / 1000);
                    // Values under 10 get a leading zero so each field shows at least two digits;
                    // for example, 5 becomes "05".
                    if (day < 10){
                        binding.tvDay.setText("0"+String.valueOf(day));
                    }else {
                        binding.tvDay.setText(String.valueOf(day));
                    }
                    if (hour < 10){
                        binding.tvHour.setText("0"+String.valueOf(hour));
                    }else {
                        binding.tvHour.setText(String.valueOf(hour));
                    }
                    if (min < 10){
                        binding.tvMinute.setText("0"+String.valueOf(min));
                    }else {
                        binding.tvMinute.setText(String.valueOf(min));
                    }
                    if (s < 10){
                        binding.tvSecond.setText("0"+String.valueOf(s));
                    }else {
                        binding.tvSecond.setText(String.valueOf(s));
                    }
                }
            }

            @Override
            public void onFinish() {
                // On finish the fields are set to a plain "0", without the leading zero used
                // during ticks.
                binding.tvCountdownEnd.setText(String.valueOf(0));
                binding.tvHour.setText(String.valueOf(0));
                binding.tvMinute.setText(String.valueOf(0));
                binding.tvSecond.setText(String.valueOf(0));
            }
        }.start();
    }
    
    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }
    
    /**
     * longTime must already be set, because the timer starts here with it. Content must not be
     * null, since replace is called on it. Newlines become <br> so Html.fromHtml keeps the line
     * breaks.
     */
    public void bindContent(boolean single, boolean showTimer) {
        if(showTimer){
            //显示时间
            binding.timerLayout.setVisibility(View.VISIBLE);
            startCountdown(longTime);
        }else {
            //不显示时间
            binding.timerLayout.setVisibility(View.GONE);
        }
        binding.tvTitle.setText(title);
        content = content.replace("\n", "<br>");
        binding.tvContent.setText(Html.fromHtml(content));
        binding.btnOk.setText(okText);
        binding.btnCancel.setText(cancelText);
    }

    public CountdownDialogFragment showNow() {
        showFragment(fragmentManager);
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.custeme_banned_dialog;
    }

    /**
     * Width and height are set to MATCH_PARENT on the window's attribute object and applied with
     * setAttributes, so the dialog covers the screen. The empty ColorDrawable replaces the theme
     * background.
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
        // setStyle has to run before the dialog is created, so it sits in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.dialog_no_title);
    }

    /**
     * Cancelling here stops later ticks from writing to the views after dismissal. Nulling the
     * field makes a second dismiss a no-op.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle data = getArguments();
        // Without arguments nothing is bound, no timer starts and no click listener is attached.
        if (data != null) {
            boolean single = data.getBoolean("SINGLE");
            boolean showTimer = data.getBoolean("SHOW_TIME");
            title = data.getString("TITLE");
            content = data.getString("CONTENT");
            okText = data.getString("OK_TEXT");
            cancelText = data.getString("CANCEL_TEXT");
            longTime = data.getLong("LONG_TIME");
            boolean touchClick = data.getBoolean("TOUCH_CLICK");
            // With touchClick set, outside taps and back are blocked. Back is consumed by
            // returning true, so onDismiss and its timer cancel run only when the dialog is
            // dismissed some other way.
            if(touchClick) {
                setCancelable(false);
                getDialog().setCanceledOnTouchOutside(false);
                getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                    return keyCode == KeyEvent.KEYCODE_BACK;  //点击返回键只执行OnKeyListener事件，不会执行onDismiss
                });
            }
            bindContent(single, showTimer);
            binding.btnOk.setOnClickListener(v -> onOkClick(v));
            binding.btnCancel.setOnClickListener(v -> onCancelClick(v));
            boolean showClose = data.getBoolean("SHOW_CLOSE");
            // INVISIBLE, not GONE, keeps the close button's space, so hiding it does not shift the
            // layout.
            binding.btnClose.setVisibility(!showClose ? View.INVISIBLE : View.VISIBLE);
            binding.btnClose.setOnClickListener(v -> onCloseClick(v));
        }
    }
}
