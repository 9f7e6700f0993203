/*
 * Shows the seats of an audio room in a RecyclerView, one SvgaGiftBinding cell per SeatInfo, and
 * drives a seat countdown and gift animations from those cells. Binding runs through the
 * onBindViewHolder override: a "payload" string only plays the talking animation, and anything
 * else rebinds the whole seat. A full bind resets every view, styles the cell by seat status,
 * starts the countdown when the seated user is the logged-in user, and plays the seat's gift SVGA
 * guarded by a per-seat flag in LiveManager. Countdown state lives in the RoomTimerManager
 * singleton, shared by every holder, and a running timer stops any holder from restarting it.
 */
package com.sysaza.live.ui.audio.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloud.im.dispatch.LiveManager;
import com.sysaza.live.R;
import com.sysaza.live.base.recyclerview.BindingViewHolder;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.SvgaGiftBinding;
import com.sysaza.live.response.SeatInfo;
import com.sysaza.live.response.UserInfo2;
import com.sysaza.live.ui.audio.AudioTimedCount;
import com.sysaza.live.ui.audio.room.manager.RoomTimerManager;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.SvgaUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AudioSeatAdapter extends BaseQuickAdapter<SeatInfo, AudioSeatAdapter.AudioSeatViewHolder> {

    public AudioSeatAdapter() {
        super(null);
    }

    @Override
    public void onBindViewHolder(@NonNull AudioSeatViewHolder baseViewHolder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(baseViewHolder, position, payloads);
        // A partial bind happens only when the first payload is the exact string "payload". Any
        // other payload, or none, rebinds the whole seat through bindData.
        if (payloads.size() > 0) {
            Object payload = payloads.get(0);
            if (payload instanceof String) {
                if (TextUtils.equals("payload", (String) payload)) {
                    baseViewHolder.bindPayload(getItem(position), payloads);
                } else {
                    baseViewHolder.bindData(getItem(position));
                }
            } else {
                baseViewHolder.bindData(getItem(position));
            }
        } else {
            baseViewHolder.bindData(getItem(position));
        }
    }

    /**
     * Does nothing, so seat views are filled only by the bindData or bindPayload calls made in
     * onBindViewHolder.
     */
    @Override
    protected void convert(AudioSeatViewHolder holder, SeatInfo item) {
    }

    @Override
    protected AudioSeatViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching, so the parent supplies layout params while RecyclerView adds
        // the view itself.
        return new AudioSeatViewHolder(SvgaGiftBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }



    static class AudioSeatViewHolder extends BindingViewHolder<SeatInfo, SvgaGiftBinding> {
        /**
         * Remaining countdown in milliseconds; it is written back to RoomTimerManager after every
         * change so that a later bind can resume from it.
         */
        private long leftTime;
        private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());

        private Date timeDate = new Date();

        AudioSeatViewHolder(SvgaGiftBinding binding) {
            super(binding);
            // UTC stops the formatter from adding the device's zone offset, so a millisecond count
            // formats as a duration: 90000 gives "01:30". Only minutes and seconds are shown, so
            // an hour or more wraps around.
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        /**
         * Returns at once while the shared timer runs, so rebinding a seat does not restart it.
         * For the logged-in user's own seat it stops the timer, resumes from the stored value if
         * positive or else from the seat's leftTime, and starts ticking only above zero.
         */
        private void startCountdown(SeatInfo data) {

            if (RoomTimerManager.getInstance().isRunning()) {
                return;
            }

            if (data.getUserId() == AppSettings.getInstance().getUserInfo().getUserId()) {

                RoomTimerManager.getInstance().stop();


                // A positive stored value wins over the seat's own leftTime: stored 42000 with
                // seat 60000 resumes at 42000.
                if (RoomTimerManager.getInstance().getElapsedSeconds() > 0) {
                    leftTime = RoomTimerManager.getInstance().getElapsedSeconds();
                } else {
                    leftTime = data.getLeftTime();
                }
                RoomTimerManager.getInstance().setElapsedSeconds(leftTime);
                if (RoomTimerManager.getInstance().getElapsedSeconds() > 0) {
                    observeCountdown(data);
                }
            } else {
                // For anyone else's seat the countdown text stays hidden and no timer starts.
                binding.contentText.setVisibility(View.INVISIBLE);
            }
        }


        /**
         * Treats the shared value as milliseconds in three bands. At 1000 or below it hides the
         * text, posts the SeatInfo on EventBus, resets the timer and returns before formatting.
         * Above 60000 the text stays hidden. From 60000 down to 1001 it is shown, and the first
         * tick there posts an AudioTimedCount and marks the timer running. Starting at 61000:
         * hidden, then 60000 posts the event and shows "01:00".
         */
        private void onCountdownTick(SeatInfo data, Long aLong) throws Exception {
            LogUtils.logValue("leftTime : ", RoomTimerManager.getInstance().getElapsedSeconds());
            if (RoomTimerManager.getInstance().getElapsedSeconds() <= 1000) {
                binding.contentText.setVisibility(View.INVISIBLE);
                EventBus.getDefault().post(data);
                RoomTimerManager.getInstance().reset();
                return;
            } else {
                if (RoomTimerManager.getInstance().getElapsedSeconds() > 60000) {
                    binding.contentText.setVisibility(View.INVISIBLE);
                } else {
                    if (!RoomTimerManager.getInstance().isRunning()) {
                        EventBus.getDefault().post(new AudioTimedCount(data.getRoomId(), data.getSeatId()));
                        RoomTimerManager.getInstance().setRunning(true);
                    }
                    binding.contentText.setVisibility(View.VISIBLE);
                }
            }
            // leftTime equals the stored value, since both are set together in startCountdown and
            // here; it is formatted first and then lowered by 1000 for the next tick.
            timeDate.setTime(leftTime);
            binding.contentText.setText(timeFormat.format(timeDate));
            leftTime -= 1000L;
            RoomTimerManager.getInstance().setElapsedSeconds(leftTime);
        }


        private void observeCountdown(SeatInfo data) {
            // The lambda captures data, so each tick hides or shows this holder's text and posts
            // this seat's ids.
            RoomTimerManager.getInstance().start((aLong) -> onCountdownTick(data, aLong));
        }


        @Override
        public void bindData(SeatInfo data) {
            super.bindData(data);

            LogUtils.logMessage(AudioSeatAdapter.TAG, "leftTime : " + "convert: " + data.toString());

            // Reset first because holders are recycled: hidden icon, text and gifts, default
            // avatar and visible badge are the base for every status.
            binding.icon.setVisibility(View.INVISIBLE);
            binding.contentText.setVisibility(View.INVISIBLE);
            binding.topGiftSvga.setVisibility(View.INVISIBLE);
            binding.avatar.setImageResource(R.drawable.ic_default_head);
            binding.badge.setVisibility(View.VISIBLE);
            binding.bottomGiftSvga.setVisibility(View.INVISIBLE);
            // Stops any talking animation left over from bindPayload.
            binding.bottomGiftSvga.stopAnimation();

            // Status 0 shows the empty badge and seat number, 1 the locked badge and seat number,
            // and 2 an occupied seat; any other value keeps the reset state.
            switch (data.getStatus()) {
                case 0:
                    binding.badge.setImageResource(R.drawable.seat_badge_empty);
                    binding.nameText.setText(String.valueOf(data.getSeatId()));
                    break;
                case 1:
                    binding.badge.setImageResource(R.drawable.seat_badge_locked);
                    binding.nameText.setText(String.valueOf(data.getSeatId()));
                    break;
                case 2:
                    binding.badge.setVisibility(View.INVISIBLE);
                    UserInfo2 userInfo = data.getUserInfo();
                    // Without user info no countdown starts and the default avatar stays, though
                    // the gift block below still runs.
                    if (userInfo != null) {
                        startCountdown(data);
                        binding.nameText.setText(userInfo.getUserName());
                        Glide.with(binding.avatar)
                                .load(userInfo.getHeadPic())
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.ic_avatar_placeholder))
                                .into(binding.avatar);
                        // The icon is shown only when supportMic is 0.
                        if (data.getSupportMic() == 0) {
                            binding.icon.setVisibility(View.VISIBLE);
                        }
                    }

                    // Play the seat's gift animation once; the flag blocks replays while it runs
                    if (!TextUtils.isEmpty(data.getSvgUrl()) && !LiveManager.getInstance().hasPermission(data.getSeatId())) {

                        // The flag is keyed by seat id in LiveManager, so it is shared with
                        // anything else that reads it, not just this holder.
                        LiveManager.getInstance().setPermission(data.getSeatId(), true);

                        binding.topGiftSvga.setVisibility(View.VISIBLE);
                        SvgaUtils.load(data.getSvgUrl(), binding.topGiftSvga);

                        // Plays three loops; onFinished then releases the seat.
                        binding.topGiftSvga.setLoops(3);
                        binding.topGiftSvga.setCallback(new com.opensource.svgaplayer.SVGACallback() {
                            @Override
                            public void onFinished() {

                                // Clearing svgUrl on the item keeps later binds from replaying the
                                // same gift once the flag is cleared.
                                data.setSvgUrl(null);
                                binding.topGiftSvga.setVisibility(View.INVISIBLE);

                                LiveManager.getInstance().setPermission(data.getSeatId(), false);
                                // Listeners for this seat are told only after the flag is free
                                // again.
                                LiveManager.getInstance().notifyListener(data.getSeatId());
                            }

                            @Override
                            public void onPause() {

                            }

                            @Override
                            public void onStep(int i, double v) {

                            }
                        });
                    }

                    break;
            }


            // Registers the avatar as a clickable child on every full bind, whatever the status.
            addOnClickListener(binding.avatar.getId());



        }


        /**
         * With null payloads only the base binding runs. Otherwise the talking SVGA plays once
         * when the seat reports sound, and nothing is hidden when it does not.
         */
        public void bindPayload(SeatInfo seatInfo, List<Object> payloads) {
            if (payloads == null) {
                super.bindData(seatInfo);
            } else {
                if (seatInfo.isSoundMonitor()) {
                    binding.bottomGiftSvga.setVisibility(View.VISIBLE);
                    SvgaUtils.load("talking.svga", binding.bottomGiftSvga);
                    binding.bottomGiftSvga.setLoops(1);
                }
            }
        }
    }

}
