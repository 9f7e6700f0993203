/*
 * Mutable holder for one title string, null until it is set.
 */
package com.sysaza.live.zego.ui.info;

public class ZegoTitle {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
