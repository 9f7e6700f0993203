/*
 * Shows one ordinary gift as a banner row that slides in from the start edge, pulses its count
 * upward in steps, then slides back out and removes itself. A caller gets an instance from create,
 * which adds it to a LinearLayout and parks it off-screen, then calls bind to fill in the sender,
 * recipient, gift image and total, then show to run the timeline. The pulse chain splits the total
 * into batchCount steps of batchSize, with the first remainder steps one larger, so the last step
 * lands on the total. The timing fields are static, so a bind on any instance changes the
 * durations every instance reads. When the exit slide ends, the view detaches from its parent and
 * calls the GiftAnimationListener.
 */
package com.cloud.im.ui.widget.livegift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.model.live.LiveMessage;
import com.cloud.im.model.live.LiveSendGiftMessage;
import com.cloud.im.ui.R;
import com.cloud.im.ui.image.CircleTransform;
import com.cloud.im.util.DisplayUtils;

import java.util.Locale;

/**
 * 普通礼物
 */
public class IMLiveGiftCommonView extends FrameLayout {

    /**
     * Static, so these timings are shared by every instance, and bind on one view overwrites
     * holdDuration and displayDuration for all of them.
     */
    private static int holdDuration = 2000;    // 驻留时间
    private static int slideDuration = 1000;   // 滑动时间
    private static int displayDuration = 8000; // 总显示时间
    private static int exitDelay = 1000;       // 离开延迟时间

    private static int pulseDuration = 200;    // 脉动动画时间

    private ImageView avatarView;  // 礼物发送者头像
    private TextView fromNickView; // 礼物发送者昵称
    private TextView toNickView;   // 礼物接收者昵称

    private ImageView giftImageView; // 礼物图片
    private TextView numView;        // 礼物数量

    private ObjectAnimator slideInAnimator;
    private ObjectAnimator slideOutAnimator;

    private ViewGroup parent;

    /**
     * bind derives the batch fields from totalCount; getNumber and the pulse listener then advance
     * currentCount and batchIndex.
     */
    private int totalCount = 1;      // 礼物总数
    private int batchSize = 1;       // 一次脉动显示的礼物数量
    private int batchCount = 1;      // 动画次数
    private int remainder = 0;       // 余数
    /**
     * Holds the uncapped running sum, so it can pass totalCount; only the value handed to
     * setNumberText is capped.
     */
    private int currentCount = 0;  // 当前显示的数量
    private int batchIndex = 1;      // 当前脉动次数

    private ScaleAnimation pulseAnimation;

    private GiftAnimationListener listener;

    public IMLiveGiftCommonView(@NonNull Context context) {
        super(context);
        initViews();
    }

    /**
     * 脉动时显示的数量
     */
    private int getNumber() {
        // Steps with batchIndex up to remainder add batchSize + 1, and later ones add batchSize.
        // For 53 gifts over 25 steps (size 2, remainder 3), steps 1 to 3 give 3, 6 and 9, and
        // steps 4 to 25 add 2 each, ending at exactly 53.
        int num = currentCount + (batchIndex > remainder ? batchSize : batchSize + 1);
        currentCount = num;
        // The cap keeps the label from going past the total when the running sum overshoots it.
        return num >= totalCount ? totalCount : num;
    }

    // 取消动画
    private void cancelAnimations() {
        // Called from the exit listener just before the view detaches, so no animation keeps
        // running on a removed view.
        if (slideInAnimator != null) {
            slideInAnimator.cancel();
        }
        if (slideOutAnimator != null) {
            slideOutAnimator.cancel();
        }
        if (pulseAnimation != null) {
            pulseAnimation.cancel();
        }
        if (giftImageView != null) {
            giftImageView.clearAnimation();
        }
        clearAnimation();
    }

    /**
     * 创建礼物动画的View
     */
    public static IMLiveGiftCommonView create(LinearLayout viewGroup, GiftAnimationListener listener) {
        // The view enters from the start edge, so it is moved one parent-width left in LTR or
        // right in RTL and stays hidden until slideIn runs.
        IMLiveGiftCommonView view = new IMLiveGiftCommonView(viewGroup.getContext());
        viewGroup.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Kept so the exit listener can remove this view from the same container later.
        view.parent = viewGroup;
        boolean isLayoutRtl = DisplayUtils.isRtlLocale();
        if (!isLayoutRtl) {
            view.setTranslationX(-viewGroup.getWidth());
        } else {
            view.setTranslationX(viewGroup.getWidth());
        }
        view.listener = listener;

        return view;
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // Inflated without a root, then added with full width and wrapped height, so the row's
        // height follows its content.
        View view = inflate(getContext(), R.layout.im_live_gift_common_view, null);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        avatarView = view.findViewById(R.id.im_live_gift_view_avatar);
        fromNickView = view.findViewById(R.id.im_live_gift_view_from_nick);
        toNickView = view.findViewById(R.id.im_live_gift_view_to_nick);
        giftImageView = view.findViewById(R.id.im_live_gift_view_image);
        numView = view.findViewById(R.id.im_live_gift_view_num);
    }

