/*
 * Loads the signed-in user's avatar into a front and a back image view, then plays a two-stage
 * entrance animation. First, two bars grow over 800 ms with an accelerating curve while both
 * avatars stay hidden. When that animator ends, its listener shows the avatars and scales them
 * from 0 up to 1.2 and back to 1 over another 800 ms. The bar sizes are changed by rewriting the
 * bars' ConstraintLayout params on every frame.
 */
package com.sysaza.live.ui.boost.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sysaza.live.R;
import com.sysaza.live.base.BaseFragment;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.BoostAnimatedBinding;
import com.sysaza.live.ui.me.bean.UserDetail;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.utils.transform.RgbTopCropTransformation;

public class BoostAnimatedCard extends BaseFragment<BoostAnimatedBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.boost_animated;
    }

    @Override
    protected void initView(View view) {


        UserDetail userInfo = AppSettings.getInstance().getUserInfo();
        String headPic = userInfo.getHeadPic();

        // Both image views get the same URL, crop transformation and cache strategy, so the front
        // and back faces show one picture.
        Glide.with(binding.ivAvatarFront).load(headPic).apply(new RequestOptions().transform(new RgbTopCropTransformation())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(binding.ivAvatarFront);
        Glide.with(binding.ivAvatarBack).load(headPic).apply(new RequestOptions().transform(new RgbTopCropTransformation())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(binding.ivAvatarBack);

        startEntranceAnimation();
    }


    /**
     * The avatars are hidden before any animator starts, so they do not show at full size before
     * the scale pop begins.
     */
    private void startEntranceAnimation() {

        binding.ivAvatarFront.setVisibility(View.INVISIBLE);
        binding.ivAvatarBack.setVisibility(View.INVISIBLE);

        // The animated value is a height in dp for the short bar, and the tall bar is five times
        // it, so at the end the bars are 56 dp and 280 dp.
        ValueAnimator farAnimator = ValueAnimator.ofFloat(0, 56);

        // The params are read once and then changed on each frame; the casts require both bars to
        // sit inside a ConstraintLayout.
        ConstraintLayout.LayoutParams shortBarParams = (ConstraintLayout.LayoutParams) binding.shortBar.getLayoutParams();
        ConstraintLayout.LayoutParams tallBarParams = (ConstraintLayout.LayoutParams) binding.tallBar.getLayoutParams();

        farAnimator.addUpdateListener(animation -> updateCardSize(shortBarParams, tallBarParams, animation));

        farAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                binding.ivAvatarFront.setVisibility(View.VISIBLE);
                binding.ivAvatarBack.setVisibility(View.VISIBLE);


                // Three keyframes give an overshoot: the scale rises past full size to 1.2, then
                // settles at 1, eased by the decelerate interpolator.
                ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0, 1.2f, 1);

                scaleAnimator.addUpdateListener(this::updateScale);

                scaleAnimator.setInterpolator(new DecelerateInterpolator());
                scaleAnimator.setDuration(800);
                scaleAnimator.start();
            }

            private void updateScale(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                binding.ivAvatarFront.setScaleX(v);
                binding.ivAvatarFront.setScaleY(v);
                binding.ivAvatarBack.setScaleX(v);
                binding.ivAvatarBack.setScaleY(v);
            }
        });
        farAnimator.setDuration(800);
        farAnimator.setInterpolator(new AccelerateInterpolator());
        farAnimator.start();

    }

    /**
     * Each frame truncates the float to whole dp before converting to pixels, so heights step by 1
     * dp; for example, d = 27.6 gives a short bar of 27 dp and a tall bar of (int) 138.0 = 138 dp.
     * Calling setLayoutParams again is what asks the views to re-layout after their params are
     * changed in place.
     */
    private void updateCardSize(ConstraintLayout.LayoutParams shortBarParams, ConstraintLayout.LayoutParams tallBarParams, ValueAnimator animation) {
        float d = (float) animation.getAnimatedValue();
        shortBarParams.height = SystemUtils.dpToPx((int) (d));
        tallBarParams.height = SystemUtils.dpToPx((int) (d * 5));
        binding.shortBar.setLayoutParams(shortBarParams);
        binding.tallBar.setLayoutParams(tallBarParams);
    }
}
