/*
 * This view records a voice message while a hold-to-talk button is pressed, showing a mic level
 * image and a seconds counter, and reports the result through RecordCallback. handleTouch is the
 * entry point. ACTION_DOWN resets state, starts the VoiceRecorder and schedules a one-second tick.
 * ACTION_UP either cancels the recording or stops it and reports the file path and length.
 * ACTION_MOVE only swaps the hint texts. The tick handler and the touch code share the stopped,
 * released and cancelled flags, so ticks stop after release and the 60-second limit ends the
 * recording through finishRecording. A screen-dim wake lock is held from startRecording until
 * stop, cancel or detach.
 */
package com.cloud.im.ui.voice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cloud.im.ui.R;
import com.cloud.im.ui.widget.input.IMInputView;
import com.cloud.im.util.Logger;

import java.util.Locale;

public class IMVoiceRecorderView extends RelativeLayout {
	
	/**
	 * Created in init with levelHandler, so it can post mic levels back to this view.
	 */
	private VoiceRecorder recorder;
	private Context context;
	private ImageView micImage;
	private TextView timerText;
	private TextView hintText;
	private Drawable levelDrawable;

	/**
	 * Elapsed whole seconds shown in timerText; reset to 0 on each ACTION_DOWN and by
	 * cancelRecording.
	 */
	private int seconds = 0;
	
	/**
	 * Set by cancelRecording and cleared on ACTION_DOWN; makes finishRecording report an empty
	 * path with length 0.
	 */
	private boolean cancelled;
	
	private PowerManager.WakeLock wakeLock;
	
	private RecordCallback callback;
	
	/**
	 * Set when finishRecording ran or the start failed; a later ACTION_UP then returns early.
	 */
	private boolean stopped;
	/**
	 * Set on finger release or cancel; together with stopped, it stops the tick from rescheduling.
	 */
	private boolean released;
	
	@SuppressLint("HandlerLeak")
	private Handler timerHandler = new Handler() {
		public void handleMessage(Message msg) {
			seconds ++;
			if(seconds < 60 && !stopped && !released){
				timerHandler.sendEmptyMessageDelayed(0, 1000);
			}
			timerText.setText(String.format(Locale.ENGLISH ,"%d\"",seconds));
			//设置录音时长上限
			if(seconds >= 60){
				finishRecording(callback);
			}
		};
	};

	
	@SuppressLint("HandlerLeak")
	private Handler levelHandler = new Handler() {
		public void handleMessage(Message msg) {
			levelDrawable.setLevel(msg.what);
		};
	};
	
