/*
 * This class plays a chat message's voice file on the voice-call stream and animates the message's
 * voice icon while it plays. Static fields hold the playing flag, the current player and its
 * message id, so a tap on any message can stop whichever player is running. The constructor
 * switches audio to in-communication mode, and the mode goes back to normal when playback stops or
 * cannot start. While playing, the player listens to the proximity sensor and turns the
 * speakerphone off when something is near. That choice is kept in speakerEnabled for later
 * players.
 */
package com.cloud.im.ui.voice;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.cloud.im.model.message.ChatDirection;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.MsgVoiceEntity;
import com.cloud.im.ui.R;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.util.Logger;

import java.io.File;

public class VoicePlayer implements SensorEventListener {

    /**
     * Written by proximity events and read by each new player's constructor.
     */
    public static boolean speakerEnabled = true;

    private static SensorManager mSensorManager;
    private static Sensor proximitySensor;

    private static AudioManager audioManager;

    /**
     * Set only after a file has been prepared successfully and cleared by nothing here, so callers
     * check playing before using it.
     */
    public static VoicePlayer currentPlayer;
    public static boolean playing = false;

    private Activity activity;
    private AnimationDrawable animation;
    private ChatMessage message;
    private MsgVoiceEntity voiceEntity;
    private ImageView imageView;
    private MediaPlayer mediaPlayer;
    /**
     * Compared against a tapped message's id so that a second tap on the same message stops it.
     */
    public static String playingMsgId;

    public VoicePlayer(Activity activity, ChatMessage msg, ImageView voiceImage) {
        this.activity = activity;
        this.message = msg;
        // Null when the message carries no voice entity; playVoice then takes the file-not-found
        // branch.
        this.voiceEntity = msg.extensionData instanceof MsgVoiceEntity ? (MsgVoiceEntity) msg.extensionData : null;
        imageView = voiceImage;

        // The sensor manager, proximity sensor and audio manager are shared statics. A player
        // listens to the proximity sensor only while it plays.
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) activity.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        }

        if (proximitySensor == null) {
            proximitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }

        //判断传感器是否可用，否则传感器将不起作用
        if(proximitySensor == null){
            Logger.d("im voice", "\u8bbe\u5907\u4e0d\u652f\u6301\u662f\u5426\u9760\u8fd1\u8138\u90e8\u7684\u611f\u77e5");
        }

        if (audioManager == null) {
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        }
        // Volume keys then adjust the voice-call stream, which playFile also uses for output.
        activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

        if (speakerEnabled) {
            audioManager.setSpeakerphoneOn(true);
        } else {
            audioManager.setSpeakerphoneOn(false);
        }
    }

    private void startAnimation() {
        if (message.direction == ChatDirection.RECV) {
            imageView.setImageResource(R.drawable.im_msg_voice_anim_recv);
        } else {
            imageView.setImageResource(R.drawable.im_msg_voice_anim_send);
        }
        
        // The cast requires both animated resources to be animation drawables.
        animation = (AnimationDrawable) imageView.getDrawable();
        animation.start();
    }

    /**
     * playingMsgId is set before prepare, so it is already set if preparing fails.
     */
    private void playFile(String filePath) {
        // A missing file returns silently, and playing stays false. The mode the constructor set
        // goes back to normal.
        if(!new File(filePath).exists()){
            audioManager.setMode(AudioManager.MODE_NORMAL);
            return;
        }
        playingMsgId = message.msgId;

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            // Releasing and nulling the player first makes stopPlaying skip stop() on a player
            // that has already finished.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    Logger.d("im voice", "onCompletion");
                    mediaPlayer.release();
                    mediaPlayer = null;
                    stopPlaying();
                }
            });
            // These shared fields are set only once prepare has succeeded.
            playing = true;
            currentPlayer = this;
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            mediaPlayer.start();
            startAnimation();
            // The sensor is listened to only during playback; stopPlaying unregisters it.
            mSensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }
    
    /**
     * There are three cases. Tapping the message that is playing stops it. Tapping another message
     * while one plays only stops the current one and does not start this file. Otherwise the local
     * file is played if there is a path for it.
     */
    public void playVoice() {
        Logger.d("im voice", "startPlayVoice");
        if (playing) {
            if (playingMsgId != null && playingMsgId.equals(message.msgId)) {
                currentPlayer.stopPlaying();
                return;
            }
            currentPlayer.stopPlaying();
        } else if (CollectionUtils.isNotNull(voiceEntity) && CollectionUtils.isNotEmpty(voiceEntity.localPath)) {
            playFile(voiceEntity.localPath);
        } else {
            Logger.d("im voice", "file not existed");
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    /**
     * Restores the still frame for the message direction, frees the media player if one is still
     * held, clears the shared playing state, stops sensor updates and returns the audio mode to
     * normal.
     */
    public void stopPlaying() {
        Logger.d("im voice", "stopPlayVoice");
        animation.stop();
        if (message.direction == ChatDirection.RECV) {
            imageView.setImageResource(R.drawable.im_msg_voice_recv_frame_3);
        } else {
            imageView.setImageResource(R.drawable.im_msg_voice_send_frame_3);
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playing = false;
        playingMsgId = null;
        mSensorManager.unregisterListener(this);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // The first value is the distance; exactly 0.0 counts as near and any other reading as
            // far.
            if (event.values[0] == 0.0) {//贴近手机
                speakerEnabled = false;
                audioManager.setSpeakerphoneOn(false);
            } else {//远离手机
                speakerEnabled = true;
                audioManager.setSpeakerphoneOn(true);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
