package com.sysaza.live.ui.me.record.mannager;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * Records the voice intro from the microphone (AMR-NB) into the file set by setOutputFile.
 */
public class AudioRecordManager {

    private static AudioRecordManager instance;
    private MediaRecorder recorder;
    private String outputFile;

    public static AudioRecordManager getInstance() {
        if (instance == null) {
            instance = new AudioRecordManager();
        }
        return instance;
    }

    public void setOutputFile(String outputFile) {
        this.outputFile = outputFile;
    }

    /**
     * Throws when the recorder cannot start; the caller then discards the recording.
     */
    public void startRecord() throws IOException {
        stopRecord();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(outputFile);
        recorder.prepare();
        recorder.start();
    }

    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stopped right after start: nothing was recorded
        }
        recorder.release();
        recorder = null;
    }
}
