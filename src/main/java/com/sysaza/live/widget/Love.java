/*
 * Shows a floating heart where the user taps twice in quick succession, and reports the double tap
 * to an OnLikeListener. onTouchEvent compares each event's time with the previous one. On a short
 * gap it adds a temporary ImageView at the touch point, runs one AnimatorSet built from the static
 * animator helpers, and removes the view when the set ends. The canCallBack flag limits the caller
 * to the first like until it calls setCanCallBack(true) again.
 */
package com.sysaza.live.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.sysaza.live.R;

import java.util.Random;

/**
 * 双击点赞
 */
public class Love extends RelativeLayout {
    /**
     * Tilt angles in degrees; one is picked at random for each heart.
     */
    private float[] offsets = {
            -30, -20, 0, 20, 30
    };
    /**
     * Static, so the time is shared by every Love instance: a tap on one view followed quickly by
     * a tap on another also counts as a double tap.
     */
    private static long lastTouchTime;
    private Context context;
    private boolean canCallBack = true;
    private OnLikeListener likeListener;

    public Love(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Love(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
    }

    /**
     * Builds a rotation animator through the given angles; with the zero duration used for the
     * heart, it jumps straight to the chosen angle.
     */
    public static ObjectAnimator rotationAnimator(View view, long duration, long delay, float... value) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", value);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.setInterpolator(IdentityInterpolator.INSTANCE);
        return animator;
    }

    public static ObjectAnimator alphaAnimator(View view, float start, float end, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * General form of the same linear animator for any float property, used here for scaleX and
     * scaleY.
     */
    public static ObjectAnimator propertyAnimator(View view, String propertyName, float start, float end, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, propertyName, start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    public static ObjectAnimator translationYAnimator(View view, float start, float end, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", start, end);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        long touchTime = System.currentTimeMillis();

        // A gap under 300 ms since the last received event of any action counts as a double tap;
        // lastTouchTime is updated after this check for every event.
        if (touchTime - lastTouchTime < 300) {
            // canCallBack is cleared before calling out, so later double taps still draw hearts
            // but do not fire onLike again.
            if (likeListener != null && canCallBack) {
                canCallBack = false;
                likeListener.onLike();
            }
            final ImageView imageView = new ImageView(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(300, 300);
            // Places the 300x300 px heart with its bottom centre on the touch: a touch at (400,
            // 500) gives left 250 and top 200.
            layoutParams.leftMargin = (int) event.getX() - 150;
            layoutParams.topMargin = (int) event.getY() - 300;
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_like_icon));
            imageView.setLayoutParams(layoutParams);
            addView(imageView);

            AnimatorSet animatorSet = new AnimatorSet();
            // All animators start together and are staggered by their delays. From 0 to 100 ms the
            // heart shrinks from 2x to 0.9x while fading in, and from 150 to 200 ms it settles to
            // 1x. From 400 ms it rises 600 px over 800 ms, fades out by 700 ms and grows to 3x by
            // 1100 ms, so the set ends at 1200 ms.
            animatorSet.play(propertyAnimator(imageView, "scaleX", 2, 0.9f, 100, 0))
                    .with(propertyAnimator(imageView, "scaleY", 2, 0.9f, 100, 0))
                    .with(rotationAnimator(imageView, 0, 0, offsets[new Random().nextInt(offsets.length)]))
                    .with(alphaAnimator(imageView, 0f, 1f, 100, 0))
                    .with(propertyAnimator(imageView, "scaleX", 0.9f, 1, 50, 150))
                    .with(propertyAnimator(imageView, "scaleY", 0.9f, 1, 50, 150))
                    .with(translationYAnimator(imageView, 0, -600f, 800, 400))
                    .with(alphaAnimator(imageView, 1f, 0f, 300, 400))
                    .with(propertyAnimator(imageView, "scaleX", 1, 3f, 700, 400))
                    .with(propertyAnimator(imageView, "scaleY", 1, 3f, 700, 400));
            animatorSet.start();
            // Removes the heart once the whole set finishes, so each double tap's view lives about
            // 1.2 s.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    removeViewInLayout(imageView);
                }
            });
        }
        lastTouchTime = touchTime;
        return super.onTouchEvent(event);
    }

    /**
     * Re-enables the single onLike callback after a double tap has used it.
     */
    public void setCanCallBack(boolean canCallBack) {
        this.canCallBack = canCallBack;
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public interface OnLikeListener {
        void onLike();
    }
}
