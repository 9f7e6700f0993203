/*
 * Runs a one-to-one chat screen for the conversation id and peer user carried by the launching
 * intent. onCreate reads both, binds views, wires the input panel and message list, loads gifts,
 * banners and fresh peer details, and registers IM and EventBus listeners that onDestroy removes
 * again. Taps on the input panel and on message items lead either to send helpers, which build a
 * ChatMessage with ChatMessageBuilder and pass it to MediaCallManager, or to paid flows (private
 * photos, translation, gifts) that check a locally kept diamond balance. For an anchor chatting
 * with a type-1 peer, a task state counts sent images, voices and received messages against
 * thresholds. A banner pager auto-advances every four seconds.
 */
package com.sysaza.live.ui.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.ChatMessageBuilder;
import com.cloud.im.ChatMessageCallback;
import com.cloud.im.IMClient;
import com.cloud.im.IMSApplication;
import com.cloud.im.ImConfig;
import com.cloud.im.ImMessageListener;
import com.cloud.im.http.IMHttpCallback;
import com.cloud.im.http.IMHttpEntity;
import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.http.model.IMGiftList;
import com.cloud.im.http.model.IMOnlineBean;
import com.cloud.im.http.service.IMApiService;
import com.cloud.im.database.manager.ChatMessageManager;
import com.cloud.im.database.manager.ConversationManager;
import com.cloud.im.database.manager.SessionManager;
import com.cloud.im.dispatch.MediaCallManager;
import com.cloud.im.listener.FullMsgListenerAdapter;
import com.cloud.im.model.mediacall.IMMediaCallType;
import com.cloud.im.model.message.ChatDirection;
import com.cloud.im.model.message.ChatStatus;
import com.cloud.im.model.message.ChatType;
import com.cloud.im.model.message.CmdType;
import com.cloud.im.model.message.GiftScene;
import com.cloud.im.model.message.TipsType;
import com.cloud.im.model.newmsg.AnswerInfo;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.GiftRequestEntity;
import com.cloud.im.model.newmsg.MsgGiftEntity;
import com.cloud.im.model.newmsg.MsgGuideEntity;
import com.cloud.im.model.newmsg.MsgMediaCallEntity;
import com.cloud.im.model.newmsg.MsgPictureEntity;
import com.cloud.im.model.newmsg.MsgPrivacyPicEntity;
import com.cloud.im.model.newmsg.MsgQuestionEntity;
import com.cloud.im.model.newmsg.MsgTipsEntity;
import com.cloud.im.model.newmsg.MsgUserEntity;
import com.cloud.im.socket.api.ClientContext;
import com.cloud.im.ui.IMSVGActivity;
import com.cloud.im.ui.c.Translator;
import com.cloud.im.ui.image.IMImagePagerActivity;
import com.cloud.im.ui.image.IMImagePreviewActivity;
import com.cloud.im.ui.voice.VoicePlayer;
import com.cloud.im.ui.widget.input.GiftPanelListener;
import com.cloud.im.ui.widget.input.IMInputView;
import com.cloud.im.ui.widget.input.InputPanelActions;
import com.cloud.im.ui.widget.input.InputPanelCallback;
import com.cloud.im.ui.widget.input.OnMessageActionListener;
import com.cloud.im.ui.widget.message.IMMessageList;
import com.cloud.im.user.IMUser;
import com.cloud.im.user.quota.MessageQuota;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.util.DisplayUtils;
import com.cloud.im.util.FileUtils;
import com.cloud.im.util.Logger;
import com.teltevel.stats.tracking.EventReporter;
import com.opensource.svgaplayer.SVGAImageView;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.ads.AdManager2;
import com.sysaza.live.ads.AdUnitIds;
import com.sysaza.live.ads.RandomUtils;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.base.guard.NetworkUtils;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.cache2.GiftSender;
import com.sysaza.live.firebase.AnalyticsManager;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.ConfigInfoResponse;
import com.sysaza.live.response.DetailsResponse;
import com.sysaza.live.response.HomeBanner;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.ui.BonusRulesDialogFragment;
import com.sysaza.live.ui.MessageDialogFragment;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.details.ReportDetailsActivity;
import com.sysaza.live.ui.details.dialog.BlackListDialog;
import com.sysaza.live.ui.details.dialog.ReportDialog;
import com.sysaza.live.ui.limited.LimitedGemsEvent;
import com.sysaza.live.ui.limited.helper.LimitedGemsHelper;
import com.sysaza.live.ui.message.dialog2.MessageDiamondDialog;
import com.sysaza.live.ui.message.dialog2.PriceSelectDialog;
import com.sysaza.live.ui.message.gift.GiftDetailDialog;
import com.sysaza.live.ui.message.gift.GiftInfoDialog;
import com.sysaza.live.ui.message.task.AnchorTaskHelper;
import com.sysaza.live.ui.message.task.TimerListener;
import com.sysaza.live.ui.notification.NotificationHelper;
import com.sysaza.live.ui.overlay.IMCallEvent;
import com.sysaza.live.ui.pay.PayActivity;
import com.sysaza.live.ui.subscription.PurchaseEvent;
import com.sysaza.live.ui.subscription.SubscriptionActivity;
import com.sysaza.live.utils.AnalyticsReporter;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.IntentUtils;
import com.sysaza.live.utils.LocaleUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.StatsTracker;
import com.sysaza.live.utils.SvgaUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.utils.transform.RgbTopCropTransformation;
import com.sysaza.live.widget.AnchorTaskView;
import com.sysaza.live.widget.DeepLinkRouter;
import com.sysaza.live.widget.LimitedTimeView;
import com.sysaza.live.widget.NoScrollViewPager;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import io.reactivex.disposables.Disposable;
import lib.locale.core.context.wrapper.LocaleHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * IM聊天
 */

public class IMChatActivity extends IMSVGActivity {
    /**
     * Holds one dot per banner, rebuilt by refreshIndicators and resized in place by
     * updateIndicator.
     */
    private LinearLayout indicatorLayout;
    private ImageView giftEntryButton;
    private SVGAImageView videoSvgaView;
    private SVGAImageView voiceSvgaView;
    private ImageView mediaButton;
    IMMessageList messageList;
    private ImageView avatarView;
    private TextView nameView;
    /**
     * Conversation id, which also identifies the peer: received messages are matched on fromId ==
     * convId, and a 0 read from the intent makes the activity finish.
     */
    private long convId;
    private IMInputView inputView;
    private ImageView onlineView;

    private ImageView giftHostView;
    /**
     * Set by launchCamera just before the camera starts, and read in onActivityResult to rebuild
     * the photo path for request code 1000.
     */
    private String photoFileName;
    private AnchorTaskView anchorTaskView;

    private Disposable giftListDisposable;

    private IMUser targetUser;

    private LimitedTimeView limitedTimeView;

    /**
     * Local copy of the user's diamonds. It is re-read from AppSettings during input setup, on
     * user-info update events and before a translation purchase. After a successful unlock or
     * purchase it is lowered locally, so the gift panel shows the new balance without a refetch.
     */
    private int giftBalance = AppSettings.getInstance().getUserInfo().getDiamond();

    /**
     * Registered with IMClient in onCreate and removed in onDestroy; it stays null when onCreate
     * finishes early.
     */
    private ChatMessageCallback messageListener;
    private ImMessageListener cmdListener;
    private Disposable timerDisposable;
    /**
     * Anchor task progress. It stays null unless initTaskState finds an anchor chatting with a
     * type-1 peer, which is why the message callbacks check it for null before counting.
     */
    private MessageQuota taskState;
    /**
     * Holds the bonus task time limit read from settings. It is passed to taskState's update,
     * refreshCounts, getRemainingTime and tryExpire calls.
     */
    private int playbackPosition;
    /**
     * These three targets are read from settings in initTaskState and passed together to
     * tryComplete and refreshCounts.
     */
    private int voiceThreshold;
    private int imageThreshold;
    private int responseThreshold;

    private ViewGroup bannerContainer;

    private NoScrollViewPager bannerPager;
    /**
     * Replaced by each banner response. Its size sets the number of dots, the modulo used to map
     * pager pages to banners, and whether auto-advance moves at all.
     */
    private List<HomeBanner> bannerList = new ArrayList<>();
    private Disposable bannerDisposable;
    private IMChatBannerAdapter bannerAdapter;


    /**
     * OK path of the prompt that non-VIP users see when a translation fails. It opens the
     * subscription screen at position 1, the same position checkPhotoUnlock uses.
     */
    private void onSubscribeDialogConfirm(MessageDialogFragment dialog, View view) {
        dialog.dismiss();
        DialogUtils.showToast(1001);
        SubscriptionActivity.startWithPosition(IMChatActivity.this, 1);
    }

