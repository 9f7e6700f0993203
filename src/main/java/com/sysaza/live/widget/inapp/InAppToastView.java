/*
 * Builds a banner in code and adds it to an activity's content frame, aligned to the top. Every
 * public constructor leads to the private one; without a context, show uses the top activity from
 * ActivityStack. show adds the banner and posts its removal on the main looper after hangTime; a
 * tap removes it first and then runs the click action.
 */
package com.sysaza.live.widget.inapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaza.live.R;
import com.sysaza.live.utils.lifecycle.ActivityStack;

/**
 * A banner shown over the top of the current screen: an icon, the message, an optional title and
 * button. It goes away after its hang time; a tap runs the click action and closes it.
 */
public class InAppToastView {

    private final Context context;
    private final boolean isSuccess;
    private final String message;
    private final String title;
    private final String buttonText;
    private final int drawableCode;
    /**
     * In milliseconds. It is read when show posts the removal, so setHangTime affects only later
     * show calls.
     */
    private long hangTime = 2500;
    /**
     * Read at tap time, so it can be set even after show.
     */
    private Runnable clickAction;

    public InAppToastView(boolean isSuccess, String message, int drawableCode) {
        this(null, isSuccess, message, null, null, drawableCode);
    }

    public InAppToastView(Context context, boolean isSuccess, String message, int drawableCode) {
        this(context, isSuccess, message, null, null, drawableCode);
    }

    public InAppToastView(boolean isSuccess, String message, String title, int drawableCode) {
        this(null, isSuccess, message, title, null, drawableCode);
    }

    public InAppToastView(boolean isSuccess, String message, String title, String buttonText) {
        // This variant passes drawableCode 0, which skips the icon.
        this(null, isSuccess, message, title, buttonText, 0);
    }

    private InAppToastView(Context context, boolean isSuccess, String message, String title, String buttonText, int drawableCode) {
        this.context = context;
        this.isSuccess = isSuccess;
        this.message = message;
        this.title = title;
        this.buttonText = buttonText;
        this.drawableCode = drawableCode;
    }

    public void setHangTime(long hangTime) {
        this.hangTime = hangTime;
    }

    public void setOnClickAction(Runnable action) {
        this.clickAction = action;
    }

    /** Adds the banner to the given context's screen, or the top screen; null when there is none. */
    public View show() {
        Activity activity = context instanceof Activity ? (Activity) context : ActivityStack.getInstance().getTopActivity();
        // A missing or finishing screen gets no banner, and show returns null, so callers must
        // allow for null.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // The banner joins the activity's view tree, so show has to be called on that activity's
        // UI thread.
        ViewGroup content = activity.findViewById(android.R.id.content);
        LinearLayout banner = new LinearLayout(activity);
        banner.setId(R.id.in_app_toast);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        // Two fixed translucent backgrounds, one for success and one otherwise.
        banner.setBackgroundColor(isSuccess ? Color.parseColor("#E62E7D32") : Color.parseColor("#E6C62828"));
        // 12 dp in pixels; for example, 24 px at density 2, which makes the icon a 48 px square.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        banner.setPadding(pad, pad, pad, pad);
        if (drawableCode != 0) {
            ImageView icon = new ImageView(activity);
            icon.setImageResource(drawableCode);
            banner.addView(icon, new LinearLayout.LayoutParams(pad * 2, pad * 2));
        }
        TextView text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setPadding(pad, 0, pad, 0);
        // When a title is present, it takes the first line and the message the second.
        text.setText(TextUtils.isEmpty(title) ? message : title + "\n" + message);
        banner.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (!TextUtils.isEmpty(buttonText)) {
            TextView button = new TextView(activity);
            button.setTextColor(Color.WHITE);
            button.setText(buttonText);
            // The button has no listener of its own, so a tap on it reaches the banner's click
            // handling like any other tap.
            banner.addView(button);
        }
        Runnable dismiss = () -> {
            // Removing only while attached makes a second call harmless, for example when the
            // timer fires after a tap has already closed the banner.
            if (banner.getParent() != null) {
                ((ViewGroup) banner.getParent()).removeView(banner);
            }
        };
        banner.setOnClickListener(v -> {
            // The banner is closed before clickAction runs, so the action never finds it still on
            // screen.
            dismiss.run();
            if (clickAction != null) {
                clickAction.run();
            }
        });
        content.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // Posted to the main looper, so the timed removal runs on the UI thread, and after a tap
        // has already closed the banner it does nothing.
        new Handler(Looper.getMainLooper()).postDelayed(dismiss, hangTime);
        return banner;
    }
}
