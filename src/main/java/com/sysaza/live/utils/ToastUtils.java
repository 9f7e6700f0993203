/*
 * Creates Toasts and, below API 26 (O), uses reflection to replace the toast's internal handler
 * with SafeHandler. SafeHandler forwards every message but swallows
 * WindowManager.BadTokenException. makeText, makeToast and makeToastFromResource all end in
 * makeToastSafe, and createToast hooks an empty Toast the same way.
 */
package com.sysaza.live.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastUtils {
    /**
     * Reads Toast's private mTN field, then that object's mHandler, and wraps the handler. If
     * either field is missing or inaccessible, the stack trace is printed and the toast keeps its
     * own handler.
     */
    private static void hookToast(Toast toast) {
        try {
            Field sField_TN = Toast.class.getDeclaredField("mTN");
            sField_TN.setAccessible(true);
            Object sTN = sField_TN.get(toast);

            Field sField_TN_Handler = sTN.getClass().getDeclaredField("mHandler");
            sField_TN_Handler.setAccessible(true);
            // new Handler() binds SafeHandler to the calling thread's Looper, so the hooked toast
            // must be created on a thread that has one.
            sField_TN_Handler.set(sTN, new SafeHandler((Handler) sField_TN_Handler.get(sTN)));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private static class SafeHandler extends Handler {
        private Handler target;

        SafeHandler(Handler handler) {
            target = handler;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only BadTokenException is caught; any other exception from the original handler
            // still propagates.
            try {
                target.handleMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                // no-op
            }
        }
    }

    /**
     * Resolves the string with context.getString before building the toast, so a bad resId throws
     * here.
     */
    public static Toast makeToastFromResource(Context context, int resId, int dur) {
        return makeToastSafe(context, context.getString(resId), dur);
    }

    public static Toast makeToastSafe(Context context, CharSequence msg, int dur) {
        Toast toast = Toast.makeText(context, msg, dur);
        // API 26 and above skip the hook and return the plain toast.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            hookToast(toast);
        }
        return toast;
    }

    public static Toast createToast(Context context) {
        Toast toast = new Toast(context);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            hookToast(toast);
        }
        return toast;
    }

    // The names the screens use for makeToastSafe.

    public static Toast makeText(Context context, CharSequence msg, int dur) {
        return makeToastSafe(context, msg, dur);
    }

    public static Toast makeText(Context context, int resId, int dur) {
        return makeToastFromResource(context, resId, dur);
    }

    public static Toast makeToast(Context context, CharSequence msg, int dur) {
        return makeToastSafe(context, msg, dur);
    }
}
