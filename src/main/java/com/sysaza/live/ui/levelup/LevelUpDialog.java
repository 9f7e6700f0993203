/*
 * Shows a full-screen dialog announcing that an anchor level went up or down, then pulses the
 * level icon. The factory method stores the fragment manager and the status and level arguments,
 * onViewCreated reads those arguments to pick the image and texts, and showDialog then shows the
 * fragment through the stored manager. When the pulse animation ends, the current time is written
 * to AppSettings.
 */
package com.sysaza.live.ui.levelup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sysaza.live.R;
import com.sysaza.live.base.DismissDialogFragment;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.DialogLevelUpBinding;
import com.sysaza.live.utils.SystemUtils;

public class LevelUpDialog extends DismissDialogFragment<DialogLevelUpBinding> {
    /**
     * Posting the runnable queues the animation on the icon's message queue, so it starts after
     * onViewCreated has returned rather than while the view is still being set up.
     */
    private void playPulseAnimation() {
        binding.levelIcon.post(new Runnable() {
            @Override
            public void run() {
                // Each axis goes 1 to 1.35 and back to 1, so the icon grows by 35% at its peak and
                // ends at its normal size.
                ObjectAnimator animScaleWidth = ObjectAnimator.ofFloat(binding.levelIcon, "scaleX", 1f, 1.35f, 1f);
                ObjectAnimator animScaleHeight = ObjectAnimator.ofFloat(binding.levelIcon, "scaleY", 1f, 1.35f, 1f);
                AnimatorSet pulseIcon = new AnimatorSet();
                pulseIcon.setDuration(1000);
                // The elastic curve overshoots, so the scale swings past the keyframes before it
                // settles over the 1000 ms run.
                pulseIcon.setInterpolator(new ElasticInterpolator(0.4f));
                pulseIcon.playTogether(animScaleWidth, animScaleHeight);

                pulseIcon.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The time is recorded only when the pulse finishes. A dialog dismissed
                        // before the post runs or before the animation ends leaves the stored time
                        // unchanged.
                        AppSettings.getInstance().setShowLevelDialogTime(System.currentTimeMillis());
                    }
                });

                pulseIcon.start();
            }
        });
    }

    /**
     * Use this to create the dialog, because the fragment manager that showDialog relies on is set only
     * here.
     */
    public static LevelUpDialog newInstance(FragmentManager mFgManager, int levelUpStatus, int anchorsLevel) {
        // The bundle keys must match the ones onViewCreated reads. The level is stored under
        // "anchorLevel", whatever the parameter is called.
        LevelUpDialog dialog = new LevelUpDialog();
        dialog.setFragmentManager(mFgManager);
        Bundle bundle = new Bundle();
        bundle.putInt("levelUpStatus", levelUpStatus);
        bundle.putInt("anchorLevel", anchorsLevel);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Damped sine curve: the 2^(-10t) factor shrinks the wobble as t grows, and tension sets the
     * period of the oscillation.
     */
    public class ElasticInterpolator implements Interpolator {
        private float tension;

        public ElasticInterpolator(float tension) {
            this.tension = tension;
        }

        @Override
        public float getInterpolation(float t) {
            // With tension 0.4, t = 0 gives sin(-0.5π) + 1 = 0, and t = 1 gives 2^-10 · sin(4.5π)
            // + 1 ≈ 1.00098. The curve starts at rest and ends just past full progress.
            return (float) (Math.pow(2, -10 * t) * Math.sin(((t - tension / 4) * (2 * Math.PI)) / tension) + 1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_level_up;
    }

    @Override
    public void setupWindow(Dialog dialog) {
        if (dialog != null) {
            DisplayMetrics metric = new DisplayMetrics();
            // The metrics filled here are not read later. Sizing comes from the MATCH_PARENT
            // layout params below.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
            Window mWindow = getDialog().getWindow();
            mWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // configureWindow runs before setAttributes, so the full-screen width and height are
            // applied after it has changed the window.
            configureWindow(mWindow);
            mWindow.setAttributes(lp);
            // A ColorDrawable built with no argument has color 0, which makes the window
            // background fully transparent behind the dialog layout.
            mWindow.setBackgroundDrawable(new ColorDrawable());
        }
    }

    private void onCloseClicked(View view) {
        // Dismissing while allowing state loss avoids the exception a normal dismiss throws once
        // the host has saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View fragmentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(fragmentView, savedInstanceState);

        Bundle bundle = getArguments();
        // Both panels get 70% of the screen width. For example, 1080 px gives (int) 756.0 = 756
        // px. The casts require both panels to sit inside a RelativeLayout.
        int padding = (int) (SystemUtils.getScreenWidth() * 0.7);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.panelContent.getLayoutParams();
        layoutParams.width = padding;
        binding.panelContent.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.panelFrame.getLayoutParams();
        params.width = padding;
        binding.panelFrame.setLayoutParams(params);

        // Without arguments, the status image, title, tip and level text keep their layout
        // defaults. Only the close button and the pulse are set up.
        if (bundle != null) {
            int levelUpStatus = bundle.getInt("levelUpStatus");
            int anchorsLevel = bundle.getInt("anchorLevel");

            // Status 1 picks the level-up image and strings, and -1 picks the level-down ones. Any
            // other value, including the 0 that getInt returns for a missing key, leaves the
            // image, title and tip untouched.
            if (levelUpStatus == 1) {
                binding.levelStatusImage.setImageResource(R.drawable.backpack_level_up);
                String strLevelUp = String.format(getString(R.string.congratulations_to_an_anchor_upgrading), String.valueOf(anchorsLevel));
                binding.titleText.setText(strLevelUp);

                String anchorLevelUpTip = String.format(getString(R.string.anchor_level_up_tip), String.valueOf(anchorsLevel));
                binding.tipText.setText(anchorLevelUpTip);
            } else if (levelUpStatus == -1) {
                binding.levelStatusImage.setImageResource(R.drawable.backpack_level_down);
                String strLevelDown = String.format(getString(R.string.congratulations_to_an_anchor_degrading), String.valueOf(anchorsLevel));
                binding.titleText.setText(strLevelDown);

                String anchorLevelDownTip = String.format(getString(R.string.anchor_level_down_tip), String.valueOf(anchorsLevel));
                binding.tipText.setText(anchorLevelDownTip);
            }

            /**
             * 此处用正则表达式去掉字符串中的标点符号
             */
            String strAnchorLeve = String.format(getResources().getString(R.string.congratulations_to_an_anchor_leve), anchorsLevel).replaceAll("\\p{P}", "");
            // The level text is set for every status value, not only for 1 and -1.
            binding.levelText.setText(strAnchorLeve);
        }

        binding.closeButton.setOnClickListener(view -> this.onCloseClicked(view));

        playPulseAnimation();
    }


    /**
     * Only a dialog made through newInstance has a fragment manager to show itself with. Returning
     * this lets the caller chain off the new instance.
     */
    public LevelUpDialog showDialog() {
        showFragment(fragmentManager);
        return this;
    }
}
