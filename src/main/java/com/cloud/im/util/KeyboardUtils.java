package com.cloud.im.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a listener when the soft keyboard opens or closes, from the height the window's content
 * loses to it.
 */
public class KeyboardUtils {

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }

    public static void setKeyboardListener(Activity activity, final KeyboardListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                int keyboardHeight = root.getHeight() - frame.bottom;
                // Less than a fifth of the window is the navigation bar, not a keyboard.
                boolean shown = keyboardHeight > root.getHeight() / 5;
                boolean wasShown = lastHeight > root.getHeight() / 5;
                if (shown && !wasShown) {
                    listener.onKeyboardShown(keyboardHeight);
                } else if (!shown && wasShown) {
                    listener.onKeyboardHidden(lastHeight);
                }
                lastHeight = keyboardHeight;
            }
        });
    }
}
