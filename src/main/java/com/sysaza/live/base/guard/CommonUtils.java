/*
 * Static helpers: one debounce for clicks across the whole process, null, empty and blank checks
 * built on isNull and isZero, validity checks on BaseResponse, and a touch listener that tells a
 * parent when to stop taking drag gestures from a child view. The only shared state is
 * lastClickTime, which synchronized isRepeatClick guards.
 */
package com.sysaza.live.base.guard;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sysaza.live.response.BaseResponse;

import java.util.Collection;

public class CommonUtils {

    /**
     * the time of last click when isRepeatClick is called.
     */
    private static long lastClickTime = 0;

    /**
     * check whether current click is repeated or not.
     *
     * @return true: repeated click, false: not repeated click.
     */
    public static synchronized boolean isRepeatClick(long thresholdTime) {
        // lastClickTime changes only when a click is accepted, so the threshold counts from the
        // last accepted click; with a threshold of 500, accepted at 1000, a click at 1300 is a
        // repeat and one at 1600 is accepted. Every caller shares the same timestamp.
        long currentTime = System.currentTimeMillis();

        if (currentTime - lastClickTime < thresholdTime) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    public static boolean isEmptyCollection(Collection collection) {
        // The || short-circuits, so size() is never called on null.
        return isNull(collection) || isZero(collection.size());
    }

    public static boolean isBlankString(String text) {
        if (isNull(text)) return true;
        // trim() makes text of only whitespace count as blank, e.g. "  " gives true.
        if (isZero(text.trim().length())) return true;
        return false;
    }

    public static boolean isNotEmptyCollection(Collection collection) {
        return !isEmptyCollection(collection);
    }

    public static boolean isNotBlankString(String text) {
        return !isBlankString(text);
    }

    public static boolean isNotNull(Object object) {
        return !isNull(object);
    }

    /** An answer that carries data. */
    public static boolean isValid(BaseResponse response) {
        return isNotNull(response) && isNotNull(response.getData());
    }

    public static boolean isValid(Object object) {
        return isNotNull(object);
    }

    /** An answer with data and status 200. */
    public static boolean isSuccess(BaseResponse response) {
        // A status of 200 with null data still returns false, because isValid is checked first.
        return isValid(response) && response.getStatus() == 200;
    }

    public static void bindScrollIntercept(View target, ViewGroup parent) {
        if (parent == null) return;
        target.setOnTouchListener(new View.OnTouchListener() {
            // The factor of 5 weights horizontal movement, so the parent keeps intercepting only
            // for steep vertical drags.
            float threshold = 5.0f;

            float lastX = 0.0f;

            float lastY = 0.0f;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getX();
                        lastY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float deltaX = Math.abs(event.getX() - lastX);
                        float deltaY = Math.abs(event.getY() - lastY);
                        lastX = event.getX();
                        lastY = event.getY();
                        // The decision is made again on each move from the step since the last
                        // event: dx 2, dy 8 gives 10 > 8, so the parent may not intercept; dx 1,
                        // dy 8 gives 5 < 8, so it may.
                        parent.requestDisallowInterceptTouchEvent(deltaX * threshold > deltaY);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the target view still handles
                // its own touches.
                return false;
            }
        });
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isZero(int num) {
        return num == 0;
    }

}
