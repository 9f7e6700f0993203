package com.cloud.im.http.model;

/**
 * A file uploaded or downloaded by the IM SDK: its local path.
 */
public class IMFileBean {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
