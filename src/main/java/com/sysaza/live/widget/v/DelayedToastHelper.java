/*
 * Shared helper that shows a toast and cancels it after a delay in milliseconds chosen by the
 * caller, with the cancel posted to the main thread's handler.
 */
package com.sysaza.live.widget.v;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class DelayedToastHelper {
    private Handler handler = new Handler(Looper.getMainLooper());

    private static DelayedToastHelper instance;

    /**
     * Created on the first call and reused after that.
     */
    public static DelayedToastHelper getInstance() {
        if (instance == null) {
            instance = new DelayedToastHelper();
        }
        return instance;
    }

    public void showDelayed(final Toast toast, int delayDuration) {
        // A null toast is ignored. A delay of 0 cancels the toast on the next pass of the main
        // loop.
        if (toast == null) return;

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        toast.show();
        handler.postDelayed(() -> toast.cancel(), delayDuration);
    }
}
