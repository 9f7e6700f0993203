/*
 * Infers keyboard state from where a watched child view sits in the window after each layout pass.
 * The first visible position becomes the baseline, a higher position means the keyboard opened,
 * and a return to the baseline means it closed. The listener receives -1 when the baseline is
 * taken, -3 on open and -2 on close.
 */
package com.cloud.im.ui.widget;

import android.view.View;

/**
 * <p> 检测键盘是否弹起的布局
 *
 */

public class KeyboardLayout extends FitSystemLayout {

    private OnKeyboardStateListener stateListener;

    private boolean initialized;

    /**
     * 用于存储view在window中的坐标
     */
    private int[] location = new int[2];

    /**
     * While null, onLayout skips keyboard detection.
     */
    private View watchedView;

    /**
     * 基准y坐标
     */
    private int baseHeight;

    private boolean keyboardOpen;

    private int frameCounter;

    private boolean pendingClose;

    private int delayFrames;

    /**
     * When set, this swallows one return to the baseline, leaving keyboardOpen true, and that pass
     * clears it.
     */
    private boolean ignoreNextChange;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (watchedView == null) {
            return;
        }

        watchedView.getLocationInWindow(location);
        int currentTop = location[1];

        // 初始化，适用于initialized=false且被观察的view可见的情况
        if (!initialized && watchedView.getVisibility() == VISIBLE) {
            initialized = true;
            baseHeight = currentTop;

            if (stateListener != null) {
                stateListener.onStateChanged(-1);
            }
        }

        // 一旦发现y坐标变小了，说明键盘弹出来了
        if (initialized && !pendingClose && baseHeight > currentTop) {
            keyboardOpen = true;

            if (stateListener != null) {
                stateListener.onStateChanged(-3);
            }
        }

        // 一旦发现y坐标和基准高度相等，说明键盘关闭了
        if (initialized && keyboardOpen && baseHeight == currentTop) {
            if (! ignoreNextChange) {
                keyboardOpen = false;

                if (stateListener != null) {
                    stateListener.onStateChanged(-2);
                }
            } else {
                ignoreNextChange = false;
            }
        }

        // 延迟若干次布局后再回调键盘关闭状态
        if (pendingClose && ++frameCounter > delayFrames) {
            if (stateListener != null) {
                stateListener.onStateChanged(-2);
            }

            pendingClose = false;
            frameCounter = 0;
        }
    }

    public interface OnKeyboardStateListener {

        /**
         * 键盘的状态切换回调
         *
         * @param state 状态
         */
        void onStateChanged(int state);
        }

}
