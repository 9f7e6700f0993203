/*
 * Shows a full-screen, undimmed loading dialog whose image spins without stopping. onViewCreated
 * starts a ValueAnimator that feeds rotation angles from 0 to 360 degrees to the bound image.
 * onDismiss cancels and drops the animator so it stops updating the view once the dialog closes.
 * newInstance stores the FragmentManager that showAsDialog later uses.
 */
package com.sysaza.live.widget;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sysaza.live.R;
import com.sysaza.live.base.DismissDialogFragment;
import com.sysaza.live.databinding.ImageBinding;

public class LoadingDialogFragment extends DismissDialogFragment<ImageBinding> {

    private ValueAnimator spinAnimator;

    /**
     * Makes one full turn every 700 ms at constant speed. A repeat count of -1
     * (ValueAnimator.INFINITE) keeps it running until cancelled, and RESTART jumps back to 0 at
     * the start of each cycle. Each call creates a new animator.
     */
    private void startSpin() {
        spinAnimator = ValueAnimator.ofFloat(0.0f, 360.0f);
        spinAnimator.setRepeatCount(-1);
        spinAnimator.setRepeatMode(ValueAnimator.RESTART);
        spinAnimator.addUpdateListener(this :: onSpinUpdate);
        spinAnimator.setDuration(700);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.start();
    }

    public static LoadingDialogFragment newInstance(FragmentManager fragmentManager) {
        LoadingDialogFragment dialog = new LoadingDialogFragment();
        dialog.setFragmentManager(fragmentManager);
        return dialog;
    }

    /**
     * The animated value is used directly as the rotation in degrees; for example, 350 ms into a
     * cycle gives 180.
     */
    private void onSpinUpdate(ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();
        binding.image.setRotation(value);
    }

    @Override
    public int getLayoutId() {
        return R.layout.image;
    }

    /**
     * Makes the window match the parent in both directions with no dim, so the screen behind stays
     * fully visible. configureWindow runs before gravity and the attributes are applied.
     */
    @Override
    public void setupWindow(Dialog dialog) {
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.dimAmount = 0.0f;
            configureWindow(window);
            window.setGravity(Gravity.TOP);
            window.setAttributes(attributes);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancels the animator first, then removes its listeners and clears the field, so a later
        // dismiss skips this block.
        if (spinAnimator != null) {
            spinAnimator.cancel();
            spinAnimator.removeAllListeners();
            spinAnimator = null;

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startSpin();
    }

    public LoadingDialogFragment showAsDialog() {
        showFragment(fragmentManager);
        return this;
    }
}
