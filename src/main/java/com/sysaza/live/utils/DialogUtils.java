/*
 * Shows in-app banner messages built on InAppToastView. The core helpers differ in which
 * InAppToastView constructor they use and whether they set a click action or a custom hang time.
 * showErrorCode turns a numeric code into a string resource and shows it as a failure banner.
 * Every other public method forwards to one of these, so changing a core helper changes all of its
 * aliases.
 */
package com.sysaza.live.utils;

import android.content.Context;
import android.view.View;

import com.sysaza.live.R;
import com.sysaza.live.widget.inapp.InAppToastView;

public class DialogUtils {

        /**
         * Builds a banner with title and icon, applies the caller's hang time, and returns what
         * show() returns so the caller can keep the view.
         */
        public static View showWithAction(final boolean isSuccess, final String message, final String title, int drawableCode, long hangTime, final View.OnClickListener listener) {
            final InAppToastView toast = new InAppToastView(isSuccess, message, title, drawableCode);
            toast.setHangTime(hangTime);
            // The listener always receives a null View, so it must not use its argument. Any
            // exception it throws is caught and dropped. A null listener makes the click do
            // nothing.
            toast.setOnClickAction(() -> {
                if (listener != null)
                    try {
                        listener.onClick(null);
                    } catch (Exception e) {}
            });
            return toast.show();
        }

        /**
         * Fixes the hang time at 2500 for all five-argument show and dialog aliases.
         */
        public static View showWithActionDefault(final boolean isSuccess, final String message, final String title, int drawableCode, final View.OnClickListener listener) {
            return showWithAction(isSuccess, message, title, drawableCode, 2500, listener);
        }

        /**
         * Uses the constructor that takes an explicit Context; it sets no click action and returns
         * nothing.
         */
        public static void showWithContext(final Context context, final boolean isSuccess, final String message, int drawableCode) {
            final InAppToastView toast = new InAppToastView(context, isSuccess, message, drawableCode);
            toast.setHangTime(2500);
            toast.show();
        }

        /**
         * Message and icon only, with no title or click action.
         */
        public static void showSimple(final boolean isSuccess, final String message, int drawableCode) {
            final InAppToastView toast = new InAppToastView(isSuccess, message, drawableCode);
            toast.setHangTime(2500);
            toast.show();
        }

        /**
         * The third argument goes to the same four-argument constructor that showWithAction calls
         * with a title, since both have the same parameter types; showNoticeDialog passes its
         * title here.
         */
        public static void showWithTitle(final boolean isSuccess, final String message, final String buttonText, int drawableCode) {
            final InAppToastView toast = new InAppToastView(isSuccess, message, buttonText, drawableCode);
            toast.setHangTime(2500);
            toast.show();
        }


    /**
     * Each of the codes 1000 to 1004 has its own string resource. Any other code, including
     * negative ones, falls to the default string. The result is shown through showSimple as a
     * failure banner with the jewel icon.
     */
    public static void showErrorCode(int code) {
            String message;
        switch (code) {
            case 1004:
                message = ResourceUtils.getResources().getString(R.string.bad_network);
                break;
            case 1003:
                message = ResourceUtils.getResources().getString(R.string.msg_for_3003);
                break;
            case 1000:
                message = ResourceUtils.getResources().getString(R.string.msg_for_3000);
                break;
            case 1001:
                message = ResourceUtils.getResources().getString(R.string.msg_for_3001);
                break;
            case 1002:
                message = ResourceUtils.getResources().getString(R.string.msg_for_3002);
                break;
            default:
                message = ResourceUtils.getResources().getString(R.string.msg_for_3004);
                break;
        }

        showSimple(false, message, R.drawable.ic_jewel);

    }

        /**
         * Uses the constructor that takes a title and button text instead of an icon. Click
         * handling matches showWithAction, but show()'s result is discarded.
         */
        public static void showWithButton(final boolean isSuccess, final String message, final String title, final String buttonText, final View.OnClickListener listener) {
            final InAppToastView toast = new InAppToastView(isSuccess, message, title, buttonText);
            toast.setHangTime(2500);
            toast.setOnClickAction(() -> {
                if (listener != null)
                    try {
                        listener.onClick(null);
                    } catch (Exception e) {

                    }
            });
            toast.show();
        }

