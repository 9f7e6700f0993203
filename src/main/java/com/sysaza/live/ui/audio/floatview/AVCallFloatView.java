/*
 * A small view for a WindowManager overlay: a 64dp image with a close mark in its top end corner.
 * Touch handling uses the system touch slop to tell drags from taps. A drag moves the window by
 * rewriting the layout params given through setParams; a tap calls the floating listener, and the
 * close mark calls its own listener. Dragging only works after setParams, and only while
 * setIsShowing(true) holds.
 */
package com.sysaza.live.ui.audio.floatview;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sysaza.live.R;

/**
 * The floating window of a minimised room: the room's avatar (turning) with a close mark. Dragging
 * moves the window; a tap on it reopens the room, a tap on the close mark leaves the room.
 */
public class AVCallFloatView extends FrameLayout {
    private final ImageView imageView;
    private final ImageView closeView;
    private WindowManager.LayoutParams params;
    private boolean isShowing;
    private OnFloatingClickListener floatingClickListener;
    private OnFloatImageClickListener floatImageClickListener;
    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;
    private boolean dragged;

    public AVCallFloatView(Context context) {
        super(context);
        // Converts 64dp to pixels; the close mark is a third of that size.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.float_room_avatar);
        addView(imageView, new LayoutParams(size, size));
        closeView = new ImageView(context);
        closeView.setImageResource(R.drawable.float_room_close);
        addView(closeView, new LayoutParams(size / 3, size / 3, Gravity.TOP | Gravity.END));
        closeView.setOnClickListener(v -> {
            if (floatImageClickListener != null) {
                floatImageClickListener.onClick();
            }
        });
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;
    }

    public void setIsShowing(boolean isShowing) {
        this.isShowing = isShowing;
    }

    public void setOnFloatingClickListener(OnFloatingClickListener listener) {
        floatingClickListener = listener;
    }

    public void setOnFloatImageClicklistener(OnFloatImageClickListener listener) {
        floatImageClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The close mark keeps its own taps.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // Records the window position at touch down; each move adds the total offset to
                // it, not to the previous move.
                downX = params != null ? params.x : 0;
                downY = params != null ? params.y : 0;
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Example: a down at raw x 100 with params.x 20, then a move to raw x 130, gives
                // dx 30. With a slop of 8 that is a drag, so params.x becomes 50.
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    // Once set, this stays true until the next down, so a drag that ends near its
                    // start still does not count as a tap.
                    dragged = true;
                }
                // With null params or a hidden window, the view stays in place, though the gesture
                // still counts as a drag.
                if (dragged && params != null && isShowing) {
                    params.x = downX + (int) dx;
                    params.y = downY + (int) dy;
                    WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                    windowManager.updateViewLayout(this, params);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Only a gesture that never passed the slop counts as a tap.
                if (!dragged && floatingClickListener != null) {
                    floatingClickListener.onClick();
                }
                return true;
            default:
                // Cancel and other actions go to FrameLayout, so a cancelled gesture calls no
                // listener.
                return super.onTouchEvent(event);
        }
    }

    public interface OnFloatingClickListener {
        void onClick();
    }

    public interface OnFloatImageClickListener {
        void onClick();
    }
}
