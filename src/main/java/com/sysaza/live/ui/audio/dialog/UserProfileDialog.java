/*
 * Shows a room member's profile card and routes the actions on it. The room and user ids come from
 * the arguments; onViewCreated wires the report button and requests the details. bindProfile then
 * fills the avatar, flag, name and contribution, decides which controls are visible from the
 * member's role, seat and identity, and wires the other buttons with the loaded data. At, gift,
 * kick, mute, block and report go to the listener and close the dialog only when a listener is
 * set. Follow and say-hi are handled here, with their state kept in isFollowing and isFriend, and
 * most actions log an analytics event whose name depends on isHost.
 */
package com.sysaza.live.ui.audio.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.dispatch.MediaCallManager;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseDialogFragment;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.DialogUserProfileBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.RoomSeatUser;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.message.IMChatActivity;
import com.sysaza.live.ui.message.MessageBeanConverter;
import com.sysaza.live.ui.overlay.LikeEvent;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.SvgaUtils;
import com.sysaza.live.utils.SystemUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户业务信息弹窗
 */
public class UserProfileDialog extends BaseDialogFragment<DialogUserProfileBinding> {

    /**
     * Copied from the loaded data's room type in bindProfile; isHost compares it with 5.
     */
    private int userRole;

    /**
     * Callbacks for the actions the dialog does not carry out itself; each one receives the user
     * id taken from the arguments.
     */
    public interface ProfileActionListener {

        void onAtUser(long atUid, String nickname);

        void onGift(long userId, String userName, String headPic);

        void onKick(long mainId, int roomRole);

        void onMute(long mainId, int roomRole);

        void onBlock(long mainId, int roomRole);

        void onReport(long mainId);
    }

    private long roomId;
    private long userId;
    private ProfileActionListener listener;
    private io.reactivex.disposables.Disposable disposable;
    /**
     * Starts from the loaded data and flips on every follow tap.
     */
    private boolean isFollowing; //是否已关注ta
    /**
     * Whether a hi was already sent. It is set from the loaded data and becomes true after a hi is
     * sent, which turns later taps into opening the chat.
     */
    private boolean isFriend;

    /**
     * Both ids go into the arguments bundle so they survive recreation of the fragment;
     * onViewCreated reads them back.
     */
    public static UserProfileDialog newInstance(FragmentManager fm, long feeId, long userId) {
        UserProfileDialog profileDialog = new UserProfileDialog();
        profileDialog.setFragmentManager(fm);
        Bundle args = new Bundle();
        args.putLong("intent_room_id", feeId);
        args.putLong("intent_user_id", userId);
        profileDialog.setArguments(args);
        return profileDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_user_details;
    }

    public void setListener(ProfileActionListener listener) {
        this.listener = listener;
    }

