/*
 * Shows a full-screen pick-a-card reward dialog. The user taps one of three cards, a tap sound
 * plays, and a check-in reward request runs on an IO thread; its results are handled on the main
 * thread. On success the chosen card shows an icon and amount picked from the reward size, a flip
 * animation is placed over that card, and a second sound plays 500 ms later. Two flags gate the
 * cards: canClick is cleared while a request is in flight, and requesting, set on success, keeps
 * every later tap out, while an error resets both so the user can pick again. The caller builds
 * the dialog with showDialog and must then call showSelf to display it.
 */
package com.sysaza.live.ui.signin;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sysaza.live.R;
import com.sysaza.live.base.DismissDialogFragment;
import com.sysaza.live.databinding.SignInRewardDialogBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.analytics.signin.SignInRewardResponse;
import com.sysaza.live.ui.signin.bean.SignInRewardDaysBean;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.SvgaUtils;
import com.sysaza.live.widget.SoundPlayer;


import java.util.UUID;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SignInRewardDialog extends DismissDialogFragment<SignInRewardDialogBinding> {

    /**
     * Set only by the result handlers: true after a successful draw, which blocks every later card
     * tap, and false again after an error.
     */
    private boolean requesting;
    /**
     * Index 0 to 2 of the tapped card, read by onRewardSuccess and playFlipAnimation to choose
     * which views to update; -1 means no pick and is restored on error.
     */
    private int selectedIndex = -1;
    /**
     * Created in onViewCreated; the indices passed to playSafe and stop follow the order of the
     * resources loaded in initAnimator.
     */
    private SoundPlayer cardAnimator;
    /**
     * Cleared when a card is tapped so a second tap cannot start another request while one is in
     * flight.
     */
    private boolean canClick = true;
    private Disposable disposable;

    /**
     * Only builds the fragment and stores the manager; nothing is shown until showSelf is called
     * on the result.
     */
    public static SignInRewardDialog showDialog(final FragmentManager fragmentManager) {
        final SignInRewardDialog fragment = new SignInRewardDialog();
        fragment.setFragmentManager(fragmentManager);
        return fragment;
    }

    private void initAnimator() {
        cardAnimator = new SoundPlayer();
        // Index 0 plays level_upgrade3, used for the card tap, and index 1 plays gift_presented,
        // used after a successful draw.
        cardAnimator.load(getContext(), new int[]{R.raw.level_upgrade3, R.raw.gift_presented});
    }

    private void onCloseClick(final View view) {
        // The state-loss variant lets the dialog close even after the host has saved its state.
        this.dismissAllowingStateLoss();
    }

    /**
     * The three card handlers differ only in the index they store; the tap sound starts before the
     * server answers.
     */
    private void onFirstCardClick(final View view) {
        if (canClick && !requesting) {
            canClick = false;
            selectedIndex = 0;
            cardAnimator.playSafe(0);
            requestReward();
        }
    }

    private void onSecondCardClick(final View view) {
        if (canClick && !requesting) {
            canClick = false;
            selectedIndex = 1;
            cardAnimator.playSafe(0);
            requestReward();
        }
    }

    private void onThirdCardClick(final View view) {
        if (canClick && !requesting) {
            canClick = false;
            selectedIndex = 2;
            cardAnimator.playSafe(0);
            requestReward();
        }
    }

    /**
     * The reward picks the card face: 0 hides the amount and shows the emoji face with no toast, 1
     * to 100 shows a gold coin, and anything else, above 100 or negative, shows a diamond. For
     * example, 50 gives a coin labelled 50 and 150 gives a diamond labelled 150.
     */
    private void onRewardSuccess(final BaseResponse response) throws Exception {
        this.canClick = true;
        // canClick comes back true, but requesting now stays true, so the click guard still
        // rejects every card after one successful draw.
        this.requesting = true;

        // The payload is cast to SignInRewardResponse because BaseResponse is used without a type
        // argument.
        final SignInRewardDaysBean bean = ((SignInRewardResponse) response.getData()).getCheckinReward();
        if (selectedIndex == 0) {
            if (bean.getReward() == 0) {
                binding.tvCardOneReward.setVisibility(View.GONE);
                binding.ivCardOneReward.setImageResource(R.drawable.ic_emoji_face);
            } else if (bean.getReward() > 0 && bean.getReward() <= 100) {
                binding.tvCardOneReward.setVisibility(View.VISIBLE);
                binding.ivCardOneReward.setImageResource(R.drawable.ic_gold_coin);
                binding.tvCardOneReward.setText(String.valueOf(bean.getReward()));
                showRewardToast(bean.getReward());
            } else {
                binding.tvCardOneReward.setVisibility(View.VISIBLE);
                binding.ivCardOneReward.setImageResource(R.drawable.ic_diamond);
                binding.tvCardOneReward.setText(String.valueOf(bean.getReward()));
                showRewardToast(bean.getReward());
            }

            binding.cardOneAnim.startAnimation();
        } else if (selectedIndex == 1) {
            if (bean.getReward() == 0) {
                binding.tvCardTwoReward.setVisibility(View.GONE);
                binding.ivCardTwoReward.setImageResource(R.drawable.ic_emoji_face);
            } else if (bean.getReward() > 0 && bean.getReward() <= 100) {
                binding.tvCardTwoReward.setVisibility(View.VISIBLE);
                binding.ivCardTwoReward.setImageResource(R.drawable.ic_gold_coin);
                binding.tvCardTwoReward.setText(String.valueOf(bean.getReward()));
                showRewardToast(bean.getReward());
            } else {
                binding.tvCardTwoReward.setVisibility(View.VISIBLE);
                binding.ivCardTwoReward.setImageResource(R.drawable.ic_diamond);
                binding.tvCardTwoReward.setText(String.valueOf(bean.getReward()));
                showRewardToast(bean.getReward());
            }

            binding.cardTwoAnim.startAnimation();
        } else if (selectedIndex == 2) {
            if (bean.getReward() == 0) {
                binding.tvCardThreeReward.setVisibility(View.GONE);
                binding.ivCardThreeReward.setImageResource(R.drawable.ic_emoji_face);
            } else if (bean.getReward() > 0 && bean.getReward() <= 100) {
                binding.tvCardThreeReward.setVisibility(View.VISIBLE);
                binding.ivCardThreeReward.setImageResource(R.drawable.ic_gold_coin);
                binding.tvCardThreeReward.setText(String.valueOf(bean.getReward()));
                showRewardToast(bean.getReward());
            } else {
                binding.tvCardThreeReward.setVisibility(View.VISIBLE);
                binding.ivCardThreeReward.setImageResource(R.drawable.ic_diamond);
                binding.tvCardThreeReward.setText(String.valueOf(bean.getReward()));
                showRewardToast(bean.getReward());
            }

            binding.cardThreeAnim.startAnimation();
        }

        // The reward sound plays 500 ms after the card animation starts, following the tap sound
        // played at click time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cardAnimator.playSafe(1);
            }
        }, 500);

        playFlipAnimation();
        // The request is single-shot, so its subscription is released as soon as the result is
        // handled.
        RxUtils.dispose(disposable);
    }

    /**
     * Clearing selectedIndex and both flags lets the user tap any card again after a failed
     * request; no message is shown.
     */
    private void onRewardError(final Throwable err) throws Exception {
        this.selectedIndex = -1;
        this.canClick = true;
        this.requesting = false;
        RxUtils.dispose(disposable);
    }

    /**
     * Each call sends a newly generated random UUID and the current time in milliseconds. The
     * request runs on the IO scheduler, and both callbacks run on the main thread, where they can
     * touch views.
     */
    private void requestReward() {
        disposable = ApiServiceFactory.getServerService()
                .requestCheckInReward(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> this.onRewardSuccess(response), err -> this.onRewardError(err));
    }

    /**
     * Posting to cardOne's queue defers the work until queued layout has run, so the screen
     * position and sizes read here are measured values.
     */
    private void playFlipAnimation() {
        binding.cardOne.post(new Runnable() {
            @Override
            public void run() {
                // If selectedIndex is -1, no branch runs and the origin stays at 0,0.
                int[] origin = new int[2];
                if (selectedIndex == 0) {
                    binding.cardOne.getLocationOnScreen(origin);
                } else if (selectedIndex == 1) {
                    binding.cardTwo.getLocationOnScreen(origin);
                } else if (selectedIndex == 2) {
                    binding.cardThree.getLocationOnScreen(origin);
                }
                int x = origin[0];
                int y = origin[1];

                // Centres the animation over the card using cardOne's size for whichever card was
                // chosen. With a 300 px card and a 400 px animation, offsetX is -50, so a card at
                // screen x 100 gives a left margin of 50.
                int offsetX = (binding.cardOne.getWidth() - binding.svgaCardFlip.getWidth()) / 2;
                int offsetY = (binding.cardOne.getHeight() - binding.svgaCardFlip.getHeight()) / 2;
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(binding.svgaCardFlip.getLayoutParams());
                params.setMargins(x + offsetX, y + offsetY, x + params.width, y + params.height);
                // The margins are carried over into FrameLayout params for the animation view.
                final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(params);
                binding.svgaCardFlip.setLayoutParams(layoutParams);

                SvgaUtils.play("card_flip.svga", binding.svgaCardFlip);
            }
        });
    }

    private void showRewardToast(final int number) {
        // The amount is formatted as a string into the daily_sign_in_awards_toast text.
        final String message = String.format(getResources().getString(R.string.daily_sign_in_awards_toast), String.valueOf(number));
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public SignInRewardDialog showSelf() {
        this.showFragment(fragmentManager);
        return this;
    }

    @Override
    public void setupWindow(final Dialog dialog) {
        if (dialog != null) {
            final DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            final Window dialogWindow = getDialog().getWindow();
            final View decorView = dialogWindow.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            configureWindow(dialogWindow);
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawable(new ColorDrawable());
        }
    }

    @Override
    public void onDestroy() {
        // Disposes any request still running so its callbacks cannot reach destroyed views, then
        // stops both sounds and releases the player.
        super.onDestroy();

        RxUtils.dispose(disposable);

        // cardAnimator is still null if the view was never created.
        if (cardAnimator != null) {
            cardAnimator.stop(0);
            cardAnimator.stop(1);
            cardAnimator.release();
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.ivClose.setOnClickListener(v -> onCloseClick(v));
        binding.cardOne.setOnClickListener(v -> onFirstCardClick(v));
        binding.cardTwo.setOnClickListener(v -> onSecondCardClick(v));
        binding.cardThree.setOnClickListener(v -> onThirdCardClick(v));

        // The listeners and the player are both set up on the main thread before any tap can be
        // dispatched, so the click handlers find cardAnimator set.
        initAnimator();
    }

    @Override
    public int getLayoutId() {
        return R.layout.sign_in_reward_dialog;
    }
}
