/*
 * Carries one title string, set in the constructor and only read afterwards.
 */
package com.sysaza.live.ui.audio;

public class AudioTitle {

    private String title;

    public AudioTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
