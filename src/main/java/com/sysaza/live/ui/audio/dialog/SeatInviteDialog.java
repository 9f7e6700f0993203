/*
 * Presents an invitation to take a seat in a live room, built from a received LiveMessage. It
 * shows the sender's avatar and nickname. When the payload is a seat invite, it also shows the
 * host's avatar, country icon, gender-specific texts, the room score and a digit badge.
 * onViewCreated reads the message once, keeps the invited seat id for callers through getSeatId,
 * and leaves the close button as the only way to dismiss the dialog. The confirm button passes its
 * click to a listener set by the caller, which can read getSeatId at that point.
 */
package com.sysaza.live.ui.audio.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.model.live.LiveInviteSeatMessage;
import com.cloud.im.model.live.LiveMessage;
import com.cloud.im.model.live.LiveRoomInfo;
import com.cloud.im.user.IMUser;
import com.sysaza.live.R;
import com.sysaza.live.base.DismissDialogFragment;
import com.sysaza.live.databinding.InviteDialogBinding;
import com.sysaza.live.utils.SystemUtils;

import java.util.Locale;

public class SeatInviteDialog extends DismissDialogFragment<InviteDialogBinding> {

    /**
     * Held in a field rather than the arguments bundle, so it lives only as long as this instance.
     */
    private LiveMessage inviteInfo;
    private View.OnClickListener confirmListener;
    /**
     * Stays zero until onViewCreated reads a seat invite, and stays zero for any other payload.
     */
    private int seatId;

    /**
     * The empty bundle makes getArguments() non-null, which is what turns on the non-cancelable
     * setup in onViewCreated.
     */
    public static SeatInviteDialog newInstance(FragmentManager fragmentManager, LiveMessage inviteInfo){
        SeatInviteDialog inviteDialog = new SeatInviteDialog();
        Bundle bundle = new Bundle();
        inviteDialog.setArguments(bundle);
        inviteDialog.setFragmentManager(fragmentManager);
        inviteDialog.inviteInfo = inviteInfo;
        return inviteDialog;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Only passes the click on; the listener decides whether to dismiss the dialog.
     */
    private void onConfirmClick(View view) {
        if(this.confirmListener != null){
            this.confirmListener.onClick(view);
        }
    }

    public SeatInviteDialog showDialog() {
        this.showFragment(this.fragmentManager);
        return this;
    }

    /**
     * Full width, height fitted to the content, no decor padding, and a transparent default
     * background. configureWindow runs before the attributes are applied.
     */
    @Override
    public void setupWindow(Dialog dialog) {
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            this.configureWindow(window);
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.invite_dialog;
    }

    public int getSeatId() {
        return seatId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NO_TITLE;
        int theme = R.style.CommonDialogStyle;
        this.setStyle(style, theme);
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Blocks cancelling by outside touch and by back. The key listener returns true for
        // KEYCODE_BACK, consuming it, and false for every other key.
        if (this.getArguments() != null) {
            this.setCancelable(false);
            this.getDialog().setCanceledOnTouchOutside(false);
            this.getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                return keyCode == KeyEvent.KEYCODE_BACK;
            });
        }

        if(this.inviteInfo != null) {
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(this.binding.roomAvatar.getDrawable()).skipMemoryCache(false);
            Glide.with(this.binding.avatar).load(inviteInfo.fromAvatar).apply(requestOptions).into(this.binding.avatar);
            this.binding.nickname.setText(inviteInfo.fromNick);

            // Any other payload type leaves the seat id, host details, score and badge untouched.
            if(this.inviteInfo.extData instanceof LiveInviteSeatMessage) {
                LiveInviteSeatMessage seatMessage = ((LiveInviteSeatMessage) this.inviteInfo.extData);
                this.seatId = seatMessage.seatId;
                LiveRoomInfo liveRoomInfo = seatMessage.roomInfo;
                if(liveRoomInfo != null) {
                    IMUser imUser =  liveRoomInfo.userInfo;
                    if(imUser != null) {
                        RequestOptions roomAvatarOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(this.binding.roomAvatar.getDrawable()).skipMemoryCache(false);
                        Glide.with(this.binding.roomAvatar).load(imUser.getAvatar()).apply(roomAvatarOptions).into(this.binding.roomAvatar);
                        Glide.with(this.binding.countryIcon).load(imUser.getCountryIcon()).apply(RequestOptions.bitmapTransform(new RoundedCorners(SystemUtils.dpToPx(4))).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(this.binding.countryIcon);
                        // Gender 1 picks the male title and button text; every other value picks
                        // the female ones.
                        if(imUser.getGender() == 1) {
                            this.binding.titleText.setText(getString(R.string.live_room_invite_author_male));
                            this.binding.confirmButton.setText(getString(R.string.follow));
                        } else {
                            this.binding.titleText.setText(getString(R.string.live_room_invite_author_female));
                            this.binding.confirmButton.setText(getString(R.string.follow_female));
                        }
                    }
                    // Locale.ENGLISH keeps the score in ASCII digits whatever the device locale.
                    this.binding.scoreText.setText(String.format(Locale.ENGLISH, "%d", liveRoomInfo.score));
                    // The last decimal digit of the sender id picks one of ten badges: fromUin
                    // 90816 gives "6" and badges[6]. The last character of a long's decimal form
                    // is always a digit, so the index stays within 0 to 9.
                    String uidString = String.valueOf(this.inviteInfo.fromUin);
                    String uidEnd = uidString.substring(uidString.length() - 1);
                    int uidEndInt = Integer.parseInt(uidEnd);
                    int[] badges = new int[]{R.drawable.invite_badge_0, R.drawable.invite_badge_1, R.drawable.invite_badge_2, R.drawable.invite_badge_3, R.drawable.invite_badge_4, R.drawable.invite_badge_5, R.drawable.invite_badge_6, R.drawable.invite_badge_7, R.drawable.invite_badge_8, R.drawable.invite_badge_9};
                    this.binding.uinBadge.setImageResource(badges[uidEndInt]);
                }
            }
        }

        this.binding.closeButton.setOnClickListener(view -> {
            this.onCloseClick(view);
        });

        this.binding.confirmButton.setOnClickListener(view -> {
            this.onConfirmClick(view);
        });
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

}
