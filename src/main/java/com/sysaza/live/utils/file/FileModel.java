package com.sysaza.live.utils.file;

/**
 * A video file kept on the device for a user (AppSettings' location video files).
 */
public class FileModel {

    private String uid;
    private String path;

    public FileModel(String uid, String path) {
        this.uid = uid;
        this.path = path;
    }

    public String getUid() {
        return uid;
    }

    public String getPath() {
        return path;
    }
}
