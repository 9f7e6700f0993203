package com.cloud.im.ui.voice;

/**
 * Told when a hold-to-talk recording ends: the file and its length in seconds (0 when cancelled
 * or too short).
 */
public interface RecordCallback {

    void onRecordFinished(String file, int length);
}