	public IMVoiceRecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.im_input_voice_recorder_view, this);
		micImage = findViewById(R.id.mic_image);
		timerText = findViewById(R.id.timer);
		hintText = findViewById(R.id.recording_hint);
		levelDrawable = micImage.getDrawable();
		
		timerText.setText(String.format(Locale.ENGLISH ,"%d\"",seconds));
		
		recorder = new VoiceRecorder(levelHandler);

		PowerManager mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// Acquired in startRecording so the screen stays on while recording.
		wakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK ,"myApp:recordingWakeLock");
	}

	public String getVoiceFileName() {
		return recorder.getVoiceFileName();
	}

	public String getVoiceFilePath() {
		// No separator is inserted between directory and file name, so the result is a usable path
		// only if the directory string ends with one.
		return (recorder.getVoiceDirectory()) + (recorder.getVoiceFileName());
	}
	
	/**
	 * Wake lock release and discard happen first; the finally block then marks the session
	 * cancelled and released and posts one immediate tick. Because released is true, that tick
	 * does not reschedule.
	 */
	public void cancelRecording(){
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		try {
			if(recorder.isRecording()){
				recorder.discardRecording();
				setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			seconds = 0;
			cancelled = true;
			released = true;
			timerHandler.sendEmptyMessage(0);
		}
	}
	
	@SuppressLint("ClickableViewAccessibility")
	public boolean handleTouch(View button, TextView holdToTalk, MotionEvent event, RecordCallback callback) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			IMInputView.voiceHolding = true;
			// Kept in a field because the 60-second tick calls finishRecording without a callback
			// argument.
			this.callback = callback;
			seconds = 0;
			timerText.setText(String.format(Locale.ENGLISH ,"%d\"",0));
			stopped = false;
			released = false;
			cancelled = false;
			try {
				if (VoicePlayer.playing) {
					VoicePlayer.currentPlayer.stopPlaying();
				}
				button.setPressed(true);
				holdToTalk.setText(R.string.release_to_send);
				startRecording();
				// startRecording catches its own failures, so the recorder state is checked here
				// to route a failed start into the reset branch below.
				if (!recorder.isRecording()) {
					throw new IllegalStateException("recorder not started");
				}
				timerHandler.sendEmptyMessageDelayed(0,1000);
			} catch (Exception e) {
				// Marking stopped makes the matching ACTION_UP return without calling
				// stopRecording.
				stopped = true;
				IMInputView.voiceHolding = false;
				button.setPressed(false);
				holdToTalk.setText(R.string.hold_to_talk);
			}
			return true;
			
		case MotionEvent.ACTION_UP:
			button.setPressed(false);
			holdToTalk.setText(R.string.hold_to_talk);
			released = true;
			// A negative y means the finger was released above the top edge of the button; the
			// callback then gets the path with length 0.
			if (event.getY() < 0) {
				// discard the recorded audio.
				cancelRecording();
				if(callback != null){
					callback.onRecordFinished(getVoiceFilePath(), 0);
				}
			} else {
				// stop recording and send voice file
				if(stopped){
					return true;
				}
				int length = 0;
				try {
					length = stopRecording();
					Logger.d("im voice", "stop length:" + length);
					// Zero or negative lengths count as too short and are reported as 0.
					if (length <= 0) {
						length = 0;
						Toast.makeText(context, R.string.recording_time_too_short, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					// Runs even if stopRecording throws, in which case the callback receives
					// length 0.
					if(callback != null){
						callback.onRecordFinished(getVoiceFilePath(), length);
					}
				}
			}
			return true;

		case MotionEvent.ACTION_MOVE:
			if (event.getY() < 0) {
				holdToTalk.setText(R.string.release_to_cancel);
				hintText.setText(context.getString(R.string.release_to_cancel));
				hintText.setTextColor(Color.parseColor("#FD5068"));
			} else {
				holdToTalk.setText(R.string.release_to_send);
				hintText.setText(context.getString(R.string.slide_up_to_cancel));
				hintText.setTextColor(Color.parseColor("#FFFFFF"));
			}
			return true;
		default:
			// Any other action, such as ACTION_CANCEL, discards the recording and reports it cancelled.
			cancelRecording();
			finishRecording(callback);
			return false;
		}
	}

	/**
	 * Called by the 60-second tick and by the default touch branch. With a null callback, a
	 * cancelled recording still goes through the stop path.
	 */
	public void finishRecording(RecordCallback callback) {
		//录音已经被取消了
		if(cancelled && callback != null){
			callback.onRecordFinished("", 0);
			return;
		}
		// Set before stopping so a later ACTION_UP returns early and the tick stops rescheduling.
		stopped = true;
		int length = 0;
		try {
			length = stopRecording();
			Logger.d("im voice", "time over length:" + length);
			if (length <= 0) {
				length = 0;
				Toast.makeText(context, R.string.recording_time_too_short, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if(callback != null){
				callback.onRecordFinished(getVoiceFilePath(), length);
			}
		}
	}
	
	/**
	 * No exception leaves this method. On failure it releases the lock, discards the recording,
	 * hides the view and shows a toast, so callers must check recorder.isRecording().
	 */
	public void startRecording() {
		try {
			wakeLock.acquire();
			setVisibility(View.VISIBLE);
			hintText.setText(context.getString(R.string.slide_up_to_cancel));
			hintText.setBackgroundColor(0);
			recorder.startRecording();
		} catch (Exception e) {
			e.printStackTrace();
			if (wakeLock.isHeld()) {
				wakeLock.release();
			}
			if (recorder != null) {
				recorder.discardRecording();
			}
			setVisibility(View.GONE);
			Toast.makeText(context, R.string.recording_failed, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Hides the view and frees the wake lock before asking the recorder for the length; any
	 * exception from the recorder reaches the caller.
	 */
	public int stopRecording() {
		setVisibility(View.GONE);

		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		return recorder.stopRecording();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Pending timer ticks are dropped so none fire after detach. The recorder and wake lock
		// are released here.
		super.onDetachedFromWindow();
		if(timerHandler != null){
			timerHandler.removeCallbacksAndMessages(null);
		}
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		if (recorder != null) {
			recorder.release();
		}
	}
	
}
