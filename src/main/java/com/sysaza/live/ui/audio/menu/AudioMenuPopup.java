/*
 * Shows a popup of seat actions for an audio room. updateMenu(menuType) relabels the option
 * buttons from the popup_menu layout and binds each one to a handler. A tap posts an AudioSlot to
 * the default EventBus, built from the stored roomId and seatIndex plus an action code, and then
 * dismisses the popup. Menu types 1000 and 1003 show three options, while 1001 and 1002 show two.
 */
package com.sysaza.live.ui.audio.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;

import com.sysaza.live.R;
import com.sysaza.live.databinding.PopupMenuBinding;
import com.sysaza.live.ui.audio.AudioSlot;

import org.greenrobot.eventbus.EventBus;

/**
 * Each button hands an AudioSlot to EventBus.getDefault().k and then dismisses the popup. roomId, seatIndex
 * and uid are read when the button is tapped, so the setters must run before the popup is
 * used.
 */
public class AudioMenuPopup extends PopupWindow {

    /**
     * Created once in initView during construction and reused by every updateMenu call, so labels,
     * listeners and visibility set by one call stay in place until a later call overwrites them.
     */
    private PopupMenuBinding binding;
    /**
     * roomId, uid and seatIndex start at 0 and keep the last value set, so a reused popup posts
     * the previous seat's values unless the setters run again.
     */
    private long roomId;
    private long uid;
    private int seatIndex;

    public AudioMenuPopup(Context context) {
        this(context, null);
    }

    public AudioMenuPopup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so initView runs once for every instance, after
     * the PopupWindow itself is set up.
     */
    public AudioMenuPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        // No parent is passed and attachToRoot is false because the root view becomes the popup's
        // content instead of joining an existing view hierarchy.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.popup_menu, null, false);
        setContentView(binding.getRoot());
        setFocusable(true);
    }


    /**
     * Menu 1000 maps its options to profile (code 1000), mic off (code 4) and remove (code 3).
     */
    private void onMenu1000FirstClicked(View view) {
        sendShowProfileEvent();
    }

    private void onMenu1000SecondClicked(View view) {
        sendCloseMicEvent();
    }

    private void onMenu1000ThirdClicked(View view) {
        sendRemoveUserEvent();
    }

    /**
     * Menu 1001 maps to invite (code 1001) and lock (code 1); menu 1002 swaps lock for unlock
     * (code 2).
     */
    private void onMenu1001FirstClicked(View view) {
        sendInviteUserEvent();
    }

    private void onMenu1001SecondClicked(View view) {
        sendLockSeatEvent();
    }

    private void onMenu1002FirstClicked(View view) {
        sendInviteUserEvent();
    }

    private void onMenu1002SecondClicked(View view) {
        sendUnlockSeatEvent();
    }

    private void onMenu1003FirstClicked(View view) {
        sendShowProfileEvent();
    }

    private void onMenu1003SecondClicked(View view) {
        sendOpenMicEvent();
    }

    private void onMenu1003ThirdClicked(View view) {
        sendRemoveUserEvent();
    }


    /**
     * Actions 1 to 5 build AudioSlot from roomId, seatIndex and the action number only. Actions
     * 1000 and 1001 also carry uid.
     */
    private void sendLockSeatEvent() {
        // Example: after setRoomId(42) and setSeatIndex(3), a lock tap posts AudioSlot(42, 3, 1);
        // dismiss() runs only after post returns.
        EventBus.getDefault().post(new AudioSlot(roomId, seatIndex, 1));
        dismiss();
    }

    private void sendUnlockSeatEvent() {
        EventBus.getDefault().post(new AudioSlot(roomId, seatIndex, 2));
        dismiss();
    }

    private void sendRemoveUserEvent() {
        EventBus.getDefault().post(new AudioSlot(roomId, seatIndex, 3));
        dismiss();
    }

    private void sendCloseMicEvent() {
        EventBus.getDefault().post(new AudioSlot(roomId, seatIndex, 4));
        dismiss();
    }

    private void sendOpenMicEvent() {
        EventBus.getDefault().post(new AudioSlot(roomId, seatIndex, 5));
        dismiss();
    }

    private void sendShowProfileEvent() {
        // Menus 1000 and 1003 both reach this method, so their profile options post the same code
        // 1000.
        EventBus.getDefault().post(new AudioSlot(roomId, seatIndex, 1000, uid));
        dismiss();
    }

    private void sendInviteUserEvent() {
        EventBus.getDefault().post(new AudioSlot(roomId, seatIndex, 1001, uid));
        dismiss();
    }


    public void setSeatIndex(int seatIndex) {
        this.seatIndex = seatIndex;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * The argument picks labels and listeners. An unmatched value leaves the previous labels and
     * listeners in place, but update() still runs.
     */
    public void updateMenu(int menuType) {
        // Returning here skips update() as well, so a null binding leaves the popup untouched;
        // initView sets binding on every constructor path.
        if (binding == null) {
            return;
        }
        switch (menuType) {
            case 1000:
                binding.firstOption.setText(R.string.seat_menu_profile);
                binding.secondOption.setText(R.string.seat_menu_mic_off);
                binding.thirdOption.setText(R.string.seat_menu_remove);
                // Visibility is set again because menus 1001 and 1002 hide the third option, and
                // the binding carries that state into later calls.
                binding.thirdOption.setVisibility(View.VISIBLE);
                binding.firstOption.setOnClickListener(view -> onMenu1000FirstClicked(view));
                binding.secondOption.setOnClickListener(view -> onMenu1000SecondClicked(view));
                binding.thirdOption.setOnClickListener(view -> onMenu1000ThirdClicked(view));
                break;
            case 1001:
                binding.firstOption.setText(R.string.seat_menu_invite);
                binding.secondOption.setText(R.string.seat_menu_lock);
                // The third option keeps any listener from an earlier 1000 or 1003 call, but GONE
                // keeps it from being shown or tapped.
                binding.thirdOption.setVisibility(View.GONE);
                binding.firstOption.setOnClickListener(view -> onMenu1001FirstClicked(view));
                binding.secondOption.setOnClickListener(view -> onMenu1001SecondClicked(view));
                break;
            case 1002:
                binding.firstOption.setText(R.string.seat_menu_invite);
                binding.secondOption.setText(R.string.seat_menu_unlock);
                binding.firstOption.setOnClickListener(view -> onMenu1002FirstClicked(view));
                binding.secondOption.setOnClickListener(view -> onMenu1002SecondClicked(view));
                binding.thirdOption.setVisibility(View.GONE);
                break;
            case 1003:
                binding.firstOption.setText(R.string.seat_menu_profile);
                binding.secondOption.setText(R.string.seat_menu_mic_on);
                binding.thirdOption.setText(R.string.seat_menu_remove);
                binding.thirdOption.setVisibility(View.VISIBLE);
                binding.firstOption.setOnClickListener(view -> onMenu1003FirstClicked(view));
                binding.secondOption.setOnClickListener(view -> onMenu1003SecondClicked(view));
                binding.thirdOption.setOnClickListener(view -> onMenu1003ThirdClicked(view));
                break;
        }
        // PopupWindow.update() applies the current state to a window that is showing, so a menu
        // changed while visible takes effect at once.
        update();
    }
}
