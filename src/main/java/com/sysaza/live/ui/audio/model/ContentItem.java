/*
 * Serializable holder pairing a text content with an integer id. The one-argument constructor
 * leaves the id at 0.
 */
package com.sysaza.live.ui.audio.model;

import java.io.Serializable;

public class ContentItem implements Serializable {

    private String content;
    private int id;

    public ContentItem(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public ContentItem(String content, int id) {
        this.content = content;
        this.id = id;
    }
}