    /**
     * 进场动画
     */
    private void slideIn() {
        // Deferred with post so the view's own width is read only when the runnable runs, after
        // the view added in create has had a chance to be laid out.
        post(new Runnable() {
            @Override
            public void run() {
                slideInAnimator = ObjectAnimator.ofFloat(IMLiveGiftCommonView.this, "translationX",
                        DisplayUtils.isRtlLocale() ? IMLiveGiftCommonView.this.getWidth() : -IMLiveGiftCommonView.this.getWidth(), 0f);
                slideInAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });
                slideInAnimator.setDuration(slideDuration);
                slideInAnimator.start();
            }
        });
    }

    /**
     * 离场动画
     */
    private void slideOut() {
        // Leaves toward the edge it entered from, using the view's current width and the same
        // slideDuration as the entry.
        slideOutAnimator = ObjectAnimator.ofFloat(this, "translationX", 0f,
                DisplayUtils.isRtlLocale() ? getWidth() : -getWidth());
        slideOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 动画结束后，删除View
                cancelAnimations();
                // The view is detached before the listener fires, so the listener runs after the
                // row has already left the container.
                if (parent != null) {
                    parent.removeView(IMLiveGiftCommonView.this);
                }
                if (listener != null) {
                    listener.onAnimationFinished();
                }
            }
        });
        slideOutAnimator.setDuration(slideDuration);
        slideOutAnimator.start();
    }

    /**
     * 数量脉动动画，结束后继续下一次直到显示完
     */
    private void startPulse() {
        // Built once and reused, so each restart from the end listener replays the same animation
        // object on numView.
        if (pulseAnimation == null) {
            pulseAnimation = new ScaleAnimation(1, 1.5f,
                    1, 1.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            pulseAnimation.setDuration(pulseDuration);         // 持续 200 毫秒
            pulseAnimation.setRepeatCount(0);             // 不重复
            pulseAnimation.setRepeatMode(0);
            pulseAnimation.setFillAfter(false);                 // 动画结束后恢复原状

            pulseAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Each finished pulse moves to the next step and, while both count and step
                    // budget remain, shows the next number and pulses again. When totalCount is at
                    // most batchCount, the first number already equals the total, so the chain
                    // stops after one pulse.
                    batchIndex++;
                    if (currentCount < totalCount && batchIndex <= batchCount) {
                        setNumberText(getNumber());
                        startPulse();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        // Only the count label scales, from 1 to 1.5 around its centre, and it snaps back because
        // fillAfter is off.
        numView.startAnimation(pulseAnimation);
    }

    private void setNumberText(int num) {
        // Locale.ENGLISH keeps ASCII digits in the count whatever the device locale is.
        numView.setText(String.format(Locale.ENGLISH, "x %d", num));
    }

    /**
     * 填充数据
     */
    public IMLiveGiftCommonView bind(LiveMessage message, int duration) {
        // Sets when show() starts the exit for this view. A duration of 4000 or less drops the
        // hold; a longer duration restores the default 2000 ms hold.
        displayDuration = duration;
        holdDuration = duration <= 4000 ? 0 : 2000;

        // A null message or a non-gift extData leaves every view untouched; only the static
        // durations above have changed.
        if (message != null && message.extData instanceof LiveSendGiftMessage) {
            LiveSendGiftMessage giftMessage = (LiveSendGiftMessage) message.extData;
            Glide.with(avatarView.getContext()).load(message.fromAvatar).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.im_default_head).transform(new CircleTransform(avatarView.getContext()))).into(avatarView);
            fromNickView.setText(message.fromNick);

            if (giftMessage.giftInfo != null) {
                Glide.with(giftImageView.getContext()).load(giftMessage.giftInfo.image)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter()).into(giftImageView);
                totalCount = giftMessage.giftInfo.num;
                // This uses displayDuration and holdDuration as set above for this bind's duration.
                // With the defaults, (8000 - 2000 - 1000) / 200 = 25.
                batchCount = (displayDuration - holdDuration - slideDuration) / pulseDuration;
                // A total larger than the step count is split evenly, otherwise a single step
                // carries the whole total. For 53 gifts and 25 steps, the size is 53 / 25 = 2 and
                // the remainder 53 % 25 = 3; for 10 gifts it is size 10 and remainder 0.
                batchSize = totalCount > batchCount ? totalCount / batchCount : totalCount;
                remainder = totalCount > batchCount ? totalCount % batchCount : 0;
                // Shows the first step at bind time, before any pulse, and leaves batchIndex at 1
                // for the pulse listener to advance.
                currentCount = getNumber();
                setNumberText(currentCount);
            }
            if (giftMessage.userInfo != null) {
                // Without recipient info the recipient nickname keeps whatever the layout set.
                toNickView.setText(giftMessage.userInfo.getNickname());
            }
        }

        return this;
    }

    /**
     * 显示动画
     */
    public void show() {
        // Entry and the first pulse start together. The exit begins at displayDuration -
        // exitDelay, and since exitDelay equals slideDuration, the pulses end holdDuration ms
        // before it: at 8000, 25 pulses end at 5000 and the exit starts at 7000; at 4000, 15
        // pulses end at 3000 just as the exit begins.
        slideIn();
        startPulse();

        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideOut();
            }
        }, displayDuration - exitDelay);
    }

}
