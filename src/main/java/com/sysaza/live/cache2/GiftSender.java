/*
 * Sends a gift from a chat or call to a target user, and send picks one of three paths. Request
 * mode sends a rate-limited gift request message. Users of type 5 send through the server and get
 * a response. Everyone else goes through a local balance check that may first ask for confirmation
 * in a dialog. Successful sends notify the optional GiftListener and play the gift's animation and
 * sound through playGiftEffect. The last request time, the balance and the effect-playing flag are
 * static, so every GiftSender instance shares them.
 */
package com.sysaza.live.cache2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.cloud.im.dispatch.MediaCallManager;
import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.model.message.GiftScene;
import com.cloud.im.ui.c.AudioPlayer;
import com.cloud.im.ui.c.GiftAnimator;
import com.cloud.im.ui.download.ResourceManager;
import com.cloud.im.ui.widget.input.IMInputView;
import com.cloud.im.user.IMUser;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.util.CommonUtils;
import com.cloud.im.util.FileUtils;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.firebase.AnalyticsManager;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.message.gift.GiftSelectDialog;
import com.sysaza.live.ui.pay.PayActivity;
import com.sysaza.live.ui.subscription.SubscriptionActivity;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.StatsTracker;
import com.sysaza.live.utils.ToastUtils;
import com.sysaza.live.widget.v.DelayedToastHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GiftSender {

    private IMUser session;
    private IMGiftBean gift;
    private long targetId;
    private IMInputView inputView;
    private ImageView effectView;
    /**
     * Blocks a second server send while one is in flight; both server response handlers reset it.
     */
    private boolean sending;
    private GiftScene scene;
    private FragmentActivity activity;

    /**
     * Static, so the request interval applies across all chats in the process, not per instance.
     */
    private static long lastSendTime;
    /**
     * Diamond balance seeded by setBalance and lowered by deductAndSend. At 0, only gifts costing
     * 0 diamonds pass the balance check in send.
     */
    private static int balance;
    private GiftListener listener;
    /**
     * True while an animation is on screen; an effect arriving meanwhile skips its animation, but
     * its sound can still play.
     */
    private static boolean effectPlaying;

    private GiftSender(FragmentActivity activity, @NonNull IMInputView inputView, ImageView effectView, long targetId, IMUser session, IMGiftBean gift, GiftScene scene) {
        this.activity = activity;
        this.inputView = inputView;
        this.effectView = effectView;
        this.targetId = targetId;
        this.session = session;
        this.gift = gift;
        this.scene = scene;
    }

    /**
     * Returns null when the activity, gift, session or scene is missing, so callers must
     * null-check. inputView and effectView are not checked here; the rest of the class tests them
     * before use.
     */
    @Nullable
    public static GiftSender create(FragmentActivity activity, IMInputView inputView, ImageView effectView, long targetId, IMUser session, IMGiftBean gift, GiftScene scene) {
        if (activity == null) {
            return null;
        }
        if (gift == null || session == null || scene == null) {
            return null;
        }
        return new GiftSender(activity, inputView, effectView, targetId, session, gift, scene);
    }

    /**
     * Local balance path. Example: with diamond 10, num 3 and balance 50, the balance becomes 20
     * and the input view shows it. With balance 25 it would become -5, and
     * EVENT_ME_UPDATE_USER_INFO is posted instead so user info is reloaded.
     */
    private void deductAndSend() {
        if (MediaCallManager.getInstance().isUserMissing()) {
            return;
        }
        gift.num = (gift.num <= 0 ? 1 : gift.num);
        MediaCallManager.getInstance().sendGift(targetId, session, gift, scene, gift.num);
        if (listener != null) {
            listener.onResult(false);
        }
        playEffect();
        balance = balance - gift.getDiamond() * gift.num;
        if (balance >= 0) {
            if (inputView != null) {
                inputView.setGiftBalance(balance);
            }
        } else {
            EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("item_name", "gift");
        map.put("virtual_currency_name", "gem");
        map.put("value", String.valueOf(gift.getDiamond() * gift.num));
        AnalyticsManager.getInstance().logEventWithParams("spend_virtual_currency", map);
    }

    private static boolean isActivityAlive(Activity activity) {
        return !(activity == null || activity.isDestroyed() || activity.isFinishing());
    }

    /**
     * Missing user info counts as not eligible, and send then routes to the subscription screen.
     */
    private boolean isVipEligible(IMUser session) {
        if (CollectionUtils.isNull(AppSettings.getInstance().getUserInfo())) {
            return false;
        }
        return AppSettings.getInstance().getUserInfo().getMembership() == 1 || (session != null && session.getUserType() == 2);
    }

    /**
     * Server path result. Only status 200 sends the gift message and plays the effect; when an
     * input view exists, the gift's used count grows by num and its page is refreshed. Status
     * 40020 shows the blocked toast, and other statuses show nothing.
     */
    private void onSendResult(BaseResponse response) throws Exception {
        if (response.getStatus() == 200) {
            if (MediaCallManager.getInstance().isUserMissing()) {
                return;
            }
            gift.num = (gift.num <= 0 ? 1 : gift.num);
            MediaCallManager.getInstance().sendAnchorGift(targetId, session, gift, scene, gift.num);
            if (listener != null) {
                listener.onResult(false);
            }
            playEffect();
            if (inputView != null) {
                gift.setUsed(gift.getUsed() + gift.num);
                inputView.updateGiftPage(gift.page, gift.pos);
            }
        } else if (response.getStatus() == 40020) {
            ToastUtils.makeText(SocialApplication.getContext(), SocialApplication.getAppContext().getString(R.string.blocked_toast), Toast.LENGTH_SHORT).show();
        }
        // Clearing the flag here and in onSendError lets the next send start a new server request.
        sending = false;
    }

    private void onSendError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        sending = false;
    }

    /**
     * On the dialog path, sending and deduction happen only through this confirmation callback.
     */
    private void onConfirmGift(GiftSelectDialog dialog, View view) {
        deductAndSend();
        dialog.dismiss();
    }

    public static void setBalance(int balance) {
        GiftSender.balance = balance;
    }

    private void playEffect() {
        playGiftEffect(activity, effectView, gift);
    }

    /**
     * Public so other screens can play an effect. Returns quietly when the activity or gift is
     * null, the gift has no effect URL, or the activity is finishing or destroyed. The local file
     * key is a hash of the effect URL under the network resource directory.
     */
    public static void playGiftEffect(FragmentActivity activity, ImageView effectView, IMGiftBean gift) {
        if (CollectionUtils.isNull(activity) || CollectionUtils.isNull(gift)) {
            return;
        }
        if (!CollectionUtils.isNotEmpty(gift.getEffect())) {
            return;
        }
        if (!isActivityAlive(activity)) {
            return;
        }
        String giftMd5 = FileUtils.getNetResDir() + CommonUtils.getUrlHash(gift.getEffect());
        // A missing file starts a download. The download check is repeated below; if the file is
        // still absent then, this call shows no animation.
        if (!FileUtils.isGiftDownloaded(giftMd5)) {
            ResourceManager.getInstance().getResourceWithMd5(gift.getEffect(), gift.getEffectMd5(), null);
        }

        // Only one animation runs at a time: the flag is set before playing and cleared on
        // completion or error.
        if (!effectPlaying && FileUtils.isGiftDownloaded(giftMd5)) {
            if (CollectionUtils.isNotNull(effectView)) {
                effectPlaying = true;
                effectView.setVisibility(View.VISIBLE);
                GiftAnimator.play(activity, effectView, FileUtils.getGiftFilePath(giftMd5), new GiftAnimator.GiftCallback() {
                    @Override
                    public void onCompleted() {
                        // The view is hidden only while the activity is alive, but the flag is
                        // always cleared so later effects are not blocked.
                        if (isActivityAlive(activity)) {
                            effectView.setVisibility(View.GONE);
                        }
                        effectPlaying = false;
                    }

                    @Override
                    public void onError() {
                        effectPlaying = false;
                    }
                });
            } else {
                effectPlaying = true;
                // No effect view given: play the animation in an overlay over the activity content
                View contentView = activity.findViewById(android.R.id.content);
                if (contentView instanceof FrameLayout) {
                    FrameLayout rootView = (FrameLayout) contentView;
                    ImageView giftView = new ImageView(activity);
                    // -1 is MATCH_PARENT in both directions, so the overlay image covers the whole
                    // content area.
                    rootView.addView(giftView, new FrameLayout.LayoutParams(-1, -1));
                    GiftAnimator.play(activity, giftView, FileUtils.getGiftFilePath(giftMd5), new GiftAnimator.GiftCallback() {
                        @Override
                        public void onCompleted() {
                            if (isActivityAlive(activity)) {
                                rootView.removeView(giftView);
                            }
                            effectPlaying = false;
                        }

                        @Override
                        public void onError() {
                            effectPlaying = false;
                        }
                    });
                }
            }
        }

        // Sound is played on its own, even when the animation was skipped because another was
        // playing.
        if (FileUtils.isMusicDownloaded(giftMd5)) {
            AudioPlayer.getInstance().play(FileUtils.getMusicFilePath(giftMd5));
        }
    }

    /**
     * && binds tighter than ||, so scene REQUEST alone selects the request path, even with a null
     * input view.
     */
    public void send() {
        if (inputView != null && inputView.getInputType() == IMInputView.IMInputType.GIFT_REQUEST
                || scene == GiftScene.REQUEST) {
            if (MediaCallManager.getInstance().isUserMissing()) {
                return;
            }
            // Requests go out only when more than getRequestGiftInterval milliseconds have passed
            // since the last one; otherwise a toast is shown after a 1000 ms delay.
            if (System.currentTimeMillis() - lastSendTime > AppSettings.getInstance().getRequestGiftInterval()) {
                gift.num = (gift.num <= 0 ? 1 : gift.num);
                MediaCallManager.getInstance().sendGiftRequest(targetId, session, gift, GiftScene.REQUEST);
                lastSendTime = System.currentTimeMillis();
                if (listener != null) {
                    listener.onResult(true);
                }
            } else {
                DelayedToastHelper.getInstance().showDelayed(ToastUtils.makeText(SocialApplication.getContext(), SocialApplication.getContext().getString(R.string.gift_interval), Toast.LENGTH_SHORT), 1000);
            }
        } else if (CollectionUtils.isNotNull(AppSettings.getInstance().getUserInfo()) && AppSettings.getInstance().getUserInfo().getType() == 5) {
            if (!sending) {
                sending = true;
                ApiServiceFactory.getServerService().sendGift(UUID.randomUUID().toString(), System.currentTimeMillis(),
                        AppSettings.getInstance().getUserInfo().getUserId(), targetId, gift.getId(), scene.value(), 0)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> onSendResult(response), throwable -> onSendError(throwable));
            }
        } else {
            if (isVipEligible(session)) {
                // Caps num to what the balance affords. Example: diamond 10, num 5 and balance 32
                // gives 50 > 32, so num becomes 32 / 10 = 3. With balance 7, num becomes 0, is
                // raised to 1, and the check below then fails.
                if (gift.getDiamond() > 0) {
                    if ((gift.getDiamond() * gift.num) > balance) {
                        gift.num = (balance / gift.getDiamond());
                    }
                }
                gift.num = (gift.num > 0 ? gift.num : 1);
                if (balance >= (gift.getDiamond() * gift.num)) {
                    // With the gift dialog setting on, the total cost is shown and sending waits
                    // for confirmation; otherwise the gift is sent at once.
                    if (AppSettings.getInstance().isGiftDialog() && isActivityAlive(activity)) {
                        GiftSelectDialog dialog = GiftSelectDialog.newInstance(activity.getSupportFragmentManager(), gift.getImage(), gift.getDiamond() * gift.num);
                        dialog.showDialog();
                        dialog.setListener(v -> {
                            onConfirmGift(dialog, v);
                        });
                    } else {
                        deductAndSend();
                    }
                } else {
                    DialogUtils.showErrorCode(1002);
                    PayActivity.startNoBalance(activity, false);
                }
            } else {
                DialogUtils.showErrorCode(1001);
                StatsTracker.getInstance().track("vip_im_gift");
                SubscriptionActivity.startWithPosition(activity, 1);
            }
        }
    }

    public void setListener(GiftListener listener) {
        this.listener = listener;
    }

    /**
     * isRequestSent is true after a gift request message and false after an actual gift send.
     */
    public interface GiftListener {
        void onResult(boolean isRequestSent);
    }
}
