/*
 * Shows a full-screen dialog with no dim that loads a gift image from a URL with Glide. When the
 * image is ready, it plays a short shrink-and-return pulse and closes itself 800 ms later. A
 * failed load also closes it after 800 ms, with no pulse. The type passed in picks the tip text
 * for two known codes. Arguments go through the fragment Bundle in newInstance and are read back
 * in onViewCreated, and show uses the manager stored there.
 */
package com.sysaza.live.zego.ui.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.sysaza.live.R;
import com.sysaza.live.base.DismissDialogFragment;
import com.sysaza.live.databinding.GiftEffectBinding;

/**
 * @Description 礼物特效
 */

public class GiftEffectDialog extends DismissDialogFragment<GiftEffectBinding> {
    private String giftUrl;
    private int type;
    private ValueAnimator animator;

    /**
     * Keeps the manager for show() and puts the URL and type in the arguments so they are read
     * when the view is created.
     */
    public static GiftEffectDialog newInstance(FragmentManager fm, String giftUrl,int type) {
        GiftEffectDialog dialog = new GiftEffectDialog();
        dialog.setFragmentManager(fm);
        Bundle bundle = new Bundle();
        bundle.putString("gift_url", giftUrl);
        bundle.putInt("type", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ramdomcall_gift_effect;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            giftUrl = arguments.getString("gift_url");
            type = arguments.getInt("type");
        }
        // Only 1000 and 1001 change the tip text; any other type keeps whatever the layout
        // defines.
        if (type == 1000){
            binding.tipText.setText(R.string.app_no_regret);
        }
        if (type == 1001){
            binding.tipText.setText(R.string.app_no_reason_delete);
        }

        // With a null or empty URL nothing loads and no timed dismiss is posted, so the dialog
        // stays open until closed some other way.
        if (!TextUtils.isEmpty(giftUrl)) {
            // Caches both the source and the decoded image on disk, and fits the image inside the
            // view.
            RequestBuilder<Drawable> builder = Glide.with(binding.giftImage).load(giftUrl)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter());
            builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false leaves failure handling to Glide. On failure no animation
                    // runs, but the timed dismiss is still posted.
                    binding.tipText.postDelayed(GiftEffectDialog.this::dismissAllowingStateLoss, 800);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                 boolean isFirstResource) {
                    // Returning false lets Glide still set the drawable on the view.
                    startAnimation();
                    return false;
                }
            });
            builder.into(binding.giftImage);
        }
    }

    private void startAnimation() {
        // The dismiss is posted through a view so that it runs on the main thread. The state-loss
        // variant avoids an exception if the host's state is already saved when it fires.
        binding.tipText.postDelayed(this::dismissAllowingStateLoss, 800);
        // Scales 1 to 0.8 and back to 1 over 150 ms with linear timing. The value reaches 0.8 at
        // 75 ms and is 0.9 at about 37 ms.
        animator = ValueAnimator.ofFloat(1, 0.8f, 1);
        animator.addUpdateListener((valueAnimator)->{
            onAnimationUpdate(valueAnimator);
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(150);
        animator.start();
    }

    private void onAnimationUpdate(ValueAnimator valueAnimator) {
        // X and Y get the same factor, so the image keeps its proportions while it pulses.
        float value = (float) valueAnimator.getAnimatedValue();
        binding.giftImage.setScaleX(value);
        binding.giftImage.setScaleY(value);
    }

    @Override
    public void setupWindow(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = getDialog().getWindow();
        // Zero decor padding with MATCH_PARENT in both directions lets the content reach every
        // window edge. dimAmount 0 leaves whatever is behind fully bright.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0;
        configureWindow(window);
        window.setGravity(Gravity.TOP);
        // The changed params take effect only when they are set back on the window here.
        window.setAttributes(params);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Removes the listeners before cancelling so that no further scale updates reach the view
        // once the dialog is gone.
        if (animator != null && animator.isRunning()) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }

    }

    public GiftEffectDialog show() {
        showFragment(fragmentManager);
        return this;
    }
}
