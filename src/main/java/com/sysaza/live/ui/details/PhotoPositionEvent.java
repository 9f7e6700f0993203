/*
 * Holds the signed page step that DetailsPhotosActivity posts on EventBus on each page change.
 */
package com.sysaza.live.ui.details;

public class PhotoPositionEvent {
    private int position;

    public PhotoPositionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
