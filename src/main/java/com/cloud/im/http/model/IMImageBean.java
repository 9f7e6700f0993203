package com.cloud.im.http.model;

/**
 * An uploaded picture: its path (the file id the message carries).
 */
public class IMImageBean {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