    public UserProfileDialog show() {
        showFragment(fragmentManager);
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        RxUtils.dispose(disposable);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            roomId = args.getLong("intent_room_id");
            userId = args.getLong("intent_user_id");
        }
        binding.reportButton.setOnClickListener(v -> onReportClick(v));
        // Only the report button is wired here. The other buttons get their listeners after the
        // details load, so they do nothing until then.
        loadDetails();
    }

    /**
     * The dialog closes only when a listener exists, but the event is logged either way.
     */
    private void onAtClick(RoomSeatUser info, View v) {
        if (listener != null) {
            listener.onAtUser(userId, info.getUserName());
            dismissAllowingStateLoss();
        }
        if (isHost()) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_profie_at");
        } else {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_profie_at");
        }
    }

    private void onGiftClick(RoomSeatUser info, View v) {
        if (listener != null) {
            listener.onGift(userId, info.getUserName(), info.getHeadPic());
            dismissAllowingStateLoss();
        }
        if (isHost()) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_profie_gift");
        } else {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_profie_gift");
        }
    }

    private void onViewMoreClick(RoomSeatUser info, View v) {
        if (isHost()) {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_profie_viewmore");
        } else {
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_profie_viewmore");
        }
        // Uses the id from the loaded data, not the one from the arguments; -1 is passed as given.
        DetailsActivity.start(SocialApplication.getAppContext(), info.getUserId(), -1);
    }

    /**
     * Runs as the tip dialog's action after a hi has been sent.
     */
    private void openChat(RoomSeatUser info, View view) {
        IMChatActivity.start(SocialApplication.getAppContext(), userId, MessageBeanConverter.toImMessage(info));
    }

    /**
     * The first tap sends a hi message and marks it as sent in the UI; after that, taps open the
     * chat instead.
     */
    private void onHiClick(RoomSeatUser info, View v) {
        if (isFriend) {//已招手
            IMChatActivity.start(SocialApplication.getAppContext(), info.getUserId(), MessageBeanConverter.toImMessage(info));
            if (isHost()) {
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_profie_im");
            } else {
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_profie_im");
            }
        } else {
            //发送招手消息
            MediaCallManager.getInstance().sendSimpleMessage(info.getUserId(), MessageBeanConverter.toImMessage(info));
            //操作dialog 显示已招手
            String title = ResourceUtils.getResources().getString(R.string.say_hi_dialog_title);
            String message = ResourceUtils.getResources().getString(R.string.say_hi_dialog_description);
            DialogUtils.showTipDialog(true, title, message, R.drawable.ic_dialog_say_hi, v2 -> openChat(info, v2));
            binding.hiButton.setImageResource(R.drawable.ic_said_hi);
            isFriend = true;
            if (isHost()) {
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_host_profie_hi");
            } else {
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "room_user_profie_hi");
            }
        }
    }


    /**
     * Toggles locally. Unfollowing resets the icon at once. Following hides the button while a
     * one-loop animation plays, then shows the followed icon when the animation finishes.
     */
    private void onFollowClick(RoomSeatUser info, View v) {
        if (isFollowing) {
            binding.followAnimView.setVisibility(View.INVISIBLE);
            binding.followButton.setVisibility(View.VISIBLE);
            binding.followButton.setImageResource(R.drawable.ic_follow);
        } else {
            binding.followButton.setVisibility(View.INVISIBLE);
            binding.followAnimView.setVisibility(View.VISIBLE);
            SvgaUtils.loadAsset("guanzhu.svga", binding.followAnimView);
            binding.followAnimView.setLoops(1);
            binding.followAnimView.setCallback(new com.opensource.svgaplayer.SVGACallback() {
                @Override
                public void onStep(int step, double frameRatio) {
                }

                @Override
                public void onPause() {

                }

                @Override
                public void onFinished() {
                    binding.followAnimView.setVisibility(View.INVISIBLE);
                    binding.followButton.setVisibility(View.VISIBLE);
                    binding.followButton.setImageResource(R.drawable.ic_followed);
                }
            });
        }
        // isFollowing still holds the previous value here, so subscribers receive the state being
        // left; the flag flips only afterwards.
        EventBus.getDefault().post(new LikeEvent(0, isFollowing, info.getUserId(), true));
        isFollowing = !isFollowing;
    }

    /**
     * Passes the seat id from the loaded data as the second argument.
     */
    private void onKickClick(RoomSeatUser info, View v) {
        if (listener != null) {
            listener.onKick(userId, info.getSeatId());
            dismissAllowingStateLoss();
        }
    }

    private void onMuteClick(RoomSeatUser info, View v) {
        if (listener != null) {
            listener.onBlock(userId, info.getSeatId());
            dismissAllowingStateLoss();
        }
    }

    private void onBlockClick(RoomSeatUser info, View v) {
        if (listener != null) {
            listener.onMute(userId, info.getSeatId());
            dismissAllowingStateLoss();
        }
    }

    /**
     * 举报用户
     */
    private void onReportClick(View v) {
        if (listener != null) {
            listener.onReport(userId);
            dismissAllowingStateLoss();
        }
    }

    private void showLoadError() {
        DialogUtils.showError(1000);
    }

    private void loadDetails() {
        // A random UUID and a timestamp go with the call, which runs on the io thread; binding
        // happens on the main thread.
        disposable = ApiServiceFactory.getServerService().getDetailsInfo(UUID.randomUUID().toString(), System.currentTimeMillis(), userId, roomId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onDetailsLoaded(response), error -> onDetailsError(error));
    }

    /**
     * 绑定用户数据
     */
    private void bindProfile(RoomSeatUser info) {
        // A null info leaves the card unbound and the remaining buttons without listeners.
        if (info == null) return;
        userRole = info.getRoomType();
        Glide.with(this).load(info.getHeadPic())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.ic_avatar_placeholder))
                .into(binding.avatarImage);
        Glide.with(this).load(info.getCountryIcon())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(SystemUtils.dpToPx(2)))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(binding.countryImage);
        binding.nameText.setText(info.getUserName());

        binding.contributeText.setText(String.valueOf(info.getContribute()));
        binding.hostBadge.setVisibility(info.isHost() ? View.VISIBLE : View.GONE);

        // User type 5 picks the top contribution background and the host role image; any other
        // type gets the member versions.
        if (info.getUserType() == 5) {
            binding.contributeText.setBackgroundResource(R.drawable.profile_contribute_bg_top);
            binding.roleImage.setImageResource(R.drawable.profile_role_host);
        } else {
            binding.contributeText.setBackgroundResource(R.drawable.profile_contribute_bg);
            binding.roleImage.setImageResource(R.drawable.profile_role_member);
        }

        // Room type 0 shows report and position and hides kick. Otherwise, viewing yourself shows
        // the seat view when seated and hides follow, while viewing someone else shows kick when
        // they are seated, plus report and position.
        boolean isHost = (info.getRoomType() == 0 ? true : false);
        boolean isMain = (info.getUserId() == AppSettings.getInstance().getUserInfo().getUserId() ? true : false);//自己
        if (isHost) {
            binding.reportButton.setVisibility(View.VISIBLE);
            binding.kickButton.setVisibility(View.INVISIBLE);
            binding.positionView.setVisibility(View.VISIBLE);
        } else {
            if (isMain) {//自己
                if (info.isSit()) {
                    binding.seatView.setVisibility(View.VISIBLE);
                }
                binding.followButton.setVisibility(View.INVISIBLE);//自己不能关注自己
            } else {
                if (info.isSit()) {
                    binding.kickButton.setVisibility(View.VISIBLE);
                }
                binding.reportButton.setVisibility(View.VISIBLE);//举报
                binding.positionView.setVisibility(View.VISIBLE);
            }
        }

        // Runs after the role rules, so a member flagged as host never shows the seat or kick
        // controls, whatever the branches above set.
        if (info.isHost()) {
            binding.seatView.setVisibility(View.GONE);
            binding.kickButton.setVisibility(View.INVISIBLE);
        }

        binding.viewMoreButton.setOnClickListener(v -> onViewMoreClick(info, v));
        isFriend = info.isSaiHi();
        if (isFriend) {//已招手
            binding.hiButton.setImageResource(R.drawable.ic_said_hi);
        } else {//未招手
            binding.hiButton.setImageResource(R.drawable.ic_say_hi);
        }

        binding.hiButton.setOnClickListener(v -> onHiClick(info, v));
        isFollowing = info.isLike();
        binding.followButton.setOnClickListener(v -> onFollowClick(info, v));
        // Room type 1 hides block and 2 shows it; any other value keeps the layout default.
        int mongoType = info.getRoomType();
        if (mongoType == 1) {
            binding.blockButton.setVisibility(View.GONE);
        }
        if (mongoType == 2) {
            binding.blockButton.setVisibility(View.VISIBLE);
        }
        // Sets the icon to match the loaded follow state, overriding any image set earlier for
        // this button.
        binding.followButton.setImageResource(isFollowing ? R.drawable.ic_followed : R.drawable.ic_follow);
        binding.kickButton.setOnClickListener(v -> onKickClick(info, v));
        binding.muteButton.setOnClickListener(v -> onMuteClick(info, v));
        binding.blockButton.setOnClickListener(v -> onBlockClick(info, v));

        binding.atButton.setOnClickListener(v -> onAtClick(info, v));
        binding.giftButton.setOnClickListener(v -> onGiftClick(info, v));
    }

    /**
     * True when the loaded room type is 5. Before the details load, userRole is 0, so this returns
     * false.
     */
    private boolean isHost() {
        return userRole == 5;
    }

    /**
     * A missing body shows the error dialog; in both cases the finished request is disposed.
     */
    private void onDetailsLoaded(BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(response) && CommonUtils.isNotNull(response.getData())) {
            bindProfile((RoomSeatUser) response.getData());
        } else {
            showLoadError();
        }
        RxUtils.dispose(disposable);
    }

    private void onDetailsError(Throwable error) throws Exception {
        showLoadError();
        RxUtils.dispose(disposable);
    }

}
