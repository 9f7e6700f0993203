package com.sysaza.live.imagepicker.bean;

import java.io.Serializable;

/**
 * A picked image: its file.
 */
public class ImageItem implements Serializable {

    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
