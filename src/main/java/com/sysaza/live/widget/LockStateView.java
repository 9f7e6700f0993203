package com.sysaza.live.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The lock mark of a short-video item: selected while the video is locked (its drawable's selected state
 * shows the lock), plain once unlocked.
 */
public class LockStateView extends AppCompatImageView {

    public LockStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        setSelected(locked);
    }
}
