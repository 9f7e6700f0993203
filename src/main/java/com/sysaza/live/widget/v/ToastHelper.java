/*
 * Single shared holder for one custom-view toast placed at the top of the screen. makeToast
 * replaces the held toast and, through reflection on its private mTN and mParams fields, changes
 * the window parameters it is shown with. show and cancel act on the toast made last, and do
 * nothing before the first makeToast.
 */
package com.sysaza.live.widget.v;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.cloud.im.IMSApplication;
import com.sysaza.live.utils.ToastUtils;

import java.lang.reflect.Field;

public class ToastHelper {

    private Toast toast;

    @SuppressWarnings("rawtypes")
    private Object getPrivateField(Object object, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        Class classZ = object.getClass();
        Field declaredField = classZ.getDeclaredField(fieldName);
        declaredField.setAccessible(true);
        return declaredField.get(object);
    }


    private static ToastHelper instance;

    private ToastHelper() {

    }

    public static ToastHelper getInstance() {
        if (instance == null) {
            instance = new ToastHelper();
        }
        return instance;
    }

    public void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public ToastHelper makeToast(View view, long duration) {
        // Each call drops the reference to the previous toast without cancelling it, so a later
        // cancel reaches only the new one.
        toast = ToastUtils.createToast(IMSApplication.getInstance().getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setView(view);

        // Adjust the toast's hidden window parameters via reflection
        try {
            // Any failure here, such as fields with other names on this platform, is caught and
            // printed, and the toast keeps its default window parameters.
            Object mTN = getPrivateField(toast, "mTN");
            if (mTN != null) {
                Object mParams = getPrivateField(mTN, "mParams");
                if (mParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                    params.windowAnimations = -1;
                    // Flags are assigned rather than combined, so any flags already on these
                    // params are dropped and only keep-screen-on and not-focusable remain.
                    params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    params.width = WindowManager.LayoutParams.MATCH_PARENT; // 强制宽度
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns the shared instance so the caller can chain show().
        return instance;
    }

    public void show() {
        if (toast != null) {
            toast.show();
        }
    }

}
