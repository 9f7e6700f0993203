/*
 * Serializable topic with a title and id that are fixed at construction. Its text contents,
 * content ids and resource flag are filled in afterwards through setters.
 */
package com.sysaza.live.ui.audio.model;

import java.io.Serializable;
import java.util.List;

public class Topic implements Serializable {
    private String title;
    private boolean isHaveResource;
    private int id;
    private List<String> contents;
    private List<Integer> contentId;

    /**
     * contents stays null and isHaveResource stays false until setContents and setHaveResource are
     * called.
     */
    public Topic(String title,  int id) {
        this.title = title;
        this.id = id;
    }

    public List<String> getContents() {
        return contents;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHaveResource() {
        return isHaveResource;
    }

    public void setContentId(List<Integer> contentId) {
        this.contentId = contentId;
    }

    public void setContents(List<String> contents) {
        this.contents = contents;
    }

    public void setHaveResource(boolean haveResource) {
        isHaveResource = haveResource;
    }
}