    // The forms the callers use, on the helpers above: a code shows its error message; a flag,
    // text and icon show a plain banner; with a second text and a listener, an actionable one.

    public static void showToast(int code) { showErrorCode(code); }
    /**
     * Every int form only calls showErrorCode. showLoading, showDelayed, delay and delayDismiss
     * also show the error banner at once, with no wait and no dismissal. The int overloads of
     * showToast and showDialog are chosen over their three-argument namesakes by argument types.
     */
    public static void showError(int code) { showErrorCode(code); }
    public static void showErrorTip(int code) { showErrorCode(code); }
    public static void showErrorToast(int code) { showErrorCode(code); }
    public static void showNetworkErrorToast(int code) { showErrorCode(code); }
    public static void showNoNetwork(int code) { showErrorCode(code); }
    public static void showFailure(int code) { showErrorCode(code); }
    public static void showLoading(int code) { showErrorCode(code); }
    public static void showHint(int code) { showErrorCode(code); }
    public static void showDialog(int code) { showErrorCode(code); }
    public static void showDelayed(int code) { showErrorCode(code); }
    public static void delay(int code) { showErrorCode(code); }
    public static void delayDismiss(int code) { showErrorCode(code); }
    public static void report(int code) { showErrorCode(code); }

    /**
     * The three-argument forms all reach showSimple, so none takes a title or click action, even
     * those named as dialogs.
     */
    public static void show(boolean isSuccess, String message, int drawableCode) { showSimple(isSuccess, message, drawableCode); }
    public static void showTip(boolean isSuccess, String message, int drawableCode) { showSimple(isSuccess, message, drawableCode); }
    public static void showToast(boolean isSuccess, String message, int drawableCode) { showSimple(isSuccess, message, drawableCode); }
    public static void showMessage(boolean isSuccess, String message, int drawableCode) { showSimple(isSuccess, message, drawableCode); }
    public static void showResult(boolean isSuccess, String message, int drawableCode) { showSimple(isSuccess, message, drawableCode); }
    public static void showSnackbar(boolean isSuccess, String message, int drawableCode) { showSimple(isSuccess, message, drawableCode); }
    public static void showDialog(boolean isSuccess, String message, int drawableCode) { showSimple(isSuccess, message, drawableCode); }
    public static void showSimpleDialog(boolean isSuccess, String message, int drawableCode) { showSimple(isSuccess, message, drawableCode); }

    /**
     * The only alias that takes a Context; it reaches the Context constructor through
     * showWithContext.
     */
    public static void showTipDialog(Context context, boolean isSuccess, String message, int drawableCode) {
        showWithContext(context, isSuccess, message, drawableCode);
    }

    /**
     * The title arrives at showWithTitle in its buttonText parameter.
     */
    public static void showNoticeDialog(boolean isSuccess, String message, String title, int drawableCode) {
        showWithTitle(isSuccess, message, title, drawableCode);
    }

    /**
     * The five-argument forms return the banner View from showWithActionDefault, with hang time
     * 2500.
     */
    public static View show(boolean isSuccess, String message, String title, int drawableCode, View.OnClickListener listener) {
        return showWithActionDefault(isSuccess, message, title, drawableCode, listener);
    }

    public static View showDialog(boolean isSuccess, String message, String title, int drawableCode, View.OnClickListener listener) {
        return showWithActionDefault(isSuccess, message, title, drawableCode, listener);
    }

    public static View showTipDialog(boolean isSuccess, String message, String title, int drawableCode, View.OnClickListener listener) {
        return showWithActionDefault(isSuccess, message, title, drawableCode, listener);
    }

    public static View showConfirmDialog(boolean isSuccess, String message, String title, int drawableCode, View.OnClickListener listener) {
        return showWithActionDefault(isSuccess, message, title, drawableCode, listener);
    }

    public static View showPromptDialog(boolean isSuccess, String message, String title, int drawableCode, View.OnClickListener listener) {
        return showWithActionDefault(isSuccess, message, title, drawableCode, listener);
    }

    /**
     * The only alias that lets the caller choose the hang time.
     */
    public static View showTopTip(boolean isSuccess, String message, String title, int drawableCode, long hangTime, View.OnClickListener listener) {
        return showWithAction(isSuccess, message, title, drawableCode, hangTime, listener);
    }
}