    /**
     * The permission list argument is unused. The picked image comes back in onActivityResult
     * under request code 1001, where its Uri is resolved to a file path.
     */
    private void openImagePicker(List list) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 1001);
    }

    private void onBannerItemClick(View convertView, HomeBanner data, int i) {
        // When offline, a toast is shown and the banner link is not followed.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            DialogUtils.showToast(1000);
            return;
        }

        DeepLinkRouter.openLink(this, data.getUrl());
    }

    /**
     * Confirm path of the anchor's price dialog. It sends the picture as a private photo carrying
     * the defaultPrice and expire values captured in sendImageMessage.
     */
    private void sendPaidMessage(MessageDiamondDialog dialog, String path, int price, int expire, View view) {
        dialog.dismiss();
        MediaCallManager dispatcher = MediaCallManager.getInstance();
        ChatMessageBuilder builder = ChatMessageBuilder.create(convId);
        builder.withPrivacyPic(path, price, expire);
        dispatcher.sendMessage(builder.build(), targetUser, false);
    }

    /**
     * Passes the gift list to the input panel's picker, then disposes the one-shot request. The
     * response data is cast to IMGiftList.
     */
    private void onGiftListLoaded(BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(response)) {
            inputView.setGiftData(getSupportFragmentManager(), ((IMGiftList) response.getData()).getGiftList());
        }
        RxUtils.dispose(giftListDisposable);
    }

    /**
     * Cancel path of the same dialog: the picture goes out as a plain image with no price.
     */
    private void sendFreeMessage(MessageDiamondDialog dialog, String path, View view) {
        dialog.dismiss();
        MediaCallManager dispatcher = MediaCallManager.getInstance();
        ChatMessageBuilder builder = ChatMessageBuilder.create(convId);
        builder.withImage(path);
        dispatcher.sendMessage(builder.build(), targetUser, false);
    }

    /**
     * On failure the request is disposed as well, and the gift panel keeps whatever data it
     * already had.
     */
    private void onGiftListError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        RxUtils.dispose(giftListDisposable);
    }

    /**
     * Confirming the blacklist dialog leads on to the report dialog. dismissAllowingStateLoss lets
     * the dialog close even after the activity state has been saved.
     */
    private void onDetailsDialogReport(BlackListDialog dialog, View view) {
        dialog.dismissAllowingStateLoss();
        showReportDialog();
    }

    private void onReportConfirm(ReportDialog dialog, View view) {
        ReportDetailsActivity.start(this, convId);
        dialog.dismissAllowingStateLoss();
    }

    /**
     * Requested by the voice recorder. Both grant and denial are only logged, and nothing here
     * retries or blocks recording.
     */
    private void requestRecordPermission() {
        PermissionRequest requestBuilder = AndPermission.with(this).runtime().permission("android.permission.RECORD_AUDIO");
        requestBuilder.onGranted(grantPermissions -> {
            Logger.d("im voice", "record allowed");
        });
        requestBuilder.onDenied(deniedPermissions -> {
            Logger.d("im voice", "record denied");
        });
        requestBuilder.start();
    }

    /**
     * Fired on the main thread by the interval that startBannerTimer sets up.
     */
    private void onBannerTick(Long aLong) throws Exception {
        showNextBanner();
    }

    /**
     * Block callback of the input view for users without VIP. It shows a toast, logs the purchase
     * event to three trackers and opens the subscription screen at position 0.
     */
    private void onVipChatReplyBuy() {
        DialogUtils.showToast(1001);
        StatsTracker.getInstance().logEvent("vip_im_message_auto");
        SubscriptionActivity.startWithPosition(this, 0);
        AnalyticsManager.getInstance().logEvent("vip_buy_chat_reply");
        EventReporter.getInstance().sendEvent("vip_buy_chat_reply");
    }

    private void onInputLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only the top edge is compared. When the keyboard or a panel resizes the input view, its
        // top moves, and the list is scrolled down so the newest message stays visible.
        if (top != oldTop) {
            messageList.scrollToBottom();
        }
    }

    /**
     * The permission list argument is unused. The file name is the current time in milliseconds
     * plus .jpg, so each capture gets a new file in the external image directory, and the camera
     * writes to that file through a file Uri.
     */
    private void launchCamera(List list) {
        Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        photoFileName = System.currentTimeMillis() + ".jpg";
        photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtils.getExternalImageDir(), photoFileName)));

        startActivityForResult(photoIntent, 1000);
    }

    private void onGiftRequestSend(int replace, GiftDetailDialog dialog, GiftRequestEntity giftRequest, View view) {
        // replace is 1 only for a request the user received. Confirming then sends the requested
        // gift, while on the sender's own request the button only closes the dialog.
        if (replace == 1) {
            dialog.dismiss();
            sendGift(IMGiftBean.fromMsgGiftRequest(giftRequest));
        } else {
            dialog.dismiss();
        }
    }

    private void onUnlockPhotoConfirm(PriceSelectDialog dialog, MsgPrivacyPicEntity privacyPic, int position, String msgId, View view) {
        dialog.dismiss();
        unlockPhoto(privacyPic, position, msgId);
    }

    /**
     * Client-only translation, used for auto-translate. It sets state 1 (translating), builds a
     * tag from the app locale, and sets state 2 on either result so the item stops showing
     * progress. A locale with language pt and country BR gives pt-BR, and an empty country gives
     * plain pt. Unlike the manual action, a failure here does not fall back to the paid API.
     */
    private void translateMessage(ChatMessage message, int pos) {
        // 1: translating
        message.tranlateState = 1;
        messageList.refreshItem(pos);
        String language = LocaleUtils.getLocaleByIndex(SocialApplication.getInstance()).getLanguage();
        if (!TextUtils.isEmpty(LocaleUtils.getLocaleByIndex(SocialApplication.getInstance()).getCountry())) {
            language = language + "-" + LocaleUtils.getLocaleByIndex(SocialApplication.getInstance()).getCountry();
        }
        Logger.d("translate", "language=" + language);
        Translator.translateAuto(language, message.getDisplayText(), new Translator.TranslateCallback() {
            @Override
            public void onSuccess(String text) {
                // 2: translation finished
                message.tranlateState = 2;
                message.tranlatedContent = text;
                messageList.refreshItem(pos);
            }

            @Override
            public void onFailure(String errorCode) {
                // show the original text
                message.tranlateState = 2;
                messageList.refreshItem(pos);
            }
        });
    }

    private void markMessageRead(ChatMessage message) {
        // Only received messages that are not yet read change. The visible item is updated first,
        // then the stored status.
        if (message.direction == ChatDirection.RECV && message.status != ChatStatus.RECV_READED) {
            messageList.onStatusChanged(message.msgId, ChatStatus.RECV_READED, true);
            ChatMessageManager.getInstance().updateStatus(message.msgId, -1, ChatStatus.RECV_READED);
        }
    }

    /**
     * Dispatches every message-item action by its string name, and unknown names do nothing. pos
     * is the adapter position, used to redraw just that item after its state changes.
     */
    private void onMessageItemAction(View view, String action, ChatMessage message, int pos) {
        switch (action) {
            case "ACTION_CLICK_GIFT":
                if (message.extensionData instanceof MsgGiftEntity) {
                    MsgGiftEntity gift = (MsgGiftEntity) message.extensionData;
                    GiftInfoDialog dialog = GiftInfoDialog.newInstance(getSupportFragmentManager(), gift.image, gift.diamond);
                    dialog.showDialog();
                }
                break;
            case "ACTION_CLICK_ITEM":
                // Tapping any item marks a received message read and also leaves gift input mode.
                markMessageRead(message);
                refreshGiftInputState();
                break;
            case "ACTION_CLICK_ITEM_ABS":
                refreshGiftInputState();
                break;
            case "ACTION_CLICK_LIKE":
                if (message.extensionData instanceof MsgUserEntity) {
                    DetailsActivity.start(this, ((MsgUserEntity) message.extensionData).uin, -1);
                }
                break;
            case "ACTION_CLICK_HEAD":
                // The number passed to the analytics report tells this path apart from the header
                // click, which passes 1015.
                DetailsActivity.startWithAvatar(IMChatActivity.this, convId, targetUser.getAvatar());
                AnalyticsReporter.getInstance().reportListAction("t_user_behavior", "e_view_profile", 1014, convId);
                break;
            case "ACTION_CLICK_STATUS":
                // Retries only the user's own failed messages. Image, voice and private photo
                // messages are just set back to SENDING and redrawn, while every other type is
                // resent directly through IMClient with the current peer.
                if (message.direction == ChatDirection.SEND && message.status == ChatStatus.SEND_FAIL) {
                    //自己发出的消息再次重发
                    if (message.msgType == ChatType.IMAGE ||
                            message.msgType == ChatType.VOICE ||
                            message.msgType == ChatType.PRIVACY_PIC) {
                        message.status = ChatStatus.SENDING;
                        messageList.refreshItem(pos);
                    } else {
                        IMClient.getInstance().sendChatMessage(message, targetUser);
                    }
                }
                break;
            case "ACTION_CLICK_PRIVACY_PIC":
                if (message.extensionData instanceof MsgPrivacyPicEntity) {
                    MsgPrivacyPicEntity privacyPic = (MsgPrivacyPicEntity) message.extensionData;
                    // The tapped view's measured size is passed to the preview as the starting
                    // image size, in both the sender and the unlocked branch.
                    if (message.direction == ChatDirection.SEND) {
                        //发送方，直接查看大图
                        IMImagePreviewActivity.openPreview(this, privacyPic, new IMImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight()));
                    } else {
                        if (privacyPic.hasLoaded) {
                            // status 0 means locked, 1 means unlocked, and any other value is
                            // treated as expired.
                            if (privacyPic.status == 0) {
                                //未解锁，去解锁
                                checkPhotoUnlock(privacyPic, pos, message.msgId);
                            } else if (privacyPic.status == 1) {
                                //已解锁，查看大图
                                IMImagePreviewActivity.openPreview(this, privacyPic, new IMImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight()));
                            } else {
                                //解锁失败，图片过期
                                DialogUtils.showDialog(false, getString(R.string.private_photo_expire_hint), R.drawable.icon_dialog_error);
                            }
                        } else {
                            //如果数据还未加载，稍等
                            Toast.makeText(this, getString(R.string.upload_loading_uri_hint), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case "ACTION_CLICK_IMAGE":
                // Opens a pager over every picture stored for this conversation, starting at the
                // tapped one. A null fileId becomes an empty string so equals can be called on it.
                // If nothing matches, initPos stays 0, and because the loop does not break, the
                // last match wins when fileIds repeat.
                if (message.extensionData instanceof MsgPictureEntity) {
                    String fileId = ((MsgPictureEntity) message.extensionData).fileId;
                    List<MsgPictureEntity> datas = ChatMessageManager.getInstance().queryPictures(message.convId);
                    IMImagePagerActivity.ImageSize size = new IMImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                    int initPos = 0;
                    if (fileId == null) {
                        fileId = "";
                    }
                    for (int i = 0; i < datas.size(); i++) {
                        //将点击的图片作为初始化图片
                        if (fileId.equals(datas.get(i).fileId)) {
                            initPos = i;
                        }
                    }
                    IMImagePagerActivity.openPager(this, datas, initPos, size);
                }
                break;
            case "ACTION_CLICK_VOICE":
                //未在录音，播放语音
                if (!IMInputView.voiceHolding) {
                    VoicePlayer player = new VoicePlayer(this, message, view.findViewById(R.id.im_msg_voice_iv));
                    player.playVoice();
                    if(message.direction==ChatDirection.RECV&&message.status!=ChatStatus.RECV_READED){
                        //点击过的语音及时隐藏未听过红点
                        view.findViewById(R.id.im_msg_status).setVisibility(View.GONE);
                        messageList.onStatusChanged(message.msgId, ChatStatus.RECV_READED, false);
                        ChatMessageManager.getInstance().updateStatus(message.msgId, -1, ChatStatus.RECV_READED);
                    }
                }
                break;
            case "ACTION_CLICK_GUIDE":
                //消息引导充值和订阅
                if (message.extensionData instanceof MsgGuideEntity) {
                    MsgGuideEntity guide = (MsgGuideEntity) message.extensionData;
                    String link = guide.link;
                    // Each of the two guide links logs its own event, suffixed with the guide's
                    // pushId. Every link, known or not, is then passed to DeepLinkRouter.
                    switch (link) {
                        case "app://deeplink.example/vip":
                            StatsTracker.getInstance().logEvent("vip_im_guide_" + guide.pushId);
                            break;
                        case "app://deeplink.example/diamond":
                            StatsTracker.getInstance().logGemsEvent("gems_im_guide_" + guide.pushId);
                            break;
                        default:
                            break;
                    }
                    DeepLinkRouter.handleLink(this, ((MsgGuideEntity) message.extensionData).link, true);
                }
                break;
            case "ACTION_CLICK_GIFT_REQUEST":
                if (message.extensionData instanceof GiftRequestEntity) {
                    GiftRequestEntity giftRequest = (GiftRequestEntity) message.extensionData;
                    // replace is 0 for the sender's own request and 1 for a received one. The
                    // dialog receives it, and onGiftRequestSend uses it to decide whether
                    // confirming sends the gift.
                    int replace = message.direction == ChatDirection.SEND ? 0 : 1;
                    GiftDetailDialog dialog = GiftDetailDialog.newInstance(getSupportFragmentManager(), giftRequest.image, giftRequest.diamond, replace);
                    dialog.showDialog();
                    dialog.setConfirmListener(v -> onGiftRequestSend(replace, dialog, giftRequest, v));
                }
                break;
            case "ACTION_CLICK_GIFT_REQUEST_SEND":
                if (message.extensionData instanceof GiftRequestEntity) {
                    sendGift(IMGiftBean.fromMsgGiftRequest((GiftRequestEntity) message.extensionData));
                }
                break;
            case "ACTION_CLICK_MEDIA_CALL":
                // A call of the message's type starts only when the extension data is a
                // MsgMediaCallEntity, but the message is marked read in either case.
                if (message.extensionData instanceof MsgMediaCallEntity) {
                    startMediaCall(((MsgMediaCallEntity) message.extensionData).type);
                }
                markMessageRead(message);
                break;
            case "ACTION_CLICK_UPDATE":
                //更新App
                IntentUtils.openUrl(this, AppSettings.getInstance().getUpdateLink());
                break;
            case "ACTION_CLICK_TRANSLATE":
                // Manual translation first tries the client translator and, on failure, the paid
                // server translation. Each stage logs its own try, success and failure counter.
                message.tranlateState = 1;
                messageList.refreshItem(pos);
                // The language tag is built the same way as in translateMessage, for example
                // pt-BR, or pt when the country is empty.
                String language = LocaleUtils.getLocaleByIndex(SocialApplication.getInstance()).getLanguage();
                if (!TextUtils.isEmpty(LocaleUtils.getLocaleByIndex(SocialApplication.getInstance()).getCountry())) {
                    language = language + "-" + LocaleUtils.getLocaleByIndex(SocialApplication.getInstance()).getCountry();
                }
                Logger.d("translate", "language=" + language);
                HashMap<String, String> event = new HashMap<>();
                event.put("language", language);
                MobclickAgent.onEvent(this, "chat_translate", event);
                AppsFlyerTracker.getInstance().logSimpleEvent("chat_translate_client_try_times");
                Translator.translateAuto(language, message.getDisplayText(), new Translator.TranslateCallback() {
                    @Override
                    public void onSuccess(String text) {
                        AppsFlyerTracker.getInstance().logSimpleEvent("chat_translate_client_succ_times");
                        message.tranlateState = 2;
                        message.tranlatedContent = text;
                        messageList.refreshItem(pos);
                    }

                    @Override
                    public void onFailure(String errorCode) {
                        // client translation failed, fall back to the paid api translation
                        AppsFlyerTracker.getInstance().logSimpleEvent("chat_translate_client_fail_times");
                        AppsFlyerTracker.getInstance().logSimpleEvent("chat_translate_api_try_times");
                        // When the client translator fails, the paid API is tried. Its
                        // onTranslated carries the translated text and is the success path.
                        ImConfig.defaultSocketFactory.requestData(message.getDisplayText(), message.fromUserType, new ClientContext.TranslateResultCallback() {
                            @Override
                            public void onErrorCode(int code) {
                                AppsFlyerTracker.getInstance().logSimpleEvent("chat_translate_api_fail_times");
                                message.tranlateState = 2;
                                //直接展示原文
                                messageList.refreshItem(pos);
                                // A positive code is passed to showInsufficientBalance, which
                                // formats it into the purchase prompt as the coin price. Zero or a
                                // negative code only leaves the original text in place.
                                if (code > 0) {
                                    showInsufficientBalance(code);
                                }
                            }

                            @Override
                            public void onTranslated(String text) {
                                AppsFlyerTracker.getInstance().logSimpleEvent("chat_translate_api_succ_times");
                                message.tranlateState = 2;
                                message.tranlatedContent = text;
                                messageList.refreshItem(pos);
                                // The spend event reports the configured translation price, not a
                                // value taken from the server callback.
                                Map<String, Object> params = new HashMap<>();
                                params.put("item_name", "translate");
                                params.put("virtual_currency_name", "gem");
                                params.put("value", String.valueOf(AppSettings.getInstance().getTranslationPrice()));
                                AnalyticsManager.getInstance().logEventWithParams("spend_virtual_currency", params);
                            }
                        });
                    }
                });
                break;
            case "ACTION_CLICK_TRANSLATE_AUTO":
                //is translate auto
                if (AppSettings.getInstance().getAutoTranslate() == 1) {
                    messageList.getRecyclerView().post(() -> {
                        translateMessage(message, pos);
                    });
                }
                break;
            default:
                break;
        }
    }

    private void loadBanners() {
        // Each server call in this class sends a fresh random UUID and the current time. The work
        // runs on the io scheduler, and results arrive on the main thread.
        bannerDisposable = ApiServiceFactory.getServerService().bannerList(9, UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onBannersLoaded, this::onBannersError);
    }

    private void showBonusTaskDialog() {
        // The flag is the checkbox state stored on an earlier confirm. Once the box was ticked the
        // dialog is skipped, while an unticked confirm leaves it eligible next time.
        if (AppSettings.getInstance().isBonusMessageTaskDialog()) {
            return;
        }
        MobclickAgent.onEvent(this, "bonus_tasks_taskdetail_show_auto");

        // The hint is filled with the required received-message count, formatted with the ENGLISH
        // locale.
        BonusRulesDialogFragment dialog = BonusRulesDialogFragment.newInstance(getSupportFragmentManager(), String.format(Locale.ENGLISH, getString(R.string.anchor_task_hint), String.valueOf(AppSettings.getInstance().getBonusTaskMessageReceive())), getString(R.string.anchor_task_item_title), getString(R.string.anchor_task_item_content), getString(R.string.know), false);
        dialog.showNow();
        dialog.setConfirmListener(view -> {
            ImageView checkBox = dialog.getCheckBox();
            AppSettings.getInstance().setBonusMessageTaskDialog(checkBox.isSelected());
            dialog.dismissAllowingStateLoss();
        });
    }

    private void loadUserDetails() {
        // Nothing is requested without a peer. Errors are swallowed, so the user from the intent
        // stays in place.
        if (targetUser == null) {
            return;
        }
        ApiServiceFactory.getServerService().getDetails(targetUser.getUid(), UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onDetailsLoaded, throwable -> {
                });
    }

    /**
     * Acts only once the task state reports complete. It asks the server to close the task and
     * saves the state after that call returns; saveTaskState keeps the state when shouldSave is
     * true and resets it to 0 otherwise.
     */
    private void syncTaskState(boolean shouldSave) {
        if (taskState.isComplete()) {
            AnchorTaskHelper.getInstance().requestComplete(convId, () -> {
                saveTaskState(shouldSave);
            });
        }
    }

    /**
     * Callback of requestStatus with the server's flag and progress. taskState.update reports
     * whether anything changed. Only then are counts recalculated and either the task bar shown
     * with a countdown for the remaining time, or the bar hidden once the state is 3. The sync,
     * expiry and tip steps below run after it.
     */
    private void onTaskProgressUpdate(boolean serverState, int progress) {
        boolean shouldSave = taskState.update(serverState, progress, playbackPosition);
        if (shouldSave) {
            taskState.refreshCounts(playbackPosition, voiceThreshold, imageThreshold, responseThreshold);

            // 3: task succeeded
            if (taskState.state != 3) {
                anchorTaskView.setVisibility(View.VISIBLE);
                anchorTaskView.setImageProgress(taskState.imageCount);
                anchorTaskView.setVoiceProgress(taskState.voiceCount);
                anchorTaskView.setResponseProgress(taskState.recvCount);

                //queue message任务条更新
                messageList.refreshItem(1);
                AnchorTaskHelper.getInstance().startTimer(taskState.getRemainingTime(playbackPosition), new TimerListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        anchorTaskView.updateCountdown((int) millisUntilFinished);
                    }

                    @Override
                    public void onCompleted() {
                        //定时器结束
                        anchorTaskView.setVisibility(View.GONE);
                        //queue message任务条更新
                        messageList.refreshItem(1);
                        // When the countdown ends, the expiry check runs with the limit lowered by
                        // 2000 and resetFailure false, so only tryExpire can trigger the failure
                        // tip.
                        updateTaskView(playbackPosition - 2000, false);
                    }
                });
            } else {
                anchorTaskView.setVisibility(View.GONE);
            }
        }
        // Runs on every status callback, whether or not update reported a change.
        syncTaskState(shouldSave);
        updateTaskView(playbackPosition, true);

        // Tips are requested on any change and on every callback in success state 3; showTaskTips
        // skips states whose tip is already stored.
        if (shouldSave || taskState.state == 3) {
            showTaskTips(taskState.state);
        }
        if (shouldSave) {
            // 0: default, 1: running, 2: failed
            if (taskState.state == 0 || (taskState.previousState == 2 && taskState.state == 1)) {
                // The rules dialog appears for a fresh task in state 0, or for one that went from
                // failed back to running.
                showBonusTaskDialog();
            }
        }
        // Start is reported to the server only on a transition into running, that is when the
        // previous state was not already 1.
        if (taskState.previousState != 1 && taskState.state == 1) {
            AnchorTaskHelper.getInstance().requestStart(convId);
        }
    }

    private void requestStoragePermission() {
        // Both storage permissions must be granted before the picker opens. A denial is ignored
        // without feedback.
        PermissionRequest requestBuilder = AndPermission.with(this).runtime().permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        requestBuilder.onGranted(grantPermissions -> {
            openImagePicker(grantPermissions);
        });
        requestBuilder.onDenied(deniedPermissions -> {
        });
        requestBuilder.start();
    }

    /**
     * Posts a task tip for the state unless one already exists. State 0 never posts. Otherwise the
     * tip is sent through MediaCallManager and one analytics event is logged for the state.
     */
    private void showTaskTips(int state) {
        if (state == 0) {
            return;
        }

        boolean shouldTip = true;
        ChatMessageManager manager = ChatMessageManager.getInstance();
        // Looks at TIPS messages this user sent since the task started. The tip type is the state
        // plus 100, so state 3 looks for TipsType.valueOf(103), and any match suppresses the new
        // tip.
        List<ChatMessage> localMessages = manager.queryMessages(convId, ChatDirection.SEND, new ChatType[]{ChatType.TIPS}, taskState.startTime, System.currentTimeMillis());
        for (ChatMessage local : localMessages) {
            if (local.extensionData instanceof MsgTipsEntity) {
                if (((MsgTipsEntity) local.extensionData).type == TipsType.valueOf(state + 100)) {
                    shouldTip = false;
                    break;
                }
            }
        }

        // For failure, the message returned by findById(convId) is also checked for a matching tip
        // type.
        if (state == 2 && (shouldTip)) {
            //tasks failure , check last message
            ChatMessage message = ChatMessageManager.getInstance().findById(convId);
            if (message != null) {
                if (message.extensionData instanceof MsgTipsEntity) {
                    if (((MsgTipsEntity) message.extensionData).type == TipsType.valueOf(state + 100)) {
                        shouldTip = false;
                    }
                }
            }
        }
        if (!shouldTip) {
            return;
        }
        // The tip itself goes out here with the raw state number; the switch below only logs
        // analytics.
        MediaCallManager.getInstance().sendAnchorMessage(convId, targetUser, state);

        switch (state) {
            case 1:
                MobclickAgent.onEvent(this, "bonus_tasks_start");
                break;
            case 2:
                MobclickAgent.onEvent(this, "bonus_tasks_fail");
                break;
            case 3:
                MobclickAgent.onEvent(this, "bonus_tasks_succ");
                break;
            default:
                break;
        }
    }

    /**
     * The scene depends only on the current user's role: type 5 gets ANCHOR_SEND_GIFT, and every
     * other type gets NORMAL.
     */
    public void sendGift(IMGiftBean gift) {
        GiftScene scene;
        // role 5: anchor
        if (AppSettings.getInstance().getUserInfo().getType() == 5) {
            scene = GiftScene.ANCHOR_SEND_GIFT;
        } else {
            scene = GiftScene.NORMAL;
        }
        sendGiftWithScene(gift, scene);
    }

    /**
     * Returns early when AdManager2.isAdEnabled() is true or the user counts as VIP. Otherwise it
     * draws from randomInRange(0, 100) and shows when the draw is below the configured rate and
     * today's count is at or below the limit. With rate 30, draws below 30 qualify, and with limit
     * 3 a show is still allowed after 3 have been counted.
     */
    private void showInterstitialAd() {
        if (AdManager2.isAdEnabled()) {
            return;
        }
        if (isVip()) {
            return;
        }
        int rdm = RandomUtils.randomInRange(0, 100);
        long adInterRate = AppSettings.getInstance().getAdInterChatRate();
        long adInterToday = AppSettings.getInstance().getAdInterChatToday();
        long adInterLimit = AppSettings.getInstance().getAdInterChatLimit();
        boolean isToShowAd = false;

        if (adInterToday <= adInterLimit && rdm < adInterRate) {
            isToShowAd = true;
        }

        Logger.d("ad chat", "adInterRate = " + adInterRate);
        Logger.d("ad chat", "adInterToday = " + adInterToday);
        Logger.d("ad chat", "adInterLimit = " + adInterLimit);
        Logger.d("ad chat", "random = " + rdm);
        Logger.d("ad chat", "isToShowAd = " + isToShowAd);

        // A ready ad is shown and the day counter is raised; its reward callback loads the next
        // ad. When the ad is not ready, only a load starts, so this visit shows nothing.
        if (isToShowAd) {
            if (AdManager2.getInstance(this).isReady(AdUnitIds.chatInterstitial)) {
                AdManager2.getInstance(this).setAdCallback(AdUnitIds.chatInterstitial, new AdManager2.AdCallback() {
                    @Override
                    public void onReward(boolean result) {
                        //Next one
                        AdManager2.getInstance(IMChatActivity.this).loadAd(AdUnitIds.chatInterstitial);
                    }

                    @Override
                    public void onClose(boolean result) {
                    }
                });
                AdManager2.getInstance(this).showInterstitial(AdUnitIds.chatInterstitial);
                AppSettings.getInstance().incrementAdInterChatToday();
            } else {
                AdManager2.getInstance(IMChatActivity.this).loadAd(AdUnitIds.chatInterstitial);
            }
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Called after each counted image, voice or received batch. When tryComplete accepts the
     * thresholds, the countdown stops, the bar hides, the success tip is requested and the state
     * is saved once the server confirms.
     */
    private void checkTaskCompletion() {
        if (taskState.tryComplete(voiceThreshold, imageThreshold, responseThreshold)) {
            AnchorTaskHelper.getInstance().stopTimer();
            anchorTaskView.setVisibility(View.GONE);
            showTaskTips(taskState.state);
            syncTaskState(true);
        }
    }

    /**
     * With resetFailure true and a previous state of 2, the failure tip is requested without an
     * expiry check. Otherwise tryExpire with the given limit decides whether to request it.
     */
    private void updateTaskView(int dynamicPosition, boolean resetFailure) {
        if (resetFailure && taskState.previousState == 2) {
            showTaskTips(2);
        } else if (taskState.tryExpire(dynamicPosition)) {
            showTaskTips(2);
        }
    }

    private void onAvatarClick(View view) {
        DetailsActivity.startWithAvatar(IMChatActivity.this, convId, targetUser.getAvatar());
        AnalyticsReporter.getInstance().reportListAction("t_user_behavior", "e_view_profile", 1015, convId);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a chat instance already on top of the stack, which then
     * gets the new conversation through onNewIntent instead of onCreate. The peer travels as a
     * Serializable extra and is read back with getSerializableExtra.
     */
    public static Intent createIntent(Context context, long convId, @NonNull IMUser peer) {
        Intent intent = new Intent(context, IMChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            //非activity环境，使用new_task标记，否则崩溃
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("convId", convId);
        intent.putExtra("targetUser", peer);
        return intent;
    }

    private void onInfoButtonClick(View view) {
        showDetailsDialog();
    }

    /**
     * Applies targetUser to the header, the gift title and the list. update true also rebinds the
     * list, which onNewIntent needs; false only repaints. The header part is skipped when
     * targetUser is null.
     */
    private void refreshChatHeader(boolean update) {
        if (targetUser != null) {
            SessionManager.getInstance().save(targetUser);
            NotificationHelper.clearNotifyCount(convId);

            Glide.with(this)
                    .load(targetUser.getAvatar())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.ic_default_avatar)
                            .transform(new RgbTopCropTransformation())).into(avatarView);
            nameView.setText(targetUser.getNickname());
            inputView.setGiftTitle(targetUser.getAvatar(), targetUser.getNickname());
        }
        //请求用户在线状态
        if (targetUser != null && targetUser.getUserType() == 4) {
            onlineView.setSelected(true);
        } else {
            IMApiService.getInstance().requestIsOnline(convId, new IMHttpCallback<IMOnlineBean>() {
                @Override
                public void onSuccess(IMHttpEntity<IMOnlineBean> entity) {
                    onlineView.setSelected(entity.bean != null && entity.bean.isIsOnline());
                }

                @Override
                public void onFailed(int errorCode, String errorMessage, String callMethod) {

                }
            });
        }

        if (targetUser != null && targetUser.getUserType() == 3) {
            //系统消息发送不了msg
            inputView.setInputType(IMInputView.IMInputType.COMMON);
        }

        if (update) {
            messageList.bindChat(convId, targetUser, inputView, isVip());
        }

        // A type-2 peer hides every input control and pads the list bottom by 20dp. Otherwise the
        // gift entry shows for anchors, and the two animated shortcuts show for fans without VIP
        // when the feature flag is 1.
        if (targetUser != null && targetUser.getUserType() == 2) {
            giftEntryButton.setVisibility(View.GONE);
            mediaButton.setVisibility(View.GONE);
            inputView.setVisibility(View.GONE);
            videoSvgaView.setVisibility(View.GONE);
            voiceSvgaView.setVisibility(View.GONE);
            messageList.getRecyclerView().setPadding(0, 0, 0, (int) DisplayUtils.dpToPx(20));
        } else {
            if (AppSettings.getInstance().getUserInfo().getType() == 5) {
                giftEntryButton.setVisibility(View.VISIBLE);
            }
            // role 1: fan, vip level 1: vip
            if ((AppSettings.getInstance().getUserInfo().getType() == 1) &&
                    (AppSettings.getInstance().getUserInfo().getMembership() != 1)) {
                if (AppSettings.getInstance().getBuyVipChatVideoAndGift() == 1) {
                    videoSvgaView.setVisibility(View.VISIBLE);
                    voiceSvgaView.setVisibility(View.VISIBLE);
                }
            }
            inputView.setVisibility(View.VISIBLE);
            messageList.getRecyclerView().setPadding(0, 0, 0, 0);
        }
    }

    /**
     * With a single banner, swiping is off and no dots show; with two or more, both are enabled.
     * The timer starts in both cases, but showNextBanner does nothing for a single banner.
     */
    private void refreshBanners() {
        if (bannerList.size() > 0) {
            bannerContainer.setVisibility(View.VISIBLE);
            bannerAdapter.refresh(this, bannerList);
            refreshIndicators();
            if (bannerList != null && bannerList.size() >= 2) {
                indicatorLayout.setVisibility(View.VISIBLE);
                bannerPager.setScroll(true);
            } else {
                bannerPager.setScroll(false);
                indicatorLayout.setVisibility(View.GONE);
            }
            startBannerTimer();
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves any of the three gift modes: VIP users go back to COMMON input, and others get the
     * RECV block instead. Other modes are left unchanged.
     */
    private void refreshGiftInputState() {
        if (inputView.getInputType() == IMInputView.IMInputType.GIFT ||
                inputView.getInputType() == IMInputView.IMInputType.GIFT_REQUEST ||
                inputView.getInputType() == IMInputView.IMInputType.GIFT_ANCHOR
        ) {

            if (isVip()) {
                inputView.setInputType(IMInputView.IMInputType.COMMON);
            } else {
                inputView.setBlock(ChatDirection.RECV);
            }
        }
    }

    private void onGiftButtonClick(View view) {
        refreshGiftInputState();
    }

    private void showDynamicGift(IMGiftBean gift) {
        GiftSender.playGiftEffect(this, giftHostView, gift);
    }

    /**
     * The container stays hidden until banners arrive. The pager starts at a large page index, and
     * pages map to banners by position modulo list size, which is how dots follow the current
     * page.
     */
    private void initBanner() {
        bannerContainer.setVisibility(View.GONE);
        bannerAdapter = new IMChatBannerAdapter();
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setCurrentItem(1073741823);
        bannerPager.setClipChildren(false);
        bannerAdapter.setItemClickListener((view, data, i) -> {
            onBannerItemClick(view, data, i);
        });
        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (bannerList.size() > 0) {
                    updateIndicator(position % bannerList.size());
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
    }

    private void showDetailsDialog() {
        BlackListDialog dialog = BlackListDialog.newInstance(getSupportFragmentManager(), convId, IMClient.getInstance().isSubscribed(convId));
        dialog.setConfirmListener(view -> onDetailsDialogReport(dialog, view));
        dialog.show();
    }

    /**
     * Rebuilds one dot per banner. The dot at currentItem % size is selected and sized
     * WRAP_CONTENT, and the others are 4dp squares; every dot gets a 4dp right margin. With 3
     * banners at page 7, dot 1 is selected.
     */
    private void refreshIndicators() {
        indicatorLayout.removeAllViews();
        int size = bannerList.size();
        int realPos = bannerPager.getCurrentItem();
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(this);
            int radius = SystemUtils.dpToPx(4);
            imageView.setBackgroundResource(R.drawable.selector_point_bg);
            int a = realPos % size;
            LinearLayout.LayoutParams params;
            if (a == i) {
                params = new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                params = new LinearLayout.LayoutParams
                        (radius, radius);
            }
            params.rightMargin = radius;
            indicatorLayout.addView(imageView, params);

            if (a == i) {
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
            }
        }
    }

    private void onMessageListClick(View view) {
        refreshGiftInputState();
    }

    private void showReportDialog() {
        ReportDialog dialog = ReportDialog.newInstance(getSupportFragmentManager(), convId);
        dialog.setConfirmListener(view -> onReportConfirm(dialog, view));
        dialog.show();
    }

    /**
     * Starts the gift list request and, separately, checks this conversation for a pending gift. A
     * pending gift whose effect is not blank is played, flagged as shown and saved, so it is not
     * replayed next time.
     */
    private void loadGiftData() {
        giftListDisposable = ApiServiceFactory.getServerService().requestGiftAllList(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onGiftListLoaded, this::onGiftListError);

        //check first dynamic gift
        ChatMessage gift = ChatMessageManager.getInstance().findPendingGift(convId);
        if (gift != null) {
            if (gift.extensionData instanceof MsgGiftEntity) {
                MsgGiftEntity giftEntity = (MsgGiftEntity) gift.extensionData;
                if (CollectionUtils.isNotBlankString(giftEntity.effect)) {
                    showDynamicGift(IMGiftBean.fromMsgGift(giftEntity));
                    giftEntity.isDynamicShowed = true;
                    ChatMessageManager.getInstance().update(gift);
                }
            }
        }
    }

    /**
     * Logs and starts the chat from any context; createIntent adds NEW_TASK when the context is
     * not an Activity.
     */
    public static void start(Context context, long convId, @NonNull IMUser peer) {
        Logger.d("chat", "start IMChatActivity");
        context.startActivity(createIntent(context, convId, peer));
    }

    /**
     * Alias of start.
     */
    public static void startChat(Context context, long convId, @NonNull IMUser peer) {
        start(context, convId, peer);
    }

    /**
     * Alias of createIntent, for callers that launch the intent themselves.
     */
    public static Intent createChatIntent(Context context, long convId, @NonNull IMUser peer) {
        return createIntent(context, convId, peer);
    }

    /**
     * Sets up the recorder, the VIP flag, and callbacks for typing, sending, menu items, question
     * answers and gifts. It ends by syncing the balance shown in the gift panel.
     */
    private void initInputView() {
        inputView.setVoiceRecorder(findViewById(R.id.im_voice_recorder), this::requestRecordPermission);
        inputView.setVip(isVip());
        inputView.setInputCallback(new InputPanelCallback() {

            @Override
            public void onTextChanged(String text) {
                // Every text change calls cancelPending for this conversation.
                MediaCallManager.getInstance().cancelPending(convId);
            }

            @Override
            public void onEnabledChanged(boolean enabled) {
                // When the panel becomes enabled, scrolling waits 200 ms; disabling does nothing.
                if (enabled) {
                    //delay it
                    new Handler().postDelayed(() -> {
                        scrollMessagesToBottom();
                    }, 200);
                }
            }

            @Override
            public void onVoiceRecorded(String path, int duration) {
                // An empty path or a non-positive duration is dropped without sending.
                if (TextUtils.isEmpty(path) || duration <= 0) {
                    return;
                }
                sendVoiceMessage(path, duration);
            }

            @Override
            public void onSendText(String text) {
                // Blank text is dropped; otherwise leading and trailing whitespace is trimmed
                // before sending.
                if (CollectionUtils.isNotBlankString(text)) {
                    sendTextMessage(text.trim());
                }
            }

            private void scrollMessagesToBottom() {
                //自动滚动至底部
                messageList.scrollToBottom();
            }
        });
        inputView.setMenuCallback(new InputPanelActions() {
            @Override
            public void onGiftClick() {
                // Anchors get the GIFT_ANCHOR panel, and everyone else the GIFT panel.
                inputView.setInputType(AppSettings.getInstance().getUserInfo().getType() == 5 ? IMInputView.IMInputType.GIFT_ANCHOR : IMInputView.IMInputType.GIFT);
                MobclickAgent.onEvent(SocialApplication.getInstance(), "chat_gift");
            }

            @Override
            public void onCameraClick() {
                requestCameraPermission();
                MobclickAgent.onEvent(SocialApplication.getInstance(), "chat_camera");
            }

            @Override
            public void onGalleryClick() {
                requestStoragePermission();
                MobclickAgent.onEvent(SocialApplication.getInstance(), "chat_photo");
            }

            @Override
            public void onVoiceCallClick() {
                startMediaCall(IMMediaCallType.VOICE);
                //audio
                MobclickAgent.onEvent(SocialApplication.getInstance(), "chat_call_voice");
                AnalyticsReporter.getInstance().reportListAction("t_user_behavior", "e_call_audio", 1013, convId);
            }

            @Override
            public void onVideoCallClick() {

                startMediaCall(IMMediaCallType.VIDEO);
                //video
                MobclickAgent.onEvent(SocialApplication.getInstance(), "chat_call_video");
                AnalyticsReporter.getInstance().reportListAction("t_user_behavior", "e_call_video", 1013, convId);
            }
        });
        inputView.setBlockCallback(this::onVipChatReplyBuy);
        inputView.setAnswerCallback(new OnMessageActionListener() {

            // The flag belongs to this one listener, so only the first answer on this screen is
            // handled; later taps return at once, even for other questions.
            boolean answered = false;

            @Override
            public void onMessageAction(ChatMessage message, String questionId, AnswerInfo data) {
                if (answered) {
                    return;
                }
                if (isVip()) {
                    inputView.setInputType(IMInputView.IMInputType.COMMON);
                } else {
                    inputView.setBlock(ChatDirection.RECV);
                }
                // The answer text is sent and the question marked answered only after the server
                // accepts the report, and only for a MsgQuestionEntity. answered is set right
                // away, whatever the request returns.
                IMApiService.getInstance().requestQuestionReport(message.convId, questionId, data.answerId, data.scriptMessageId, new IMHttpCallback<Object>() {
                    @Override
                    public void onSuccess(IMHttpEntity<Object> entity) {
                        if (message.extensionData instanceof MsgQuestionEntity) {
                            sendTextMessage(data.text);
                            ((MsgQuestionEntity) message.extensionData).isAnswered = true;
                            ChatMessageManager.getInstance().update(message);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage, String callMethod) {
                    }
                });
                answered = true;
            }
        });
        inputView.setGiftCallback(new GiftPanelListener() {
            @Override
            public void onGiftSelected(int pos, IMGiftBean gift, int num) {
                sendGift(gift);
                HashMap<String, String> event = new HashMap<>();
                event.put("giftItemId", gift.getId());
                MobclickAgent.onEvent(SocialApplication.getInstance(), "chat_message_gift", event);
            }

            // This callback logs a gems event and opens the payment screen.
            @Override
            public void onViewShown(View header) {
                StatsTracker.getInstance().logGemsEvent("gems_im_gift");
                PayActivity.start(IMChatActivity.this);

            }
        });
        inputView.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onInputLayoutChanged(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
        // Re-reads diamonds from AppSettings so the panel starts with the stored balance.
        if (CollectionUtils.isNotNull(AppSettings.getInstance().getUserInfo())) {
            giftBalance = AppSettings.getInstance().getUserInfo().getDiamond();
            inputView.setGiftBalance(giftBalance);
        }

    }

    /**
     * Turns a finger lift on the RecyclerView into a click on the list container, so
     * onMessageListClick leaves gift mode. Returning false lets scrolling and item touches go on
     * as usual.
     */
    private boolean onListTouch(View recycler, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            messageList.performClick();
        }
        return false;
    }

    /**
     * Item actions go to onMessageItemAction, and gifts picked inside the list go through sendGift
     * with the role-based scene.
     */
    private void initMessageList() {
        messageList.bindChat(convId, targetUser, inputView, isVip());
        messageList.setItemClickCallback((view, action, data, pos) -> onMessageItemAction(view, action, data, pos));
        messageList.setGiftCallback(new GiftPanelListener() {
            @Override
            public void onGiftSelected(int pos, IMGiftBean gift, int num) {
                sendGift(gift);
            }

            @Override
            public void onViewShown(View header) {
            }
        });
    }

    /**
     * Cancels a running timer first, so repeated banner refreshes do not stack tickers. The first
     * tick comes after 4 seconds, then one every 4 seconds.
     */
    private void startBannerTimer() {
        cancelBannerTimer();
        timerDisposable = io.reactivex.Observable.interval(4L, 4L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onBannerTick, throwable -> throwable.printStackTrace());
    }

    /**
     * Task tracking exists only for an anchor (type 5) chatting with a type-1 peer; otherwise
     * taskState stays null. The stored state is loaded first, then the server is asked, and its
     * answer arrives in onTaskProgressUpdate.
     */
    private void initTaskState() {
        boolean isAnchor = AppSettings.getInstance().getUserInfo().getType() == 5;
        if (isAnchor && (targetUser != null && targetUser.getUserType() == 1)) {
            playbackPosition = (int) AppSettings.getInstance().getBonusTaskTimeLimit();
            voiceThreshold = (int) AppSettings.getInstance().getBonusTaskImageSend();
            imageThreshold = (int) AppSettings.getInstance().getBonusTaskVoiceSend();
            responseThreshold = (int) AppSettings.getInstance().getBonusTaskMessageReceive();
            taskState = ConversationManager.getInstance().load(convId);
            AnchorTaskHelper.getInstance().requestStatus(convId, this::onTaskProgressUpdate);
        }
    }

    /**
     * The anchor's gift entry switches the panel to GIFT_REQUEST mode.
     */
    private void requestGiftMode(View view) {
        inputView.setInputType(IMInputView.IMInputType.GIFT_REQUEST);
    }

    /**
     * Looks up views, attaches click handlers and shows role-specific controls. It ends by
     * painting the header without rebinding the list, which initMessageList binds later.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindViews() {
        avatarView = findViewById(R.id.iv_avatar);
        nameView = findViewById(R.id.tv_name);
        onlineView = findViewById(R.id.iv_online);
        inputView = findViewById(R.id.input_view);
        messageList = findViewById(R.id.message_list);
        limitedTimeView = findViewById(R.id.ltvChat);
        giftEntryButton = findViewById(R.id.btn_gift_entry);
        mediaButton = findViewById(R.id.btn_voice);
        anchorTaskView = findViewById(R.id.anchor_task);
        videoSvgaView = findViewById(R.id.video_svga_view);
        voiceSvgaView = findViewById(R.id.voice_svga_view);
        giftHostView = findViewById(R.id.iv_host);
        bannerContainer = findViewById(R.id.banner_layout);
        bannerPager = findViewById(R.id.banner_vp);
        indicatorLayout = findViewById(R.id.indicator_layout);

        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.ll_header).setOnClickListener(this::onAvatarClick);
        findViewById(R.id.iv_info_button).setOnClickListener(this::onInfoButtonClick);
        findViewById(R.id.btn_gift).setOnClickListener(this::onGiftButtonClick);
        messageList.setOnClickListener(this::onMessageListClick);
        messageList.getRecyclerView().setOnTouchListener(this::onListTouch);

        if (CollectionUtils.isNotNull(AppSettings.getInstance().getUserInfo()) && (AppSettings.getInstance().getUserInfo().getType() == 5)) {
            giftEntryButton.setVisibility(View.VISIBLE);
            giftEntryButton.setOnClickListener(this::requestGiftMode);
        }
        if (LimitedGemsHelper.getInstance().isAvailable()) {
            MobclickAgent.onEvent(SocialApplication.getInstance(), "gems_offer_banner_top_show");
            limitedTimeView.setVisibility(View.VISIBLE);
            limitedTimeView.setType(1000);
        } else {
            limitedTimeView.setVisibility(View.GONE);
        }

        anchorTaskView.setOnClickListener(this::onTaskButtonClick);

        if ((AppSettings.getInstance().getUserInfo().getType() == 1) &&
                (AppSettings.getInstance().getUserInfo().getMembership() != 1)) {
            if (AppSettings.getInstance().getBuyVipChatVideoAndGift() == 1) {
                videoSvgaView.setVisibility(View.VISIBLE);
                voiceSvgaView.setVisibility(View.VISIBLE);
                SvgaUtils.loadAsset("chat_video.svga", videoSvgaView);
                videoSvgaView.setOnClickListener(this::onVideoCallButtonClick);
                voiceSvgaView.setOnClickListener(this::onGiftShortcutClick);
                MobclickAgent.onEvent(SocialApplication.getInstance(), "vip_buy_chat_video_show");
                MobclickAgent.onEvent(SocialApplication.getInstance(), "vip_buy_chat_gift_show");
            }
        }
        //个人信息初始化
        refreshChatHeader(false);
    }

    /**
     * Sets translucent status, then on Lollipop and later clears it again for a stable full-screen
     * layout with a white status bar and a black navigation bar. isTransparent only toggles the
     * light-status-bar flag: false adds it, giving dark icons on the white bar, and true removes
     * it.
     */
    private void setStatusBarTransparent(boolean isTransparent) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.setNavigationBarColor(Color.BLACK);
        }

        int uiOptions;
        int oldUi = getWindow().getDecorView().getSystemUiVisibility();
        if (isTransparent) {
            uiOptions = oldUi & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            uiOptions = oldUi | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    /**
     * A restricted user info always gives false. Otherwise membership 1 counts as VIP, and so does
     * any chat with a type-2 or type-3 peer.
     */
    private boolean isVip() {
        if (CollectionUtils.isRestricted(AppSettings.getInstance().getUserInfo())) {
            return false;
        }
        return AppSettings.getInstance().getUserInfo().getMembership() == 1 || (targetUser != null && targetUser.getUserType() == 2) || (targetUser != null && targetUser.getUserType() == 3);
    }

    private void requestCameraPermission() {
        // The camera needs camera and storage permissions; a denial is only logged.
        PermissionRequest requestBuilder = AndPermission.with(this).runtime().permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        requestBuilder.onGranted(grantPermissions -> {
            launchCamera(grantPermissions);
        });
        requestBuilder.onDenied(deniedPermissions -> {
            Logger.d("chat", "camera denied");
        });
        requestBuilder.start();
    }

    /**
     * Shows the same rules dialog as showBonusTaskDialog but with the last flag true, and
     * confirming only closes it.
     */
    private void onTaskButtonClick(View view) {
        MobclickAgent.onEvent(this, "bonus_tasks_taskdetail_click");
        BonusRulesDialogFragment dialog = BonusRulesDialogFragment.newInstance(getSupportFragmentManager(), String.format(Locale.ENGLISH, getString(R.string.anchor_task_hint), String.valueOf(AppSettings.getInstance().getBonusTaskMessageReceive())), getString(R.string.anchor_task_item_title), getString(R.string.anchor_task_item_content), getString(R.string.know), true);
        dialog.showNow();
        dialog.setConfirmListener(v -> {
            dialog.dismissAllowingStateLoss();
        });
    }

    /**
     * Marks the state suspended and persists it; when shouldSave is false, the state is reset to 0
     * first.
     */
    private void saveTaskState(boolean shouldSave) {
        taskState.suspended = true;
        taskState.state = shouldSave ? taskState.state : 0;
        ConversationManager.getInstance().save(taskState);
    }

    /**
     * Resizes the existing dots in place: the selected one becomes WRAP_CONTENT and the rest 4dp
     * squares. It does nothing before refreshIndicators has added dots.
     */
    private void updateIndicator(int pos) {
        int count = indicatorLayout.getChildCount();
        if (count <= 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            View childAt = indicatorLayout.getChildAt(i);
            int radius = SystemUtils.dpToPx(4);
            LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) childAt.getLayoutParams();
            if (pos == i) {
                l.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                l.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                l.width = radius;
                l.height = radius;
            }
            childAt.setLayoutParams(l);
            childAt.setSelected(pos == i);
        }
    }

    /**
     * The animated video shortcut starts a video call and logs its click.
     */
    private void onVideoCallButtonClick(View view) {
        startMediaCall(IMMediaCallType.VIDEO);
        AnalyticsManager.getInstance().logEvent("vip_buy_chat_video");
        MobclickAgent.onEvent(SocialApplication.getInstance(), "vip_buy_chat_video_click");
    }

    /**
     * Runs whenever the unlock request returns, without reading the response body. The photo is
     * set to unlocked (status 1), stamped with local time and redrawn, and its price is taken from
     * the local balance: 120 diamonds minus a 50-diamond photo leaves 70 in the panel.
     */
    private void onPhotoUnlocked(MsgPrivacyPicEntity privacyPic, int position, BaseResponse response) throws Exception {
        privacyPic.status = 1;//強制設置
        privacyPic.unlockedTimestamp = System.currentTimeMillis();
        messageList.refreshItem(position);
        giftBalance -= privacyPic.diamond;
        inputView.setGiftBalance(giftBalance);
        Map<String, Object> params = new HashMap<>();
        params.put("item_name", "private_photo");
        params.put("virtual_currency_name", "gem");
        params.put("value", String.valueOf(privacyPic.diamond));
        AnalyticsManager.getInstance().logEventWithParams("spend_virtual_currency", params);

    }

    /**
     * The second animated shortcut opens the GIFT panel.
     */
    private void onGiftShortcutClick(View view) {
        inputView.setInputType(IMInputView.IMInputType.GIFT);
        AnalyticsManager.getInstance().logEvent("vip_buy_chat_gift");
        MobclickAgent.onEvent(SocialApplication.getInstance(), "vip_buy_chat_gift_click");
    }

    /**
     * Replaces the list with the response data and refreshes the UI; the one-shot request is
     * disposed either way.
     */
    private void onBannersLoaded(BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(response)) {
            bannerList.clear();
            bannerList = (List<HomeBanner>) response.getData();
            refreshBanners();
        }
        RxUtils.dispose(bannerDisposable);
    }

    /**
     * Only a response whose data is true counts as a purchase. The price is then subtracted
     * locally, so balance 200 and price 30 leave 170. Anything else shows the error toast.
     */
    private void onTranslateBuyResult(int price, BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(response) && (boolean) response.getData()) {
            giftBalance -= price;
            inputView.setGiftBalance(giftBalance);
            DialogUtils.showDialog(false, ResourceUtils.getResources().getString(R.string.upload_success), R.drawable.icon_dialog_success);
        } else {
            DialogUtils.showToast(1002);
        }
    }

    private void onBannersError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        RxUtils.dispose(bannerDisposable);
    }

    /**
     * Re-reads the balance before comparing, so a recent top-up counts. A balance equal to the
     * price is enough, and a shorter balance leads to the payment screen instead of a request.
     */
    private void onTranslateBuyConfirm(MessageDialogFragment dialog, int price, View view) {
        dialog.dismiss();
        if (CollectionUtils.isNotNull(AppSettings.getInstance().getUserInfo())) {
            giftBalance = AppSettings.getInstance().getUserInfo().getDiamond();
            inputView.setGiftBalance(giftBalance);
        }
        if (giftBalance >= price) {
            ApiServiceFactory.getServerService().translateBuy(UUID.randomUUID().toString(), System.currentTimeMillis())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(response -> onTranslateBuyResult(price, response), throwable -> {
                        throwable.printStackTrace();
                        DialogUtils.showToast(1002);
                    });
        } else {
            //钻石不够，转到充值页面
            DialogUtils.showToast(1002);
            PayActivity.start(this);
        }
    }

    /**
     * Ignores responses that arrive while the screen is finishing. Otherwise targetUser is
     * replaced by the converted server details, the header is repainted without a rebind, and the
     * new user is stored.
     */
    private void onDetailsLoaded(BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(response)) {
            if (!isFinished() && !isFinishing()) {
                targetUser = MessageBeanConverter.toImMessageAlt(((DetailsResponse) (response.getData())));
                refreshChatHeader(false);
                SessionManager.getInstance().save(targetUser);
            }
        }
    }

    /**
     * GiftSender.create may return null, and then nothing is sent.
     */
    public void sendGiftWithScene(IMGiftBean selected, GiftScene scene) {
        GiftSender deliveryManager = GiftSender.create(this, inputView, giftHostView, convId, targetUser, selected, scene);
        if (deliveryManager != null) {
            deliveryManager.send();
        }
    }

    /**
     * The override is replaced by the base context's current configuration, keeping only the
     * incoming uiMode. Every other field, font scale included, comes from the base configuration.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        //禁止调整字体
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    /**
     * The base context is wrapped by LocaleHelper before the activity attaches to it.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    /**
     * Rejects files over 10 × 1024 × 1024 = 10,485,760 bytes with a toast. Anchors get a price
     * dialog built from config, falling back to 100, 50 and 15000 when config is missing; confirm
     * sends a private photo and cancel a plain image. Other users send a plain image directly.
     */
    public void sendImageMessage(String path) {
        if (FileUtils.getFileLength(path) > 10 * 1024 * 1024) {
            Toast.makeText(IMSApplication.getInstance(), "Max 10M", Toast.LENGTH_SHORT).show();
            return;
        }
        //检查发送方资料是否缺失
        if (MediaCallManager.getInstance().isUserMissing()) {
            return;
        }
        if (CollectionUtils.isNotNull(AppSettings.getInstance().getUserInfo()) && (AppSettings.getInstance().getUserInfo().getType() == 5)) {
            ConfigInfoResponse data = AppSettings.getInstance().getConfigInfo();
            int defaultPrice = CollectionUtils.isNotNull(data) ? data.getViewPrivacyImagePrice() : 100;
            int price = CollectionUtils.isNotNull(data) ? data.getViewPrivacyImageCoinPrice() : 50;
            int expire = CollectionUtils.isNotNull(data) ? data.getViewPrivacyImageExpire() : 15000;
            ChatMessageBuilder builder = ChatMessageBuilder.create(convId);
            builder.withPrivacyPic(path, defaultPrice, expire);
            ChatMessage message = builder.build();
            MessageDiamondDialog dialog = MessageDiamondDialog.show(getSupportFragmentManager(), message, price);
            dialog.showSafely();
            dialog.setConfirmListener(view -> sendPaidMessage(dialog, path, defaultPrice, expire, view));
            //取消付费
            dialog.setCancelListener(view -> sendFreeMessage(dialog, path, view));
        } else {
            MediaCallManager dispatcher = MediaCallManager.getInstance();
            ChatMessageBuilder builder = ChatMessageBuilder.create(convId);
            builder.withImage(path);
            dispatcher.sendMessage(builder.build(), targetUser, false);
        }
    }

    /**
     * Text goes through sendPreparedMessage, while image and voice use sendMessage with false.
     */
    public void sendTextMessage(String text) {
        //检查发送方资料是否缺失
        if (MediaCallManager.getInstance().isUserMissing()) {
            return;
        }
        MediaCallManager disptacher = MediaCallManager.getInstance();
        ChatMessageBuilder builder = ChatMessageBuilder.create(convId);
        builder.withText(text);
        disptacher.sendPreparedMessage(builder.build(), targetUser);
    }

    /**
     * On error only a toast is shown, and the item and balance stay as they were.
     */
    public void unlockPhoto(MsgPrivacyPicEntity privacyPic, int position, String msgId) {
        ApiServiceFactory.getServerService().unlockPic(UUID.randomUUID().toString(), System.currentTimeMillis(), convId, privacyPic.fileId, msgId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onPhotoUnlocked(privacyPic, position, response), throwable -> {
                    throwable.printStackTrace();
                    DialogUtils.showToast(1002);//服务器错误提示
                });
    }

    /**
     * Like text, a voice message is dropped when MediaCallManager reports the user's profile as
     * missing.
     */
    public void sendVoiceMessage(String path, int duration) {
        //检查发送方资料是否完整
        if (MediaCallManager.getInstance().isUserMissing()) {
            return;
        }
        MediaCallManager dispatcher = MediaCallManager.getInstance();

        ChatMessageBuilder builder = ChatMessageBuilder.create(convId);
        builder.withVoice(path, duration);
        dispatcher.sendMessage(builder.build(), targetUser, false);
    }

    /**
     * VIP users get an offer to buy translation, with the coin count formatted into the message.
     * Others get a subscribe prompt. In both dialogs, cancel only dismisses.
     */
    public void showInsufficientBalance(int coins) {
        if (isVip()) {
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(getSupportFragmentManager(), true, false, getString(R.string.upload_failed), String.format(getString(R.string.chat_buy_translation_hint), coins), getString(R.string.upload_coins), getString(R.string.photo_dialog_confirm));
            dialog.showNow();
            dialog.setCancelListener(view -> dialog.dismiss());
            dialog.setOkListener(view -> onTranslateBuyConfirm(dialog, coins, view));
        } else {
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(getSupportFragmentManager(), true, false, getString(R.string.upload_failed), getString(R.string.subscribe_for_translation), getString(R.string.send_for_vip), getString(R.string.photo_dialog_confirm));
            dialog.showNow();
            dialog.setCancelListener(view -> dialog.dismiss());
            dialog.setOkListener(view -> onSubscribeDialogConfirm(dialog, view));
        }
    }

    /**
     * Posts a user-info refresh and a UserIdHolder for this conversation, hides the keyboard and
     * stops any voice playing. inputView is null when onCreate finishes before binding views.
     */
    @Override
    public void finish() {
        EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
        EventBus.getDefault().post(new UserIdHolder(convId));
        if (inputView != null) {
            inputView.hideKeyboard();
        }
        if (VoicePlayer.currentPlayer != null && VoicePlayer.playing) {
            VoicePlayer.currentPlayer.stopPlaying();
        }
        super.finish();
    }

    /**
     * Does not place the call itself. It logs stats and posts an IMCallEvent with the
     * conversation, the type's value and the peer on EventBus. VIDEO logs both the video and call
     * events, LIVE_VIDEO only the call event.
     */
    public void startMediaCall(IMMediaCallType type) {
        if ((type == IMMediaCallType.VIDEO)) {
            StatsTracker.getInstance().logVideoEvent("botchat");
        }
        if ((type == IMMediaCallType.VIDEO) || (type == IMMediaCallType.LIVE_VIDEO)) {
            StatsTracker.getInstance().logCallEvent("botchat");
        }
        StatsTracker.getInstance().logEvent("vip_im_video");
        StatsTracker.getInstance().logGemsEvent("gems_im_video");
        EventBus.getDefault().post(new IMCallEvent(convId, type.value(), targetUser));
    }

    /**
     * Clearing the field after disposing makes repeated calls harmless.
     */
    protected void cancelBannerTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    /**
     * Handles any result other than cancel. Code 1000 (camera) ignores the returned intent and
     * joins the image directory and saved file name without adding a separator. Code 1001
     * (gallery) resolves the picked Uri to a file path. A blank path sends nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == 1000) { // 拍照
                String path = FileUtils.getExternalImageDir();
                if (CollectionUtils.isNotBlankString(path)) {
                    path += photoFileName;
                    Logger.d("chat", "select path = " + path);
                    sendImageMessage(path);
                }
            } else if (requestCode == 1001 && data != null) {
                if (data.getData() != null) {
                    String path = FileUtils.getRealPathFromUri(this, data.getData());
                    Logger.d("chat", "take path = " + path);
                    if (CollectionUtils.isNotBlankString(path)) {
                        sendImageMessage(path);
                    }
                }
            }
        }
    }

    /**
     * Finishes at once when the intent lacks a conversation id or peer. Otherwise views are bound
     * before the input, list and task setup that use them, and taskState is set before the IM
     * callbacks that read it are registered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_im_chat);
        convId = getIntent().getLongExtra("convId", 0);
        targetUser = (IMUser) getIntent().getSerializableExtra("targetUser");
        if (convId == 0 || targetUser == null) {
            finish();
        } else {
            loadUserDetails();

            NotificationHelper.clearNotifyCount(convId);
            setStatusBarTransparent(false);
            bindViews();
            initInputView();
            loadGiftData();
            initMessageList();
            initTaskState();

            messageListener = new ChatMessageCallback() {
                @Override
                public void onMessagesLoaded(List<ChatMessage> messages) {
                    // Only the first message of a batch is checked. If it came from the peer, the
                    // whole batch size is added to the received count, so a batch of 3 raises
                    // recvCount by 3.
                    if (CollectionUtils.isNotEmptyCollection(messages)) {
                        ChatMessage first = messages.get(0);
                        if (taskState != null) {
                            if (first.direction == ChatDirection.RECV && first.fromId == convId) {
                                taskState.recvCount += messages.size();
                                anchorTaskView.setResponseProgress(taskState.recvCount);
                                checkTaskCompletion();
                            }
                        }
                        if (first.direction == ChatDirection.RECV && first.fromId == convId) {
                            if (first.msgType == ChatType.GIFT || first.msgType == ChatType.GIFT_GLOBAL) {
                                if (first.extensionData instanceof MsgGiftEntity) {
                                    MsgGiftEntity giftEntity = (MsgGiftEntity) first.extensionData;
                                    // Gift effects from live and media-call scenes are not
                                    // replayed here. Other gifts with an effect play once and are
                                    // saved as shown.
                                    if (giftEntity.scene != GiftScene.LIVE &&
                                            giftEntity.scene != GiftScene.MEDIA_CALL &&
                                            CollectionUtils.isNotBlankString(giftEntity.effect)) {
                                        showDynamicGift(IMGiftBean.fromMsgGift(giftEntity));
                                        giftEntity.isDynamicShowed = true;
                                        ChatMessageManager.getInstance().update(first);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onStatusChanged(String id, ChatStatus status, boolean success) {
                    ChatMessage message = messageList.findMessageById(id);
                    if (taskState != null && message != null) {
                        // An own image or voice counts toward the task when its status changes to
                        // RECV_UNREADED; other statuses and types are ignored.
                        if (message.direction == ChatDirection.SEND && message.fromId == IMClient.getInstance().getUid() && status == ChatStatus.RECV_UNREADED) {
                            if (message.msgType == ChatType.IMAGE) {
                                taskState.imageCount++;
                                anchorTaskView.setImageProgress(taskState.imageCount);
                                checkTaskCompletion();
                            } else if (message.msgType == ChatType.VOICE) {
                                taskState.voiceCount++;
                                anchorTaskView.setVoiceProgress(taskState.voiceCount);
                                checkTaskCompletion();
                            }
                        }
                    }
                }
            };
            cmdListener = new FullMsgListenerAdapter() {
                @Override
                public void onCmd(CmdType type, Object value) {
                    // An insufficient-balance command shows a toast and opens the payment screen.
                    if (type == CmdType.INSUFFICIENT_BALANCE) {
                        DialogUtils.showToast(1002);
                        StatsTracker.getInstance().logGemsEvent("gems_anchor_gift");
                        PayActivity.startNoBalance(IMChatActivity.this, false);
                    }
                }
            };
            IMClient.getInstance().addChatMessageCallback(messageListener);
            IMClient.getInstance().addImMessageListener(cmdListener);
            initBanner();
            loadBanners();
            showInterstitialAd();
        }
    }

    @Override
    protected void onDestroy() {
        // Both IM listeners are removed and EventBus is unregistered before super.onDestroy.
        IMClient.getInstance().removeChatMessageCallback(messageListener);
        IMClient.getInstance().removeImMessageListener(cmdListener);
        EventBus.getDefault().unregister(this);
        if (VoicePlayer.currentPlayer != null && VoicePlayer.playing) {
            VoicePlayer.currentPlayer.stopPlaying();
        }
        super.onDestroy();
        // After super, posts SHOW_ANCHOR_DIALOG and stops the banner request, the banner timer
        // and, when a task exists, its countdown.
        EventBus.getDefault().post("SHOW_ANCHOR_DIALOG");
        RxUtils.dispose(bannerDisposable);
        cancelBannerTimer();
        if (taskState != null) {
            AnchorTaskHelper.getInstance().stopTimer();
        }
    }

    /**
     * 订阅会员成功后的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onEvent(PurchaseEvent event) {
        // On a successful purchase, input returns to COMMON and the list gets the re-evaluated VIP
        // status.
        if (event.isSuccess()) {
            inputView.setInputType(IMInputView.IMInputType.COMMON);
            messageList.setVip(isVip());
        }
    }

    /**
     * No thread mode is given, so EventBus calls this on the posting thread. When the limited
     * offer's time reaches zero, item 1 is redrawn.
     */
    @Subscribe
    public void onLimitedGemsEvent(LimitedGemsEvent event) {
        if (event != null) {
            if (event.getTimeMillis() <= 0) {
                messageList.refreshItem(1);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // Refreshes the panel balance from AppSettings when user info changes.
        if ("EVENT_USER_INFO_UPDATED".equals(event)) {
            if(CollectionUtils.isNotNull(AppSettings.getInstance().getUserInfo())){
                giftBalance = AppSettings.getInstance().getUserInfo().getDiamond();
                inputView.setGiftBalance(giftBalance);
            }
        }
    }

    /**
     * Reached through SINGLE_TOP. It switches to the new conversation and rebinds the list,
     * without reloading gifts, banners or task state.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d("chat", "IMChatActivity onNewIntent");
        setIntent(intent);
        convId = getIntent().getLongExtra("convId", 0);
        targetUser = (IMUser) getIntent().getSerializableExtra("targetUser");
        if (convId == 0 || targetUser == null) {
            finish();
        } else {
            refreshChatHeader(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the launcher badge and asks IMClient to reconnect if the connection dropped.
        me.leolin.shortcutbadger.ShortcutBadger.removeCount(getApplicationContext());
        IMClient.getInstance().reconnectIfNeeded();//保证im在线
    }

    /**
     * Users without VIP are sent to subscription. VIP users need a balance at least equal to the
     * price, so 50 diamonds unlock a 50-diamond photo. The confirm dialog shows only when the
     * setting asks for it; otherwise the unlock starts at once.
     */
    public void checkPhotoUnlock(MsgPrivacyPicEntity privacyPic, int position, String msgId) {
        if (isVip()) {
            if (giftBalance >= privacyPic.diamond) {
                if (AppSettings.getInstance().isUnlockPrivacyPicDialog()) {
                    PriceSelectDialog dialog = PriceSelectDialog.show(getSupportFragmentManager(), privacyPic.diamond);
                    dialog.showSafely();
                    dialog.setConfirmListener(v -> onUnlockPhotoConfirm(dialog, privacyPic, position, msgId, v));
                } else {
                    unlockPhoto(privacyPic, position, msgId);
                }
            } else {
                //钻石不够，转到充值页面
                DialogUtils.showToast(1002);//余额不足提示
                StatsTracker.getInstance().logGemsEvent("gems_anchor_photos");
                PayActivity.start(this);
            }
        } else {
            //跳转至订阅页面
            DialogUtils.showToast(1001);
            SubscriptionActivity.startWithPosition(IMChatActivity.this, 1);
        }
    }

    /**
     * Advances one page and wraps to 0 at the adapter's count. It does nothing before initBanner
     * has made the adapter, or with fewer than two banners.
     */
    public void showNextBanner() {
        if (bannerAdapter == null) {
            return;
        }
        if (bannerList.size() > 0) {
            if (bannerList.size() > 1) {
                int pos = bannerPager.getCurrentItem() + 1;
                if (pos >= bannerAdapter.getCount()) {
                    pos = 0;
                }
                bannerPager.setCurrentItem(pos);
            }
        }
    }

    /**
     * Any IMUser posted on EventBus updates the list's user info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IMUser user) {
        if (CollectionUtils.isNotNull(user)) {
            messageList.updateUserInfo(user);
        }
    }
}
