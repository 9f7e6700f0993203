/*
 * Stacks copies of one image in the centre of a RelativeLayout and pulses them outward as ripples.
 * setResource creates the centred ImageViews and one repeating scale-and-fade AnimationSet for
 * each. startRipples then posts two delayed tasks through a Handler that start the animations on
 * views 1 and 2, at one and two spacing intervals. stopRipples cancels pending tasks and clears
 * every view's animation. setResource must run before startRipples, because the tasks index the
 * arrays it fills.
 */
package com.sysaza.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;

/**
 * 水波纹效果
 */
public class RippleImageView extends RelativeLayout {

    /**
     * Delay between ripple starts; each animation cycle also lasts three times this value.
     */
    private int showSpacingTime = 300;  //ms

    /**
     * The arrays are parallel: rippleAnimations[i] belongs to rippleViews[i].
     */
    private AnimationSet[] rippleAnimations = new AnimationSet[10];
    private ImageView[] rippleViews = new ImageView[10];

    /**
     * Ripple size is held in dp and turned into pixels only in setResource.
     */
    private float rippleWidth = 80f;
    private float rippleHeight = 80f;
    private Handler handler = new Handler();

    private Runnable firstRippleTask = () -> startFirstRipple();
    private Runnable secondRippleTask = () -> startSecondRipple();

    public RippleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private static int dpToPx(Context c, float dp) {
        float ratio = (c.getResources().getDisplayMetrics().density);
        // Adding 0.5 before truncating rounds to the nearest pixel: 25 dp at density 1.5 is 37.5 +
        // 0.5, which gives 38.
        int px = (int) ((dp * ratio) + 0.5f);
        return px;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleImageView);
        // Styleable index 0 is the spacing in ms; indices 2 and 1 give the width and height.
        showSpacingTime = typedArray.getInt(0, 300);
        float density = context.getResources().getDisplayMetrics().density;
        // Divides the pixel dimension by density to store dp: at density 2, a 100 px attribute
        // becomes 50 dp, which dpToPx later turns back into 100 px. The default works out to 80
        // dp.
        rippleWidth = typedArray.getDimension(2, 80 * density) / density;
        rippleHeight = typedArray.getDimension(1, 80 * density) / density;
        typedArray.recycle();
    }

    private AnimationSet createRippleAnimation() {
        // Passing true makes the scale and alpha animations share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        // Grows from 1x to 2x about the view centre while fading from 1 to 0.1. Both repeat
        // forever, each cycle lasting showSpacingTime * 3, which is 900 ms at the default 300.
        ScaleAnimation rippleScaleAnimation = new ScaleAnimation(1f, 2f,
                1f, 2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // The duration is fixed when the set is built, so calling setShow_spacing_time after
        // setResource changes only the start delays.
        rippleScaleAnimation.setDuration(showSpacingTime * 3);
        rippleScaleAnimation.setRepeatCount(ScaleAnimation.INFINITE);

        AlphaAnimation rippleAlphaAnimation = new AlphaAnimation(1f, .1f);
        rippleAlphaAnimation.setDuration(showSpacingTime * 3);
        rippleAlphaAnimation.setRepeatCount(ScaleAnimation.INFINITE);

        animationSet.addAnimation(rippleScaleAnimation);
        animationSet.addAnimation(rippleAlphaAnimation);
        return animationSet;
    }

    private void startFirstRipple() {
        rippleViews[1].startAnimation(rippleAnimations[1]);
    }

    private void startSecondRipple() {
        rippleViews[2].startAnimation(rippleAnimations[2]);
    }

    public int getShow_spacing_time() {
        return showSpacingTime;
    }

    public void startRipples() {
        // Clears pending starts first, so repeated calls do not stack tasks.
        stopRipples();
        handler.postDelayed(firstRippleTask, showSpacingTime);
        handler.postDelayed(secondRippleTask, showSpacingTime * 2);
    }

    public void stopRipples() {
        handler.removeCallbacks(firstRippleTask);
        handler.removeCallbacks(secondRippleTask);
        for (int i = 0; i < rippleViews.length; i++) {
            if (rippleViews[i] != null)
                rippleViews[i].clearAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops every pending callback and message on this handler, so no ripple task runs after
        // detachment.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * Each call adds ten more views, all sharing one LayoutParams centred in this layout. The
     * views are built with the application context from SocialApplication rather than this view's
     * context.
     */
    public void setResource(int redId) {
        Context context = SocialApplication.getAppContext();
        LayoutParams rippleParams = new LayoutParams(dpToPx(context, rippleWidth),
                dpToPx(context, rippleHeight));
        // -1 is RelativeLayout.TRUE, the value that switches a verb rule on.
        rippleParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        for (int i = 0; i < 10; i++) {
            rippleViews[i] = new ImageView(context);
            rippleViews[i].setImageResource(redId);
            addView(rippleViews[i], rippleParams);
            rippleAnimations[i] = createRippleAnimation();
        }
    }

    public void setShow_spacing_time(int showSpacingTime) {
        this.showSpacingTime = showSpacingTime;
    }
}
