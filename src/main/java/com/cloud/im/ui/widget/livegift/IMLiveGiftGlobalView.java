/*
 * Shows a global gift as a banner row with both avatars and nicknames, the gift image and a fixed
 * count, which crosses the container rather than returning to the edge it came from. create adds
 * it to a LinearLayout and parks it one parent-width past the end edge, bind fills in the fields,
 * and show slides it in, waits and slides it out. Entry and exit take 1000 ms each and the exit
 * starts 4000 ms after show, so the row is gone about 5000 ms after show. When the exit ends, the
 * view detaches from its parent and notifies the GiftAnimationListener.
 */
package com.cloud.im.ui.widget.livegift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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
 * 全球礼物
 */
public class IMLiveGiftGlobalView extends FrameLayout {

    private ImageView fromAvatarView;  // 礼物发送者头像
    private ImageView toAvatarView;    // 礼物接收者头像
    private TextView fromNickView;     // 礼物发送者昵称
    private TextView toNickView;       // 礼物接收者昵称

    private ImageView giftImageView; // 礼物图片
    private TextView numView;        // 礼物数量

    private ObjectAnimator slideInAnimator;
    private ObjectAnimator slideOutAnimator;

    private ViewGroup parent;

    /**
     * Holds the number from the last bind; it is shown once and never stepped.
     */
    private int count = 1;            // 礼物总数

    private GiftAnimationListener listener;

    public IMLiveGiftGlobalView(@NonNull Context context) {
        super(context);
        initViews();
    }

    // 取消动画
    private void cancelAnimations() {
        // Called from the exit listener just before the view detaches.
        if (slideInAnimator != null) {
            slideInAnimator.cancel();
        }
        if (slideOutAnimator != null) {
            slideOutAnimator.cancel();
        }
        if (giftImageView != null) {
            giftImageView.clearAnimation();
        }
        clearAnimation();
    }

    /**
     * 创建礼物动画的View
     */
    public static IMLiveGiftGlobalView create(LinearLayout viewGroup, GiftAnimationListener listener) {
        IMLiveGiftGlobalView view = new IMLiveGiftGlobalView(viewGroup.getContext());
        viewGroup.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Both slides read parent's width, so instances must come from create, which is the only
        // place parent is set.
        view.parent = viewGroup;
        boolean isLayoutRtl = DisplayUtils.isRtlLocale();
        if (!isLayoutRtl) {
            // Parked past the end edge, on the right in LTR and on the left in RTL, which is the
            // side opposite the common gift view.
            view.setTranslationX(viewGroup.getWidth());
        } else {
            view.setTranslationX(-viewGroup.getWidth());
        }
        view.listener = listener;

        return view;
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        View view = inflate(getContext(), R.layout.im_live_gift_global_view, null);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        fromAvatarView = view.findViewById(R.id.im_live_gift_view_from_avatar);
        toAvatarView = view.findViewById(R.id.im_live_gift_view_to_avatar);
        fromNickView = view.findViewById(R.id.im_live_gift_view_from_nick);
        toNickView = view.findViewById(R.id.im_live_gift_view_to_nick);
        giftImageView = view.findViewById(R.id.im_live_gift_view_image);
        numView = view.findViewById(R.id.im_live_gift_view_num);
    }

    /**
     * 进场动画
     */
    private void slideIn() {
        // Posted so that parent's width is read only when the runnable runs, after the new row has
        // had a chance to be laid out.
        post(new Runnable() {
            @Override
            public void run() {
                slideInAnimator = ObjectAnimator.ofFloat(IMLiveGiftGlobalView.this, "translationX",
                        DisplayUtils.isRtlLocale() ? -parent.getWidth() : parent.getWidth(), 0f);
                slideInAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });
                slideInAnimator.setDuration(1000);
                slideInAnimator.start();
            }
        });
    }

    /**
     * 离场动画
     */
    private void slideOut() {
        // Exits toward the start edge, the side opposite its entry, so the row moves across the
        // whole container.
        slideOutAnimator = ObjectAnimator.ofFloat(this, "translationX", 0f,
                DisplayUtils.isRtlLocale() ? parent.getWidth() : -parent.getWidth());
        slideOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 动画结束后，删除View
                cancelAnimations();
                // The view is detached before the listener fires, so the listener runs after the
                // row has left the container.
                if (parent != null) {
                    parent.removeView(IMLiveGiftGlobalView.this);
                }
                if (listener != null) {
                    listener.onAnimationFinished();
                }
            }
        });
        slideOutAnimator.setDuration(1000);
        slideOutAnimator.start();
    }

    private void setNumberText(int num) {
        // Locale.ENGLISH keeps ASCII digits in every locale; this label uses a capital X.
        numView.setText(String.format(Locale.ENGLISH, "X %d", num));
    }

    /**
     * 填充数据
     */
    public IMLiveGiftGlobalView bind(LiveMessage message) {

        // A null message or a non-gift extData leaves every view as inflated.
        if (message != null && message.extData instanceof LiveSendGiftMessage) {
            LiveSendGiftMessage giftMessage = (LiveSendGiftMessage) message.extData;
            Glide.with(fromAvatarView.getContext()).load(message.fromAvatar).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.im_default_head).transform(new CircleTransform(fromAvatarView.getContext()))).into(fromAvatarView);

            // The recipient avatar and nickname each guard against missing userInfo on their own,
            // so one absent field does not skip the other views.
            Glide.with(toAvatarView.getContext()).load(giftMessage.userInfo != null ? giftMessage.userInfo.getAvatar() : "").apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.im_default_head).transform(new CircleTransform(toAvatarView.getContext()))).into(toAvatarView);
            fromNickView.setText(message.fromNick);
            toNickView.setText(giftMessage.userInfo != null ? giftMessage.userInfo.getNickname() : "");

            if (giftMessage.giftInfo != null) {
                Glide.with(giftImageView.getContext()).load(giftMessage.giftInfo.image)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter()).into(giftImageView);
                // The count is shown in full at once, with no pulse chain.
                count = giftMessage.giftInfo.num;
                setNumberText(count);
            }
        }

        return this;
    }

    /**
     * 显示动画
     */
    public void show() {
        // The delay is a fixed 4000 ms and does not depend on bind, unlike the common view, whose
        // exit time comes from the duration passed to bind.
        slideIn();

        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                slideOut();
            }
        }, 4000);
    }

}
