/*
 * ScrollView that lets its single child be dragged past the end and springs it back on release.
 * onFinishInflate takes the first child and onLayout records its resting bounds.
 * dispatchTouchEvent shifts the child by half the finger travel when a drag begins at an edge,
 * then on ACTION_UP restores the recorded bounds with a 300 ms slide. Every event still passes on
 * to the normal ScrollView handling.
 */
package com.sysaza.live.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ReboundScrollView extends ScrollView {
    private View contentView;
    private Rect originalRect = new Rect();
    private float touchDownY;
    /**
     * Edge flags captured when a drag starts; pulling marks that the child has been moved off its
     * resting bounds.
     */
    private boolean atTop = false, atBottom = false, pulling = false;


    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否到达顶部
     */
    private boolean isAtTop() {
        // Also true whenever the content's bottom lies inside the viewport, so a child shorter
        // than the view reads as both at top and at bottom.
        return getScrollY() == 0 || contentView.getHeight() < getHeight() + getScrollY();
    }

    /**
     * 是否到达底部
     */
    private boolean isAtBottom() {
        return contentView.getHeight() <= getHeight() + getScrollY();
    }

    /**
     * 分发触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // contentView is set only from inflation, so a view with no inflated child applies no
        // rebound.
        if (contentView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    atTop = isAtTop();
                    atBottom = isAtBottom();
                    touchDownY = ev.getY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    // 既不在顶部也不在底部，重新记录状态
                    if (!atTop && !atBottom) {
                        atTop = isAtTop();
                        atBottom = isAtBottom();
                        touchDownY = ev.getY();
                    } else {
                        int deltaY = (int) (ev.getY() - touchDownY);
                        // Pulls only upward at the bottom, or in either direction when the content
                        // fits in the view. Each pixel of finger travel moves the child half a
                        // pixel, so a deltaY of -100 shifts it up 50.
                        if ((atBottom && deltaY < 0) || (atBottom && atTop)) {
                            int init = (int) (deltaY * 0.5f);
                            contentView.layout(originalRect.left, originalRect.top + init, originalRect.right, originalRect.bottom + init);
                            pulling = true;
                        }

                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // 回弹动画
                    if (pulling) {
                        // The start offset is read from the shifted top before the layout is
                        // reset. With a resting top of 0 and a 50 px pull, the child slides from
                        // -50 to 0 while its layout is already back in place.
                        TranslateAnimation animation = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
                        animation.setDuration(300);
                        contentView.startAnimation(animation);
                        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                        atTop = false;
                        atBottom = false;
                        pulling = false;
                    }
                    break;
            }

        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentView == null) {
            return;
        }
        // Saved after every layout, so the rebound returns to the latest resting bounds.
        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
    }
}
