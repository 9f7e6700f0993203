package com.sysaza.live.widget;

import android.widget.Toast;

import com.sysaza.live.SocialApplication;
import com.sysaza.live.utils.ToastUtils;

/**
 * A short toast on the application context, made through ToastUtils' safe toast.
 */
public class ToastUtil {

    public static void show(String message) {
        ToastUtils.makeToastSafe(SocialApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String message) {
        show(message);
    }
}
