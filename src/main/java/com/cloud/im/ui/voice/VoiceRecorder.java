/*
 * Records voice clips with MediaRecorder. startRecording frees any earlier recorder, writes a new
 * timestamp-named .amr file into the voice directory and posts levelTask to the handler, which
 * reposts itself every 100 ms while recording is true. stopRecording and discardRecording clear
 * that flag and the pending task, then stop and release the recorder; stop returns the length and
 * discard deletes the file. fileName keeps the last clip's name for getVoiceFileName.
 */
package com.cloud.im.ui.voice;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import com.cloud.im.util.FileUtils;
import com.cloud.im.util.Logger;

import java.io.File;
import java.io.IOException;

/**
 * Records one voice message at a time (AMR-NB) into the voice directory, and sends the microphone
 * level (0-13) to the handler every 100 ms while recording.
 */
public class VoiceRecorder {

    private final Handler levelHandler;
    private MediaRecorder recorder;
    private boolean recording;
    private long startTime;
    private String fileName = "";

    private final Runnable levelTask = new Runnable() {
        @Override
        public void run() {
            if (recording && recorder != null) {
                // getMaxAmplitude peaks at 32767 and reports the peak since the last call, so a
                // peak of 16384 gives 16384 * 13 / 32767 = 6; the level is sent as the message's
                // what.
                int level = recorder.getMaxAmplitude() * 13 / 0x7FFF;
                levelHandler.sendEmptyMessage(Math.min(level, 13));
                levelHandler.postDelayed(this, 100);
            }
        }
    };

    public VoiceRecorder(Handler levelHandler) {
        this.levelHandler = levelHandler;
    }

    public void startRecording() throws IOException {
        // Frees a recorder left from an earlier call before a new one is built.
        release();
        File dir = new File(getVoiceDirectory());
        dir.mkdirs();
        fileName = "voice_" + System.currentTimeMillis() + ".amr";
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(new File(dir, fileName).getAbsolutePath());
        recorder.prepare();
        recorder.start();
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        levelHandler.post(levelTask);
    }

    /**
     * Stops and returns the length in whole seconds; 0 when nothing was recorded.
     */
    public int stopRecording() {
        if (!recording) {
            return 0;
        }
        recording = false;
        levelHandler.removeCallbacks(levelTask);
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was captured, as
            // with a stop right after start; that clip is deleted and counts as 0 seconds.
            recorder.stop();
        } catch (RuntimeException e) {
            // stop right after start: nothing was recorded
            Logger.d("im voice", "stop failed: " + e.getMessage());
            release();
            new File(getVoiceDirectory(), fileName).delete();
            return 0;
        }
        release();
        // Whole seconds, truncated: 2900 ms gives 2.
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    public void discardRecording() {
        if (recording) {
            recording = false;
            levelHandler.removeCallbacks(levelTask);
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // nothing recorded yet
            }
        }
        release();
        // fileName survives stopRecording, so a discard after a finished stop also deletes that
        // finished file.
        if (!fileName.isEmpty()) {
            new File(getVoiceDirectory(), fileName).delete();
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Ends with a separator, so directory + file name is the file's path.
     */
    public String getVoiceDirectory() {
        return FileUtils.getVoiceDir();
    }

    public String getVoiceFileName() {
        return fileName;
    }

    public void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
