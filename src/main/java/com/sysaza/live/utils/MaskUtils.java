package com.sysaza.live.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The sensitive-word filter as the profile editor calls it: isValid tells whether the text holds a
 * blocked word, mask stars them out.
 */
public class MaskUtils extends SensitiveWordFilter {

    public static boolean isValid(String text, int matchType) {
        return containsSensitive(text, matchType);
    }

    public static String mask(String text, String replace, int matchType) {
        return replaceSensitive(text, replace, matchType);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
