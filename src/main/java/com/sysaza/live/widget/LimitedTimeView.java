/*
 * A text view that listens on the default EventBus only while attached to a window. It turns each
 * LimitedGemsEvent's remaining milliseconds into an hours:minutes:seconds label and hides itself
 * when the time is up. A tap opens PayActivity at the position stored by setType, which is 0 until
 * set.
 */
package com.sysaza.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.sysaza.live.R;
import com.sysaza.live.ui.limited.LimitedGemsEvent;
import com.sysaza.live.ui.pay.PayActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

/**
 * The limited-time gems offer bar: counts the offer's time down from the LimitedGemsHelper timer
 * and opens the recharge page at the position given by setType.
 */
public class LimitedTimeView extends AppCompatTextView {

    private int type;

    public LimitedTimeView(Context context) {
        this(context, null);
    }

    public LimitedTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(R.string.limited_time_offer);
        // type is read at tap time, so setType may be called after construction.
        setOnClickListener(v -> PayActivity.startWithPosition(getContext(), type));
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check prevents a second registration of the same subscriber, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLimitedGemsEvent(LimitedGemsEvent event) {
        // For example, 3725000 ms gives 3725 s and the label 01:02:05. Hours are not wrapped, so
        // 90000 s shows as 25:00:00.
        long seconds = event.getTimeMillis() / 1000;
        // Zero or negative time hides the bar until a later event with time left shows it again.
        if (event.getTimeMillis() <= 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            setText(getContext().getString(R.string.limited_time_offer_left,
                    String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)));
        }
    }
}
