/*
 * Shows the outcome held in an AwardItem in a full-screen dialog. onViewCreated picks the icon,
 * background and amount from the item's getCount and getRank and starts a one-shot SVGA animation.
 * The close icon and the confirm button both dismiss through dismissAllowingStateLoss.
 */
package com.sysaza.live.ui.adsgetcoin;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sysaza.live.R;
import com.sysaza.live.base.DismissDialogFragment;
import com.sysaza.live.databinding.DialogLuckyRewardBinding;
import com.sysaza.live.ui.adsgetcoin.bean.AwardItem;
import com.sysaza.live.utils.SvgaUtils;

public class RewardDialogFragment extends DismissDialogFragment<DialogLuckyRewardBinding> {

    private AwardItem rewardItem;

    /**
     * rewardItem is kept only in a field, not in arguments. onViewCreated dismisses the dialog when it is null.
     */
    public static RewardDialogFragment newInstance(FragmentManager fm, AwardItem rewardItem) {
        RewardDialogFragment dialog = new RewardDialogFragment();
        dialog.setFragmentManager(fm);
        dialog.setRewardItem(rewardItem);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_lucky_reward;
    }

    /**
     * Close and confirm behave the same. dismissAllowingStateLoss lets them run even after the
     * host activity has saved its state.
     */
    private void onCloseClick(View v) {
        dismissAllowingStateLoss();
    }

    private void onConfirmClick(View v) {
        dismissAllowingStateLoss();
    }

    private void setRewardItem(AwardItem item) {
        this.rewardItem = item;
    }


    /**
     * Fills the whole window with no decor padding. The translucent status and navigation flags
     * let content draw behind the system bars, and the colourless ColorDrawable makes the window
     * background transparent.
     */
    @Override
    public void setupWindow(Dialog dialog) {
        if (dialog != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay()
                    .getMetrics(displayMetrics);
            Window window = getDialog().getWindow();
            View v = window.getDecorView();
            v.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.NoOverlayDialogFullScreen);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (rewardItem == null) {
            dismissAllowingStateLoss();
            return;
        }
        // Uses the same icon rule as the panel cells; for example, count 1 with rank 30 shows
        // diamond_50. Only the unknown case also swaps in a different background image.
        if (rewardItem.getCount() == 1) {
            binding.ivReward.setImageResource(rewardItem.getRank() >= 50 ? R.drawable.icon_lucky_diamond_100 :
                    R.drawable.icon_lucky_diamond_50);
        } else if (rewardItem.getCount() == 2) {
            binding.ivReward.setImageResource(rewardItem.getRank() >= 50 ? R.drawable.icon_lucky_card_100 :
                    R.drawable.icon_lucky_card_50);
        } else {
            binding.ivReward.setImageResource(R.drawable.icon_lucky_diamond_unknow);
            binding.ivRewardBg.setImageResource(R.drawable.img_lucky_sub_reward);
        }
        // A rank of 0 or less leaves tvReward with whatever text the layout gives it.
        if (rewardItem.getRank() > 0) {
            binding.tvReward.setText("+" + rewardItem.getRank());
        }
        binding.ivClose.setOnClickListener(this::onCloseClick);
        binding.btnConfirm.setOnClickListener(this::onConfirmClick);
        playRewardAnimation();
    }

    private void playRewardAnimation() {
        // Plays the animation once; SvgaUtils loads the asset by file name.
        binding.svgaReward.setLoops(1);
        SvgaUtils.play("nine_lucky_reward_anim.svga", binding.svgaReward);
    }

    /**
     * Returns this, so a caller can create and show the dialog in one expression.
     */
    public RewardDialogFragment showDialog() {
        showFragment(fragmentManager);
        return this;
    }

}
