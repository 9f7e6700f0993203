package com.sysaza.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaza.live.R;

import java.util.Locale;

/**
 * The anchor task bar of the chat screen: how many pictures, voice notes and replies the task has
 * counted so far, and the time left.
 */
public class AnchorTaskView extends LinearLayout {

    private final TextView imageText;
    private final TextView voiceText;
    private final TextView responseText;
    private final TextView countdownText;

    public AnchorTaskView(Context context) {
        this(context, null);
    }

    public AnchorTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        imageText = addText();
        voiceText = addText();
        responseText = addText();
        countdownText = addText();
        setImageProgress(0);
        setVoiceProgress(0);
        setResponseProgress(0);
    }

    private TextView addText() {
        TextView text = new TextView(getContext());
        addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return text;
    }

    public void setImageProgress(int count) {
        imageText.setText(getContext().getString(R.string.anchor_task_image_progress, count));
    }

    public void setVoiceProgress(int count) {
        voiceText.setText(getContext().getString(R.string.anchor_task_voice_progress, count));
    }

    public void setResponseProgress(int count) {
        responseText.setText(getContext().getString(R.string.anchor_task_response_progress, count));
    }

    /**
     * millisLeft is the time left of the task, shown as minutes and seconds.
     */
    public void updateCountdown(int millisLeft) {
        int seconds = Math.max(0, millisLeft / 1000);
        countdownText.setText(String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60));
    }
}
